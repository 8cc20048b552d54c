/*
 * Binds the mystery-box-open fragment layout to typed fields: inflate loads the layout resource
 * and passes its root to bind, which resolves twenty lookups by ID in a fixed order and constructs
 * the binding only if all succeed. A missing child stops the sequence at once and raises a
 * NullPointerException carrying that child's resource name, so later children are never searched.
 * The root LinearLayout is stored twice, as rootView for getRoot() and as the swipeRefresh field,
 * which is never looked up by ID.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zennerio.krypton.R;

public final class FragmentMysteryBoxOpenBinding implements ViewBinding {
  /**
   * The root LinearLayout handed to bind; getRoot returns it, and swipeRefresh refers to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableAds;

  @NonNull
  public final LinearLayout availableAdsView;

  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final TextView boxTitle;

  @NonNull
  public final AppCompatButton btnClaim;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ImageView linearLine;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageView shadowOval;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Despite its type, this is not a separate child: bind fills it with the root view itself, so
   * changes made through it affect the whole layout's root.
   */
  @NonNull
  public final LinearLayout swipeRefresh;

  @NonNull
  public final TextView timer;

  @NonNull
  public final LinearLayout timerView;

  @NonNull
  public final TextView totalAds;

  @NonNull
  public final TextView totalHours;

  @NonNull
  public final TextView totalHoursPercentage;

  @NonNull
  public final TextView totalKrypton;

  @NonNull
  public final TextView totalKryptonPercentage;

  @NonNull
  public final LinearLayout verticalLine;

  /**
   * Private and reached only from bind, which has already rejected null for every argument, so the
   * fields need no later null checks.
   */
  private FragmentMysteryBoxOpenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availableAds, @NonNull LinearLayout availableAdsView,
      @NonNull ImageView boxImage, @NonNull TextView boxTitle, @NonNull AppCompatButton btnClaim,
      @NonNull ImageView imageView4, @NonNull LinearLayout info,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView linearLine,
      @NonNull LinearLayout mainView, @NonNull ImageView shadowOval,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LinearLayout swipeRefresh,
      @NonNull TextView timer, @NonNull LinearLayout timerView, @NonNull TextView totalAds,
      @NonNull TextView totalHours, @NonNull TextView totalHoursPercentage,
      @NonNull TextView totalKrypton, @NonNull TextView totalKryptonPercentage,
      @NonNull LinearLayout verticalLine) {
    this.rootView = rootView;
    this.availableAds = availableAds;
    this.availableAdsView = availableAdsView;
    this.boxImage = boxImage;
    this.boxTitle = boxTitle;
    this.btnClaim = btnClaim;
    this.imageView4 = imageView4;
    this.info = info;
    this.linearLayout3 = linearLayout3;
    this.linearLine = linearLine;
    this.mainView = mainView;
    this.shadowOval = shadowOval;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.timer = timer;
    this.timerView = timerView;
    this.totalAds = totalAds;
    this.totalHours = totalHours;
    this.totalHoursPercentage = totalHoursPercentage;
    this.totalKrypton = totalKrypton;
    this.totalKryptonPercentage = totalKryptonPercentage;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMysteryBoxOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes yield no layout params;
    // the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMysteryBoxOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent only supplies layout params, and attaching
    // happens below so that bind always receives the layout's own root rather than the parent.
    // attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mystery_box_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMysteryBoxOpenBinding bind(@NonNull View rootView) {
    // Set to each ID just before its search, so at the break it holds the ID that returned null.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; the local
    // String declared after it uses the same name, but labels and variables do not clash in Java.
    missingId: {
      id = R.id.availableAds;
      // findChildViewById searches below the root, not the root itself, and returns null instead
      // of throwing when no descendant has the ID.
      TextView availableAds = ViewBindings.findChildViewById(rootView, id);
      if (availableAds == null) {
        break missingId;
      }

      id = R.id.availableAdsView;
      LinearLayout availableAdsView = ViewBindings.findChildViewById(rootView, id);
      if (availableAdsView == null) {
        break missingId;
      }

      id = R.id.boxImage;
      ImageView boxImage = ViewBindings.findChildViewById(rootView, id);
      if (boxImage == null) {
        break missingId;
      }

      id = R.id.boxTitle;
      TextView boxTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxTitle == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      AppCompatButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLine;
      ImageView linearLine = ViewBindings.findChildViewById(rootView, id);
      if (linearLine == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.shadowOval;
      ImageView shadowOval = ViewBindings.findChildViewById(rootView, id);
      if (shadowOval == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // This step has no lookup, so it cannot fail, and id keeps R.id.shimmerLayout until the next
      // assignment.
      LinearLayout swipeRefresh = (LinearLayout) rootView;

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerView;
      LinearLayout timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      id = R.id.totalAds;
      TextView totalAds = ViewBindings.findChildViewById(rootView, id);
      if (totalAds == null) {
        break missingId;
      }

      id = R.id.totalHours;
      TextView totalHours = ViewBindings.findChildViewById(rootView, id);
      if (totalHours == null) {
        break missingId;
      }

      id = R.id.totalHoursPercentage;
      TextView totalHoursPercentage = ViewBindings.findChildViewById(rootView, id);
      if (totalHoursPercentage == null) {
        break missingId;
      }

      id = R.id.totalKrypton;
      TextView totalKrypton = ViewBindings.findChildViewById(rootView, id);
      if (totalKrypton == null) {
        break missingId;
      }

      id = R.id.totalKryptonPercentage;
      TextView totalKryptonPercentage = ViewBindings.findChildViewById(rootView, id);
      if (totalKryptonPercentage == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      LinearLayout verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; the same reference also fills
      // swipeRefresh.
      return new FragmentMysteryBoxOpenBinding((LinearLayout) rootView, availableAds,
          availableAdsView, boxImage, boxTitle, btnClaim, imageView4, info, linearLayout3,
          linearLine, mainView, shadowOval, shimmerLayout, swipeRefresh, timer, timerView, totalAds,
          totalHours, totalHoursPercentage, totalKrypton, totalKryptonPercentage, verticalLine);
    }
    // For example, if timerView were absent, the block exits after the timer lookup with id equal
    // to R.id.timerView, and the exception text is the fixed prefix followed by that ID's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
