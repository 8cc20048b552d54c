/*
 * Callback receiving coins and hours, both as strings, via startMining.
 */
package com.zennerio.krypton.interfaces;

public interface OnDialogResult {
    void startMining(String coins, String hours);
}
