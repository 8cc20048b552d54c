/*
 * Callback that receives a new value, passed as a double.
 */
package com.zennerio.krypton.utils;

public interface OnIntegerChangeListener {
    void onIntegerChanged(double newValue);
}
