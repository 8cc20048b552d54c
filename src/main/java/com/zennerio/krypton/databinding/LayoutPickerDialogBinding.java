/*
 * Binds the layout_picker_dialog tree to eleven typed, final fields, covering its card, title,
 * search field and icons, country list, fast scroller and no-result text. Either inflate overload
 * produces a root, unattached or attached by hand, and passes it to bind. bind resolves the
 * children in declaration order and creates the binding only if none is absent. A missing child
 * ends the process with a NullPointerException naming its resource id; a root that is not a
 * LinearLayout fails at the final cast instead.
 */
package com.zennerio.krypton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennerio.krypton.R;
import com.futuremind.recyclerviewfastscroll.FastScroller;

public final class LayoutPickerDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it received only after all eleven lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewRoot;

  @NonNull
  public final EditText editTextSearch;

  /**
   * Typed as the FastScroller class from the recyclerviewfastscroll library; the lookup casts
   * whatever view carries the fastscroll id to that type.
   */
  @NonNull
  public final FastScroller fastscroll;

  @NonNull
  public final ImageView imgClearQuery;

  @NonNull
  public final ImageView imgDismiss;

  @NonNull
  public final ImageView imgSearch;

  /**
   * Only the view is held here. This binding sets no adapter or layout manager, so the caller must
   * supply them.
   */
  @NonNull
  public final RecyclerView recyclerCountryDialog;

  @NonNull
  public final RelativeLayout rlQueryHolder;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView textViewNoresult;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so bind is the only way to obtain an instance, which guarantees that every field is
   * non-null.
   */
  private LayoutPickerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewRoot, @NonNull EditText editTextSearch,
      @NonNull FastScroller fastscroll, @NonNull ImageView imgClearQuery,
      @NonNull ImageView imgDismiss, @NonNull ImageView imgSearch,
      @NonNull RecyclerView recyclerCountryDialog, @NonNull RelativeLayout rlQueryHolder,
      @NonNull RelativeLayout rlTitle, @NonNull TextView textViewNoresult,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewRoot = cardViewRoot;
    this.editTextSearch = editTextSearch;
    this.fastscroll = fastscroll;
    this.imgClearQuery = imgClearQuery;
    this.imgDismiss = imgDismiss;
    this.imgSearch = imgSearch;
    this.recyclerCountryDialog = recyclerCountryDialog;
    this.rlQueryHolder = rlQueryHolder;
    this.rlTitle = rlTitle;
    this.textViewNoresult = textViewNoresult;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, which leaves the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root stays the layout's root. The optional addView below then
    // attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any step skips the constructor call and falls through to the throw below, with
    // id left at the failed lookup. For example, if textView_noresult is absent, nine lookups have
    // succeeded and id equals R.id.textView_noresult.
    missingId: {
      id = R.id.cardViewRoot;
      CardView cardViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRoot == null) {
        break missingId;
      }

      id = R.id.editText_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.fastscroll;
      FastScroller fastscroll = ViewBindings.findChildViewById(rootView, id);
      if (fastscroll == null) {
        break missingId;
      }

      id = R.id.img_clear_query;
      ImageView imgClearQuery = ViewBindings.findChildViewById(rootView, id);
      if (imgClearQuery == null) {
        break missingId;
      }

      id = R.id.img_dismiss;
      ImageView imgDismiss = ViewBindings.findChildViewById(rootView, id);
      if (imgDismiss == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.recycler_countryDialog;
      RecyclerView recyclerCountryDialog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCountryDialog == null) {
        break missingId;
      }

      id = R.id.rl_query_holder;
      RelativeLayout rlQueryHolder = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryHolder == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.textView_noresult;
      TextView textViewNoresult = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoresult == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new LayoutPickerDialogBinding((LinearLayout) rootView, cardViewRoot, editTextSearch,
          fastscroll, imgClearQuery, imgDismiss, imgSearch, recyclerCountryDialog, rlQueryHolder,
          rlTitle, textViewNoresult, textViewTitle);
    }
    // getResourceName makes the message readable instead of showing a bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
