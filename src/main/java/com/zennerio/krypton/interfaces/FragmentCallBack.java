package com.zennerio.krypton.interfaces;

import androidx.fragment.app.Fragment;

public interface FragmentCallBack {
    /**
     * The host receives the fragment to show next, the id of its container and a flag.
     */
    public void onDataPass(Fragment fragment, int containerId, boolean accelerator);
}
