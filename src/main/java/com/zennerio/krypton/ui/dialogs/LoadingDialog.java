/*
 * Shows a transparent, non-cancelable loading dialog with the dialog_loading layout and a Lottie
 * animation recoloured to R.color.loading. The Activity passed in owns the dialog. initDialog must
 * run once before showDialog or hideDialog, which do nothing while loading is null.
 */
package com.zennerio.krypton.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.zennerio.krypton.R;

public class LoadingDialog extends ContextWrapper
{
    Activity            activity;
    Dialog              loading;

    public LoadingDialog(Context base) 
    {
        super(base);
        // The cast needs an Activity as the context; any other Context throws ClassCastException.
        activity = (Activity) base;
    }

    public void initDialog()
    {
        loading = new Dialog(activity , R.style.Theme_AppCompat_Dialog_);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With FLAG_DIM_BEHIND cleared, the screen behind the spinner is not darkened.
        loading.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loading.setCanceledOnTouchOutside(false);
        loading.setCancelable(false);

        loading.getWindow().setStatusBarColor(Color.TRANSPARENT);
        loading.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        loading.setContentView(R.layout.dialog_loading);

        // The layout must contain a LottieAnimationView with id animation_view, or the next call
        // throws on null.
        LottieAnimationView animation_view = loading.findViewById(R.id.animation_view);
        // KeyPath matches layer names exactly, so "Rectangle " with its trailing space only
        // reaches a layer named that way; "**" extends the match to every content below it.
        KeyPath keyPath = new KeyPath("Rectangle ", "**");
        animation_view.addValueCallback(
                keyPath,
                LottieProperty.COLOR_FILTER,
                new SimpleLottieValueCallback<ColorFilter>() {
                    @Override
                    public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {

                        // Lottie asks for this value while it draws, and each call builds a new
                        // filter. SRC_ATOP paints the loading colour over the matched shapes and
                        // keeps their alpha.
                        return new PorterDuffColorFilter(getResources().getColor(R.color.loading), PorterDuff.Mode.SRC_ATOP);
                    }
                });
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
