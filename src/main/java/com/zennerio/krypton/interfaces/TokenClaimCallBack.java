package com.zennerio.krypton.interfaces;

public interface TokenClaimCallBack {
    /**
     * The request reason ("start") arrives as a string, together with the item's position.
     */
    public void claimButtonClicked(String reason,int position);
}
