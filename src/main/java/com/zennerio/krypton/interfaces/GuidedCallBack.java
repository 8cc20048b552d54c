/*
 * Single-method callback: implementers receive a string key via showGuided.
 */
package com.zennerio.krypton.interfaces;

public interface GuidedCallBack {
    public void showGuided(String key);
}
