/*
 * Binds the layout_tip_1 tree, whose root is a LinearLayout, to eight typed fields for its image,
 * description text, content container, and the done, next and skip controls with their containers.
 * The inflate overloads create the tree, and bind resolves each child once. The binding exists
 * only if all eight are found, and it keeps those references for its lifetime.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;

public final class LayoutTip1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as TextView, so the lookup cast throws ClassCastException if the view carrying doneBtn
   * is not a TextView or a subclass.
   */
  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final LinearLayout doneBtnView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final LinearLayout otherBtnView;

  @NonNull
  public final TextView skipBtn;

  @NonNull
  public final ImageView tip1;

  /**
   * Only bind calls this, with every argument already confirmed non-null.
   */
  private LayoutTip1Binding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull TextView doneBtn, @NonNull LinearLayout doneBtnView,
      @NonNull LinearLayout mainContent, @NonNull TextView nextBtn,
      @NonNull LinearLayout otherBtnView, @NonNull TextView skipBtn, @NonNull ImageView tip1) {
    this.rootView = rootView;
    this.description = description;
    this.doneBtn = doneBtn;
    this.doneBtnView = doneBtnView;
    this.mainContent = mainContent;
    this.nextBtn = nextBtn;
    this.otherBtnView = otherBtnView;
    this.skipBtn = skipBtn;
    this.tip1 = tip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTip1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, which needs a non-null parent when
    // it is true.
    View root = inflater.inflate(R.layout.layout_tip_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTip1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eight lookups run in field order and each sets id first, so a break names the earliest
    // missing view. For example, without nextBtn, the first four lookups succeed and id is
    // R.id.nextBtn.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      TextView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.doneBtnView;
      LinearLayout doneBtnView = ViewBindings.findChildViewById(rootView, id);
      if (doneBtnView == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.otherBtnView;
      LinearLayout otherBtnView = ViewBindings.findChildViewById(rootView, id);
      if (otherBtnView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      TextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      id = R.id.tip_1;
      ImageView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found; another root type
      // throws ClassCastException.
      return new LayoutTip1Binding((LinearLayout) rootView, description, doneBtn, doneBtnView,
          mainContent, nextBtn, otherBtnView, skipBtn, tip1);
    }
    // A resource name, such as one ending in id/tip_1, replaces the bare integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
