/*
 * Binds the mystery-box list fragment layout: inflate loads it and bind checks three required
 * children by ID, throwing with the first missing one's resource name, then uses the root
 * LottieSwipeRefreshLayout as both getRoot() and swipeRefresh.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.zennerio.krypton.R;

public final class FragmentMystryBoxBinding implements ViewBinding {
  /**
   * The root view; bind stores it here and in swipeRefresh, so both fields refer to one object.
   */
  @NonNull
  private final LottieSwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final RecyclerView rvMysteryBox;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LottieSwipeRefreshLayout swipeRefresh;

  private FragmentMystryBoxBinding(@NonNull LottieSwipeRefreshLayout rootView,
      @NonNull LinearLayout info, @NonNull RecyclerView rvMysteryBox,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LottieSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.info = info;
    this.rvMysteryBox = rvMysteryBox;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LottieSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMystryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params for the root until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMystryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_mystry_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMystryBoxBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.rvMysteryBox;
      RecyclerView rvMysteryBox = ViewBindings.findChildViewById(rootView, id);
      if (rvMysteryBox == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID; the cast fails with ClassCastException if the
      // layout's root is another type.
      LottieSwipeRefreshLayout swipeRefresh = (LottieSwipeRefreshLayout) rootView;

      return new FragmentMystryBoxBinding((LottieSwipeRefreshLayout) rootView, info, rvMysteryBox,
          shimmerLayout, swipeRefresh);
    }
    // For example, a layout without rvMysteryBox leaves id at R.id.rvMysteryBox, and that resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
