package com.zennerio.krypton.interfaces;

import androidx.fragment.app.Fragment;

public interface FragmentCallBack {
    /**
     * The host receives the sending fragment, an int key and a flag.
     */
    public void onDataPass(Fragment fragment, int key, boolean accelerator);
}
