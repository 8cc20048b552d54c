/*
 * Binds the fragment_profile layout to typed references so callers can reach its views without
 * repeated id searches. Callers either inflate the layout through one of the inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up every
 * required child by id in a fixed order, stops at the first one not found and throws with that
 * id's resource name, so a binding object only exists when all of its views were found. The root
 * is a LinearLayout that is kept privately and also exposed as swipeRefresh, and no state is
 * shared between binding objects.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zennerio.krypton.R;

/**
 * Holds one final reference per bound view; instances are only made inside bind, since the
 * constructor is private.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * The inflated or supplied root, cast to LinearLayout in bind and returned by getRoot;
     * swipeRefresh points at this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Together with aboutUsBtnIcon and aboutUsBtnTextView this forms a ConstraintLayout, ImageView
     * and TextView set; the changePassword, deleteAccount, faq, forgotPassword, logout,
     * privacyPolicy, roadMap, support, termsAndConditions and whitePaper fields below follow the
     * same three-type pattern.
     */
    @NonNull
    public final ConstraintLayout aboutUsBtn;

    @NonNull
    public final ImageView aboutUsBtnIcon;

    @NonNull
    public final TextView aboutUsBtnTextView;

    @NonNull
    public final ConstraintLayout changePasswordBtn;

    @NonNull
    public final ImageView changePasswordIcon;

    @NonNull
    public final TextView changePasswordTextView;

    @NonNull
    public final ConstraintLayout deleteAccountBtn;

    @NonNull
    public final ImageView deleteAccountIcon;

    @NonNull
    public final TextView deleteAccountView;

    /**
     * An ImageView on its own, not part of the editProfile pair that follows, which has only a
     * ConstraintLayout and a TextView.
     */
    @NonNull
    public final ImageView editPhotoBtn;

    @NonNull
    public final ConstraintLayout editProfileBtn;

    @NonNull
    public final TextView editProfileTextView;

    @NonNull
    public final ConstraintLayout faqBtn;

    @NonNull
    public final ImageView faqBtnIcon;

    @NonNull
    public final TextView faqBtnTextView;

    @NonNull
    public final ConstraintLayout forgotPasswordBtn;

    @NonNull
    public final ImageView forgotPasswordIcon;

    @NonNull
    public final TextView forgotPasswordTextView;

    /**
     * A lone TextView with no container or icon field of its own.
     */
    @NonNull
    public final TextView fullNameText;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    /**
     * A LinearLayout looked up by its own id, unlike swipeRefresh, which is the root itself.
     */
    @NonNull
    public final LinearLayout info;

    @NonNull
    public final ConstraintLayout logoutBtn;

    @NonNull
    public final ImageView logoutBtnIcon;

    @NonNull
    public final TextView logoutBtnTextView;

    @NonNull
    public final ConstraintLayout privacyPolicyBtn;

    @NonNull
    public final ImageView privacyPolicyIcon;

    @NonNull
    public final TextView privacyPolicyTextView;

    /**
     * Typed as ShapeableImageView, so the view under R.id.profile must be that class or a
     * subclass; a plain ImageView there fails bind with a ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final ShapeableImageView profile;

    /**
     * A separate ImageView from the profile ShapeableImageView above it.
     */
    @NonNull
    public final ImageView profileIcon;

    @NonNull
    public final ConstraintLayout roadMapBtn;

    @NonNull
    public final ImageView roadMapBtnIcon;

    @NonNull
    public final TextView roadMapBtnView;

    @NonNull
    public final ConstraintLayout supportBtn;

    @NonNull
    public final ImageView supportBtnIcon;

    @NonNull
    public final TextView supportBtnTextView;

    /**
     * Not found by id: bind fills it with the root view cast to LinearLayout, so this field and
     * getRoot return the same object, and changes made through one show through the other.
     */
    @NonNull
    public final LinearLayout swipeRefresh;

    @NonNull
    public final ConstraintLayout termsAndConditionsBtn;

    @NonNull
    public final ImageView termsAndConditionsIcon;

    @NonNull
    public final TextView termsAndConditionsTextView;

    @NonNull
    public final ConstraintLayout whitePaperBtn;

    @NonNull
    public final ImageView whitePaperIcon;

    @NonNull
    public final TextView whitePaperView;

    /**
     * Takes the views strictly by position, and many neighbouring parameters share a type (for
     * example imageView6 and imageView7), so reordering arguments at the call in bind still
     * compiles but wires fields to the wrong views.
     */
    private FragmentProfileBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout aboutUsBtn, @NonNull ImageView aboutUsBtnIcon,
            @NonNull TextView aboutUsBtnTextView,
            @NonNull ConstraintLayout changePasswordBtn, @NonNull ImageView changePasswordIcon,
            @NonNull TextView changePasswordTextView,
            @NonNull ConstraintLayout deleteAccountBtn, @NonNull ImageView deleteAccountIcon,
            @NonNull TextView deleteAccountView,
            @NonNull ImageView editPhotoBtn, @NonNull ConstraintLayout editProfileBtn,
            @NonNull TextView editProfileTextView,
            @NonNull ConstraintLayout faqBtn, @NonNull ImageView faqBtnIcon,
            @NonNull TextView faqBtnTextView,
            @NonNull ConstraintLayout forgotPasswordBtn,
            @NonNull ImageView forgotPasswordIcon,
            @NonNull TextView forgotPasswordTextView,
            @NonNull TextView fullNameText, @NonNull ImageView imageView6,
            @NonNull ImageView imageView7, @NonNull LinearLayout info,
            @NonNull ConstraintLayout logoutBtn, @NonNull ImageView logoutBtnIcon,
            @NonNull TextView logoutBtnTextView,
            @NonNull ConstraintLayout privacyPolicyBtn, @NonNull ImageView privacyPolicyIcon,
            @NonNull TextView privacyPolicyTextView,
            @NonNull ShapeableImageView profile, @NonNull ImageView profileIcon,
            @NonNull ConstraintLayout roadMapBtn, @NonNull ImageView roadMapBtnIcon,
            @NonNull TextView roadMapBtnView,
            @NonNull ConstraintLayout supportBtn, @NonNull ImageView supportBtnIcon,
            @NonNull TextView supportBtnTextView,
            @NonNull LinearLayout swipeRefresh,
            @NonNull ConstraintLayout termsAndConditionsBtn,
            @NonNull ImageView termsAndConditionsIcon,
            @NonNull TextView termsAndConditionsTextView,
            @NonNull ConstraintLayout whitePaperBtn, @NonNull ImageView whitePaperIcon,
            @NonNull TextView whitePaperView) {
        // Each field is set once here and never reassigned, since all are final; bind passes no
        // nulls, as every lookup is checked before this call.
        this.rootView = rootView;
        this.aboutUsBtn = aboutUsBtn;
        this.aboutUsBtnIcon = aboutUsBtnIcon;
        this.aboutUsBtnTextView = aboutUsBtnTextView;
        this.changePasswordBtn = changePasswordBtn;
        this.changePasswordIcon = changePasswordIcon;
        this.changePasswordTextView = changePasswordTextView;
        this.deleteAccountBtn = deleteAccountBtn;
        this.deleteAccountIcon = deleteAccountIcon;
        this.deleteAccountView = deleteAccountView;
        this.editPhotoBtn = editPhotoBtn;
        this.editProfileBtn = editProfileBtn;
        this.editProfileTextView = editProfileTextView;
        this.faqBtn = faqBtn;
        this.faqBtnIcon = faqBtnIcon;
        this.faqBtnTextView = faqBtnTextView;
        this.forgotPasswordBtn = forgotPasswordBtn;
        this.forgotPasswordIcon = forgotPasswordIcon;
        this.forgotPasswordTextView = forgotPasswordTextView;
        this.fullNameText = fullNameText;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.info = info;
        this.logoutBtn = logoutBtn;
        this.logoutBtnIcon = logoutBtnIcon;
        this.logoutBtnTextView = logoutBtnTextView;
        this.privacyPolicyBtn = privacyPolicyBtn;
        this.privacyPolicyIcon = privacyPolicyIcon;
        this.privacyPolicyTextView = privacyPolicyTextView;
        this.profile = profile;
        this.profileIcon = profileIcon;
        this.roadMapBtn = roadMapBtn;
        this.roadMapBtnIcon = roadMapBtnIcon;
        this.roadMapBtnView = roadMapBtnView;
        this.supportBtn = supportBtn;
        this.supportBtnIcon = supportBtnIcon;
        this.supportBtnTextView = supportBtnTextView;
        this.swipeRefresh = swipeRefresh;
        this.termsAndConditionsBtn = termsAndConditionsBtn;
        this.termsAndConditionsIcon = termsAndConditionsIcon;
        this.termsAndConditionsTextView = termsAndConditionsTextView;
        this.whitePaperBtn = whitePaperBtn;
        this.whitePaperIcon = whitePaperIcon;
        this.whitePaperView = whitePaperView;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers get the concrete root type
     * without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with a null parent and attachToParent false; without a
     * parent the inflater does not build layout params for the root.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is nullable, but a null parent is only workable together with attachToParent
     * false.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent only so the inflater can build matching layout params; false keeps it from
        // attaching, which is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // When attachToParent is true, parent must be non-null, as addView is called on it
        // directly; the root is attached before bind runs its lookups.
        if (attachToParent) {
            parent.addView(root);
        }
        // Hands off to bind, so inflated and pre-inflated roots go through the same checks.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the required ids, for example a root inflated
     * elsewhere; the root must be a LinearLayout, since it is cast to one both for swipeRefresh
     * and for the constructor.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // A break leaves this block and skips the return, landing on the shared error path after
        // it; the block cannot end normally, as its last statement is a return.
        missingId: {
            // Lookups run in this order and id is overwritten before each one, so when several
            // views are absent only the first in this order is reported; for example if both
            // faqBtn and logoutBtn are missing, the message names faqBtn's id.
            id = R.id.aboutUsBtn;
            // findChildViewById returns null when no descendant has the id; a found view of the
            // wrong class throws ClassCastException at this assignment instead of reaching the
            // null check.
            ConstraintLayout aboutUsBtn = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsBtn == null) {
                break missingId;
            }

            id = R.id.aboutUsBtnIcon;
            ImageView aboutUsBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsBtnIcon == null) {
                break missingId;
            }

            id = R.id.aboutUsBtnTextView;
            TextView aboutUsBtnTextView = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsBtnTextView == null) {
                break missingId;
            }

            id = R.id.changePasswordBtn;
            ConstraintLayout changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordBtn == null) {
                break missingId;
            }

            id = R.id.changePasswordIcon;
            ImageView changePasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordIcon == null) {
                break missingId;
            }

            id = R.id.changePasswordTextView;
            TextView changePasswordTextView = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordTextView == null) {
                break missingId;
            }

            id = R.id.deleteAccountBtn;
            ConstraintLayout deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountBtn == null) {
                break missingId;
            }

            id = R.id.deleteAccountIcon;
            ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountIcon == null) {
                break missingId;
            }

            id = R.id.deleteAccountView;
            TextView deleteAccountView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountView == null) {
                break missingId;
            }

            // Read as an ImageView, unlike the other ids ending in Btn, which are read as
            // ConstraintLayout.
            id = R.id.editPhotoBtn;
            ImageView editPhotoBtn = ViewBindings.findChildViewById(rootView, id);
            if (editPhotoBtn == null) {
                break missingId;
            }

            id = R.id.editProfileBtn;
            ConstraintLayout editProfileBtn = ViewBindings.findChildViewById(rootView, id);
            if (editProfileBtn == null) {
                break missingId;
            }

            id = R.id.editProfileTextView;
            TextView editProfileTextView = ViewBindings.findChildViewById(rootView, id);
            if (editProfileTextView == null) {
                break missingId;
            }

            id = R.id.faqBtn;
            ConstraintLayout faqBtn = ViewBindings.findChildViewById(rootView, id);
            if (faqBtn == null) {
                break missingId;
            }

            id = R.id.faqBtnIcon;
            ImageView faqBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (faqBtnIcon == null) {
                break missingId;
            }

            id = R.id.faqBtnTextView;
            TextView faqBtnTextView = ViewBindings.findChildViewById(rootView, id);
            if (faqBtnTextView == null) {
                break missingId;
            }

            id = R.id.forgotPasswordBtn;
            ConstraintLayout forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordBtn == null) {
                break missingId;
            }

            id = R.id.forgotPasswordIcon;
            ImageView forgotPasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordIcon == null) {
                break missingId;
            }

            id = R.id.forgotPasswordTextView;
            TextView forgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordTextView == null) {
                break missingId;
            }

            id = R.id.fullNameText;
            TextView fullNameText = ViewBindings.findChildViewById(rootView, id);
            if (fullNameText == null) {
                break missingId;
            }

            // Lookups follow the field declaration order, which is also why the root cast for
            // swipeRefresh sits between the support and termsAndConditions lookups.
            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.info;
            // The only child looked up as a LinearLayout; the root's own LinearLayout type is
            // checked separately by a cast, not by a lookup.
            LinearLayout info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.logoutBtn;
            ConstraintLayout logoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (logoutBtn == null) {
                break missingId;
            }

            id = R.id.logoutBtnIcon;
            ImageView logoutBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoutBtnIcon == null) {
                break missingId;
            }

            id = R.id.logoutBtnTextView;
            TextView logoutBtnTextView = ViewBindings.findChildViewById(rootView, id);
            if (logoutBtnTextView == null) {
                break missingId;
            }

            id = R.id.privacyPolicyBtn;
            ConstraintLayout privacyPolicyBtn = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyBtn == null) {
                break missingId;
            }

            id = R.id.privacyPolicyIcon;
            ImageView privacyPolicyIcon = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyIcon == null) {
                break missingId;
            }

            id = R.id.privacyPolicyTextView;
            TextView privacyPolicyTextView = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTextView == null) {
                break missingId;
            }

            id = R.id.profile;
            ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.profileIcon;
            ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }

            id = R.id.roadMapBtn;
            ConstraintLayout roadMapBtn = ViewBindings.findChildViewById(rootView, id);
            if (roadMapBtn == null) {
                break missingId;
            }

            id = R.id.roadMapBtnIcon;
            ImageView roadMapBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (roadMapBtnIcon == null) {
                break missingId;
            }

            id = R.id.roadMapBtnView;
            TextView roadMapBtnView = ViewBindings.findChildViewById(rootView, id);
            if (roadMapBtnView == null) {
                break missingId;
            }

            id = R.id.supportBtn;
            ConstraintLayout supportBtn = ViewBindings.findChildViewById(rootView, id);
            if (supportBtn == null) {
                break missingId;
            }

            id = R.id.supportBtnIcon;
            ImageView supportBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (supportBtnIcon == null) {
                break missingId;
            }

            id = R.id.supportBtnTextView;
            TextView supportBtnTextView = ViewBindings.findChildViewById(rootView, id);
            if (supportBtnTextView == null) {
                break missingId;
            }

            // No lookup and no change to id here: the root itself becomes swipeRefresh, so a root
            // that is not a LinearLayout throws ClassCastException at this line, after the checks
            // above have passed but before termsAndConditionsBtn is looked up.
            LinearLayout swipeRefresh = (LinearLayout) rootView;

            id = R.id.termsAndConditionsBtn;
            ConstraintLayout termsAndConditionsBtn = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsBtn == null) {
                break missingId;
            }

            id = R.id.termsAndConditionsIcon;
            ImageView termsAndConditionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsIcon == null) {
                break missingId;
            }

            id = R.id.termsAndConditionsTextView;
            TextView termsAndConditionsTextView = ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsTextView == null) {
                break missingId;
            }

            id = R.id.whitePaperBtn;
            ConstraintLayout whitePaperBtn = ViewBindings.findChildViewById(rootView, id);
            if (whitePaperBtn == null) {
                break missingId;
            }

            id = R.id.whitePaperIcon;
            ImageView whitePaperIcon = ViewBindings.findChildViewById(rootView, id);
            if (whitePaperIcon == null) {
                break missingId;
            }

            // Last required view; once it is found every local is non-null and the constructor
            // below can be called.
            id = R.id.whitePaperView;
            TextView whitePaperView = ViewBindings.findChildViewById(rootView, id);
            if (whitePaperView == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly; the root appears
            // twice, first as rootView and later as swipeRefresh.
            return new FragmentProfileBinding((LinearLayout) rootView, aboutUsBtn, aboutUsBtnIcon,
                aboutUsBtnTextView, changePasswordBtn, changePasswordIcon,
                changePasswordTextView, deleteAccountBtn, deleteAccountIcon, deleteAccountView,
                editPhotoBtn, editProfileBtn, editProfileTextView, faqBtn, faqBtnIcon,
                faqBtnTextView, forgotPasswordBtn, forgotPasswordIcon, forgotPasswordTextView,
                fullNameText, imageView6, imageView7, info, logoutBtn, logoutBtnIcon,
                logoutBtnTextView, privacyPolicyBtn, privacyPolicyIcon, privacyPolicyTextView,
                profile, profileIcon, roadMapBtn, roadMapBtnIcon, roadMapBtnView, supportBtn,
                supportBtnIcon, supportBtnTextView, swipeRefresh, termsAndConditionsBtn,
                termsAndConditionsIcon, termsAndConditionsTextView, whitePaperBtn, whitePaperIcon,
                whitePaperView);
        }
        // Reached only through a break, with id holding the first unfound view; getResourceName
        // turns it into the full package:type/entry form, so a missing whitePaperView gives a name
        // ending in id/whitePaperView.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so a layout without a required view fails at bind time
        // with the id named, instead of later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
