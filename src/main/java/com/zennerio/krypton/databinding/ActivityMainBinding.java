/*
 * Turns the activity_main layout into an object that holds a typed, non-null reference to each of
 * its 27 views with ids, plus the root ConstraintLayout. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks the views up one by one under that root and calls the
 * private constructor only when every one is found. If any lookup fails, bind throws a
 * NullPointerException naming the first absent id in lookup order. The fields are final and set
 * once, so callers read them directly after inflate or bind returns.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zennerio.krypton.R;

/**
 * Only bind can create instances, because the constructor is private, so every public field has
 * passed a null check before any caller can read it.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives; a layout whose top view is
   * of another class fails with ClassCastException, but only after all 27 lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An ImageView here, while the OTP layouts use the same back_btn id for a TextView; each
   * binding's field type must match its own layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final ImageView bottomLeftShine;

  @NonNull
  public final ConstraintLayout bottomNavbar;

  @NonNull
  public final FrameLayout btnClaimReward;

  @NonNull
  public final LinearLayout claimBtnView;

  @NonNull
  public final ImageView coinNavBtn;

  /**
   * Found under the root rather than being the root, since the root is a ConstraintLayout and
   * findChildViewById does not match rootView itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final ImageView homeNavBtn;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LottieAnimationView loadingSpinner;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final ScrollView mainLoginView;

  @NonNull
  public final ShapeableImageView mainLoginViewLogoImg;

  @NonNull
  public final ImageView mainStart;

  @NonNull
  public final ImageView mainStartInvisible;

  @NonNull
  public final ImageView profileNavBtn;

  @NonNull
  public final AppCompatButton registerBtn;

  @NonNull
  public final TextView tokenText;

  @NonNull
  public final FrameLayout tokenView;

  @NonNull
  public final ImageView topRightShine;

  @NonNull
  public final ImageView walletNavBtn;

  /**
   * Takes the views positionally, in the order bind passes them. Adding, removing or reordering a
   * view means changing its field, this parameter list and the call in bind together; otherwise
   * views of the same type, such as the many ImageViews, can land in the wrong fields without any
   * error.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout backLayout, @NonNull ImageView bottomLeftShine,
      @NonNull ConstraintLayout bottomNavbar, @NonNull FrameLayout btnClaimReward,
      @NonNull LinearLayout claimBtnView, @NonNull ImageView coinNavBtn,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout fragmentContainerView,
      @NonNull TextView fragmentTitle, @NonNull ImageView homeNavBtn, @NonNull ImageView imageView,
      @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout2,
      @NonNull LottieAnimationView loadingSpinner, @NonNull AppCompatButton loginBtn,
      @NonNull LinearLayout logoLayout, @NonNull ScrollView mainLoginView,
      @NonNull ShapeableImageView mainLoginViewLogoImg, @NonNull ImageView mainStart,
      @NonNull ImageView mainStartInvisible, @NonNull ImageView profileNavBtn,
      @NonNull AppCompatButton registerBtn, @NonNull TextView tokenText,
      @NonNull FrameLayout tokenView, @NonNull ImageView topRightShine,
      @NonNull ImageView walletNavBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.bottomLeftShine = bottomLeftShine;
    this.bottomNavbar = bottomNavbar;
    this.btnClaimReward = btnClaimReward;
    this.claimBtnView = claimBtnView;
    this.coinNavBtn = coinNavBtn;
    this.drawerLayout = drawerLayout;
    this.fragmentContainerView = fragmentContainerView;
    this.fragmentTitle = fragmentTitle;
    this.homeNavBtn = homeNavBtn;
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.linearLayout2 = linearLayout2;
    this.loadingSpinner = loadingSpinner;
    this.loginBtn = loginBtn;
    this.logoLayout = logoLayout;
    this.mainLoginView = mainLoginView;
    this.mainLoginViewLogoImg = mainLoginViewLogoImg;
    this.mainStart = mainStart;
    this.mainStartInvisible = mainStartInvisible;
    this.profileNavBtn = profileNavBtn;
    this.registerBtn = registerBtn;
    this.tokenText = tokenText;
    this.tokenView = tokenView;
    this.topRightShine = topRightShine;
    this.walletNavBtn = walletNavBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout_ attributes have no parent to
    // produce layout params from, and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout root rather than the parent; the
    // parent, when given, only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Asking to attach requires a non-null parent; a null parent here throws NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the root is already inside the parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The block can only be left by return or break, since a full pass ends in return. So the code
    // after it runs only after a break, and id, declared outside the block, keeps the value whose
    // lookup failed.
    missingId: {
      id = R.id.back_btn;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is assigned straight to ImageView, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_layout;
      ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.bottom_left_shine;
      ImageView bottomLeftShine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftShine == null) {
        break missingId;
      }

      id = R.id.bottom_navbar;
      ConstraintLayout bottomNavbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavbar == null) {
        break missingId;
      }

      id = R.id.btnClaimReward;
      FrameLayout btnClaimReward = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimReward == null) {
        break missingId;
      }

      id = R.id.claimBtnView;
      LinearLayout claimBtnView = ViewBindings.findChildViewById(rootView, id);
      if (claimBtnView == null) {
        break missingId;
      }

      id = R.id.coin_nav_btn;
      ImageView coinNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (coinNavBtn == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.home_nav_btn;
      ImageView homeNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeNavBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      LottieAnimationView loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.main_login_view;
      ScrollView mainLoginView = ViewBindings.findChildViewById(rootView, id);
      if (mainLoginView == null) {
        break missingId;
      }

      id = R.id.main_login_view_logo_img;
      ShapeableImageView mainLoginViewLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (mainLoginViewLogoImg == null) {
        break missingId;
      }

      id = R.id.main_start;
      ImageView mainStart = ViewBindings.findChildViewById(rootView, id);
      if (mainStart == null) {
        break missingId;
      }

      id = R.id.main_start_invisible;
      ImageView mainStartInvisible = ViewBindings.findChildViewById(rootView, id);
      if (mainStartInvisible == null) {
        break missingId;
      }

      id = R.id.profile_nav_btn;
      ImageView profileNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileNavBtn == null) {
        break missingId;
      }

      id = R.id.register_btn;
      AppCompatButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.token_text;
      TextView tokenText = ViewBindings.findChildViewById(rootView, id);
      if (tokenText == null) {
        break missingId;
      }

      id = R.id.token_view;
      FrameLayout tokenView = ViewBindings.findChildViewById(rootView, id);
      if (tokenView == null) {
        break missingId;
      }

      id = R.id.top_right_shine;
      ImageView topRightShine = ViewBindings.findChildViewById(rootView, id);
      if (topRightShine == null) {
        break missingId;
      }

      // Looked up last: if btnClaimReward and wallet_nav_btn are both absent, the break at
      // btnClaimReward happens first, so only btnClaimReward is named and this lookup never runs.
      id = R.id.wallet_nav_btn;
      ImageView walletNavBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletNavBtn == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast here is the only check on the
      // root's own class.
      return new ActivityMainBinding((ConstraintLayout) rootView, backBtn, backLayout,
          bottomLeftShine, bottomNavbar, btnClaimReward, claimBtnView, coinNavBtn, drawerLayout,
          fragmentContainerView, fragmentTitle, homeNavBtn, imageView, imageView3, linearLayout2,
          loadingSpinner, loginBtn, logoLayout, mainLoginView, mainLoginViewLogoImg, mainStart,
          mainStartInvisible, profileNavBtn, registerBtn, tokenText, tokenView, topRightShine,
          walletNavBtn);
    }
    // getResourceName gives the full resource name. For example, if back_btn is the first missing
    // view, this is "com.zennerio.krypton:id/back_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException. If the held id were unknown to rootView's
    // resources, getResourceName above would throw Resources.NotFoundException first and this line
    // would not run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
