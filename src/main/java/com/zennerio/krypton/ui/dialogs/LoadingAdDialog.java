/*
 * Shows a transparent, full-screen, non-cancelable dialog with the dialog_loading_ad layout over
 * the Activity passed in. Call initDialog once before showDialog or hideDialog; until then both do
 * nothing because loading is still null.
 */
package com.zennerio.krypton.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.zennerio.krypton.R;

public class LoadingAdDialog extends ContextWrapper
{
    Activity            activity;
    Dialog              loading;

    public LoadingAdDialog(Context base) 
    {
        super(base);
        // The cast needs an Activity as the context; any other Context throws ClassCastException
        // here.
        activity = (Activity) base;
    }

    public void initDialog()
    {
        loading = new Dialog(activity , R.style.Theme_AppCompat_Dialog_);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.setCanceledOnTouchOutside(false);
        loading.setCancelable(false);

        loading.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These flags let the dialog's content draw behind the transparent status bar.
        loading.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        loading.setContentView(R.layout.dialog_loading_ad);

    }

    public void showDialog()
    {
        if(activity != null && loading != null)
        {
            loading.show();
        }
    }

    public void hideDialog()
    {
        if(activity != null && loading != null)
        {
            loading.dismiss();
        }
    }
}
