/*
 * Callback that hands a fragment tag string to openFragmentByTag.
 */
package com.zennerio.krypton.interfaces;

public interface OpenFragmentByTagCallback {
    public void openFragmentByTag(String tag);
}
