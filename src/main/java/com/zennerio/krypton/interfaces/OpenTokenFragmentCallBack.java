/*
 * Callback whose one method, openTokenFragment, takes no arguments.
 */
package com.zennerio.krypton.interfaces;

public interface OpenTokenFragmentCallBack {

    public  void openTokenFragment();
}
