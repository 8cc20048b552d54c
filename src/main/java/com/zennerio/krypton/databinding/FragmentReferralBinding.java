/*
 * Binds the fragment_referral layout, whose root is a NestedScrollView, to typed fields for its
 * four required children: two TextViews and two AppCompatButtons. The inflate overloads build the
 * view tree and pass it to bind, which looks up each child by id, throws naming the first one
 * missing, and otherwise builds the binding through the private constructor.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class FragmentReferralBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a root that is not a NestedScrollView throws
     * ClassCastException only after all four lookups succeed.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView code;

    @NonNull
    public final AppCompatButton copy;

    @NonNull
    public final TextView learnMore;

    @NonNull
    public final AppCompatButton share;

    private FragmentReferralBinding(@NonNull NestedScrollView rootView, @NonNull TextView code,
            @NonNull AppCompatButton copy, @NonNull TextView learnMore,
            @NonNull AppCompatButton share) {
        this.rootView = rootView;
        this.code = code;
        this.copy = copy;
        this.learnMore = learnMore;
        this.share = share;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Same contract as in the profile binding: parent only shapes layout params, and
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReferralBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // Lookup order is code, copy, learnMore, share; if copy and share are both missing, only
        // copy's id is reported.
        missingId: {
            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.copy;
            AppCompatButton copy = ViewBindings.findChildViewById(rootView, id);
            if (copy == null) {
                break missingId;
            }

            id = R.id.learnMore;
            TextView learnMore = ViewBindings.findChildViewById(rootView, id);
            if (learnMore == null) {
                break missingId;
            }

            id = R.id.share;
            AppCompatButton share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            return new FragmentReferralBinding((NestedScrollView) rootView, code, copy, learnMore,
                share);
        }
        // Reached only by break; for example a missing share view yields a message ending in
        // id/share.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
