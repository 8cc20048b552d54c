/*
 * Single-method callback passing an item position to openItem.
 */
package com.zennerio.krypton.interfaces;

public interface MysteryBoxOpenItem {
    public void openItem(int position);
}
