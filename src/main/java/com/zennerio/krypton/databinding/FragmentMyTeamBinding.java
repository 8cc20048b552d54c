/*
 * Wraps the inflated my-team fragment layout in an object whose public final fields point at its
 * named views, so callers reach them without repeated lookups. inflate loads the layout and hands
 * its root to bind. bind finds each required child by ID and either builds the binding or throws,
 * naming the first child it could not find. The root must be a LottieSwipeRefreshLayout, and it
 * serves as both getRoot() and the swipeRefresh field.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.zennerio.krypton.R;

public final class FragmentMyTeamBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind; getRoot returns it, and it is the same object as
   * swipeRefresh.
   */
  @NonNull
  private final LottieSwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton inviteTeam;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout11;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LottieAnimationView loadingSpinner;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout noRecord;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * This view is not looked up by ID: bind assigns the root view itself here, so refresh handling
   * and getRoot act on one view.
   */
  @NonNull
  public final LottieSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final TextView totalReward;

  /**
   * Private, so instances come only from bind, which passes each view only after checking that it
   * is non-null.
   */
  private FragmentMyTeamBinding(@NonNull LottieSwipeRefreshLayout rootView,
      @NonNull AppCompatButton inviteTeam, @NonNull LinearLayout linearLayout10,
      @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout9,
      @NonNull LottieAnimationView loadingSpinner, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout noRecord, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LottieSwipeRefreshLayout swipeRefresh,
      @NonNull TextView totalItems, @NonNull TextView totalReward) {
    this.rootView = rootView;
    this.inviteTeam = inviteTeam;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout9 = linearLayout9;
    this.loadingSpinner = loadingSpinner;
    this.nestedScrollView = nestedScrollView;
    this.noRecord = noRecord;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.totalItems = totalItems;
    this.totalReward = totalReward;
  }

  @Override
  @NonNull
  public LottieSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can become layout params for it.
    // Attaching is always left to the addView below, and a true attachToParent with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.fragment_my_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyTeamBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup under way. It is set before each search, so a break out of the
    // labeled block leaves it naming the child that was absent.
    int id;
    missingId: {
      id = R.id.inviteTeam;
      AppCompatButton inviteTeam = ViewBindings.findChildViewById(rootView, id);
      if (inviteTeam == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout11;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      LottieAnimationView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noRecord;
      LinearLayout noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is another view type; it runs only after
      // the nine lookups above have succeeded.
      LottieSwipeRefreshLayout swipeRefresh = (LottieSwipeRefreshLayout) rootView;

      id = R.id.totalItems;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = R.id.totalReward;
      TextView totalReward = ViewBindings.findChildViewById(rootView, id);
      if (totalReward == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so every field of the result is non-null.
      return new FragmentMyTeamBinding((LottieSwipeRefreshLayout) rootView, inviteTeam, linearLayout10,
          linearLayout11, linearLayout9, loadingSpinner, nestedScrollView, noRecord, recyclerView,
          shimmerLayout, swipeRefresh, totalItems, totalReward);
    }
    // For example, if totalItems is absent, id still equals R.id.totalItems, and the message ends
    // with its resource name in package:type/entry form. Only the first missing view in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
