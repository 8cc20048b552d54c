package com.zennerio.krypton.interfaces;

public interface TokenClaimCallBack {
    /**
     * The price arrives as a string, together with the item's position.
     */
    public void claimButtonClicked(String mTokenPrice,int position);
}
