/*
 * Callback passing a token string to implementers through updateToken.
 */
package com.zennerio.krypton.interfaces;

public interface TokenCallBack {
    public void updateToken(String token);
}
