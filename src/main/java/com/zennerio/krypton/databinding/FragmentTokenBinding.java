/*
 * Binds R.layout.fragment_token to typed fields: the rvToken list, the noRecord text, the timeDiff
 * block and the swipe-to-refresh root. bind finds each child by ID in a fixed order, reuses the
 * root as swipeRefresh, and either constructs the binding or throws naming the first missing ID.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nabilmh.lottieswiperefreshlayout.LottieSwipeRefreshLayout;
import com.zennerio.krypton.R;

/**
 * Holds direct references to the views in the fragment_token layout. noRecord is the text
 * under the task list; timeDiff is shown once the tasks' times are known.
 */
public final class FragmentTokenBinding implements ViewBinding {
  @NonNull
  private final LottieSwipeRefreshLayout rootView;

  @NonNull
  public final TextView noRecord;

  @NonNull
  public final RecyclerView rvToken;

  @NonNull
  public final LottieSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout timeDiff;

  private FragmentTokenBinding(@NonNull LottieSwipeRefreshLayout rootView,
      @NonNull TextView noRecord, @NonNull RecyclerView rvToken,
      @NonNull LottieSwipeRefreshLayout swipeRefresh, @NonNull LinearLayout timeDiff) {
    this.rootView = rootView;
    this.noRecord = noRecord;
    this.rvToken = rvToken;
    this.swipeRefresh = swipeRefresh;
    this.timeDiff = timeDiff;
  }

  @Override
  @NonNull
  public LottieSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets a given parent supply layout parameters without attaching; addView
    // attaches only when asked.
    View root = inflater.inflate(R.layout.fragment_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTokenBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves the ID that was not found.
    int id;
    missingId: {
      id = R.id.noRecord;
      TextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.rvToken;
      RecyclerView rvToken = ViewBindings.findChildViewById(rootView, id);
      if (rvToken == null) {
        break missingId;
      }

      // The child lookup does not match the root itself, so the root is cast directly.
      LottieSwipeRefreshLayout swipeRefresh = (LottieSwipeRefreshLayout) rootView;

      // id is set fresh here; the value left from rvToken is never read, since the root cast
      // cannot break out of the block.
      id = R.id.timeDiff;
      LinearLayout timeDiff = ViewBindings.findChildViewById(rootView, id);
      if (timeDiff == null) {
        break missingId;
      }

      // rootView and swipeRefresh are the same object, so refresh calls on either act on the root.
      return new FragmentTokenBinding((LottieSwipeRefreshLayout) rootView, noRecord, rvToken,
          swipeRefresh, timeDiff);
    }
    // Reached only by a break; for example, a layout without timeDiff ends here naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
