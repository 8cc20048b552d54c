/*
 * Runs the sign-up screen: it inflates the form, checks each field when Next is tapped, and posts
 * the values to the create-account endpoint through Volley. On success it stores the email and
 * password, opens UsernameSetup and backs out of the current screen. Otherwise it shows the
 * server's message or a fixed one. It also turns the legal sentence into two tappable, colored
 * links. validatePhoneNumber writes phoneNumber and countryName as a side effect, and the click
 * handler reads them afterwards, so validation must run before sendApi.
 */
package com.zennerio.krypton.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zennerio.krypton.R;
import com.hbb20.CountryCodePicker;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.ui.activities.UsernameSetup;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.CustomClickableSpan;
import com.zennerio.krypton.utils.IMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment {

  /**
   * Bundle keys written by newInstance and read back in onCreate into mParam1 and mParam2.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  AppCompatButton btnNext;
  private String mParam1;
  private String mParam2;
  EditText etFullName, etEmail, etPhoneNumber, etPassword, etConfirmPassword;
  CountryCodePicker ccp;
  /**
   * Holds raw field text until validatePhoneNumber succeeds, then the dialable form, e.g. "+44"
   * plus "7911123456" gives "+447911123456".
   */
  String phoneNumber;
  String countryName;
  TextView termsAndConditions;
  /**
   * Built on the first sendApi call and reused by later submits.
   */
  private RequestQueue requestQueue;

  public RegisterFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment RegisterFragment.
   */
  public static RegisterFragment newInstance(String param1, String param2) {
    RegisterFragment fragment = new RegisterFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // initViews must run before initListeners, because the listeners dereference the view fields
    // it assigns.
    View view = inflater.inflate(R.layout.fragment_register, container, false);
    initViews(view);
    initListeners(view);
    return view;
  }

  private void initListeners(View view) {
    btnNext.setOnClickListener(v -> {
      // && short-circuits, so checking stops at the first bad field and only that field gets an
      // error and focus. validatePhoneNumber is the call that sets phoneNumber and countryName for
      // the next line.
      if (validateFullName() && validateEmail() && validatePhoneNumber() && validatePassword() && validateConfirmPassword()) {
        sendApi(view, etFullName.getText().toString().trim(), etEmail.getText().toString().trim(), phoneNumber, countryName, etPassword.getText().toString().trim());
      }
    });
    String fullText = getString(R.string.by_creating_an_account_you_agree_to_our_terms_conditions_and_agree_to_privacy_policy);
    String termsAndConditionsText = "Terms & Conditions";
    // The resource text must contain this exact phrase. Otherwise indexOf returns -1 and the span
    // bounds are invalid. For a phrase starting at index 37, the span covers 37 to 55, since the
    // phrase is 18 characters long.
    int startForTermsAndConditions = fullText.indexOf(termsAndConditionsText);
    int endForTermsAndConditions = startForTermsAndConditions + termsAndConditionsText.length();

    String privacyPolicyText = "Privacy Policy";
    int startForPrivacyPolicy = fullText.indexOf(privacyPolicyText);
    int endForPrivacyPolicy = startForPrivacyPolicy + privacyPolicyText.length();

    Spannable spannableString = new SpannableString(fullText);

    // Constant.SETTINGS must already hold at least one entry when the view is created. Its first
    // entry supplies both link targets.
    spannableString.setSpan(new CustomClickableSpan(Constant.SETTINGS.get(0).getTermNConditionLink()), startForTermsAndConditions, endForTermsAndConditions, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new CustomClickableSpan(Constant.SETTINGS.get(0).getPirvacyPolicyLink()), startForPrivacyPolicy, endForPrivacyPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    int color = ContextCompat.getColor(view.getContext(), R.color.loading);
    // Two span objects with the same color are needed, because setting one span object again on
    // the same Spannable moves it rather than adding a second copy.
    ForegroundColorSpan underlinedColorTermsAndConditions = new ForegroundColorSpan(color);
    ForegroundColorSpan underlinedColorPrivacyPolicy = new ForegroundColorSpan(color);

    spannableString.setSpan(underlinedColorTermsAndConditions, startForTermsAndConditions, endForTermsAndConditions, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(underlinedColorPrivacyPolicy, startForPrivacyPolicy, endForPrivacyPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    termsAndConditions.setText(spannableString);
    // Without LinkMovementMethod, taps on the clickable spans are not dispatched to them.
    termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void sendApi(View view, String name, String email, String number, String country, String password) {
    // The dialog is shown before the request is queued, and each callback hides it first, whatever
    // the outcome.
    LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.initDialog();
    loadingDialog.showDialog();
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(view.getContext());
    }
    String url = Constant.BASE_URL + Constant.CREATE_ACCOUNT_END_POINT;

    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
      response -> {
        loadingDialog.hideDialog();
        try {
          // "message" is read before checking "success", so a body lacking either key falls to the
          // generic error, even on success.
          JSONObject jsonObject = new JSONObject(response);
          boolean success = jsonObject.getBoolean("success");
          String message = jsonObject.getString("message");
          if (success) {
            // Credentials are stored only when the server reports success, using the same trimmed
            // password that was sent.
            new CustomSharedPreferences(view.getContext()).storeData(email, password);
            view.getContext().startActivity(new Intent(view.getContext(), UsernameSetup.class));
            // getActivity() can be null if the fragment was detached while the request was in
            // flight, so the back step is skipped then.
            if (getActivity() != null) {
              getActivity().onBackPressed();
            }
          } else {
            IMessage.showIMessage(message);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        }
      },
      error -> {
        loadingDialog.hideDialog();
        // networkResponse is null when no HTTP reply arrived, such as on a timeout or with no
        // connection, and the generic message covers that.
        if (error != null && error.networkResponse != null) {
          try {
            String errorStatusCode = String.valueOf(error.networkResponse.statusCode);
            String responseBody = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(responseBody);

            // Check error status
            if (errorStatusCode.equals("402")) {
              // A 402 body must carry both booleans. Both messages can appear, phone first, when
              // both values are already taken. Status codes other than 400, 401 and 402 with a
              // body show nothing.
              boolean is_email_found = jsonObject.getBoolean("is_email_found");
              boolean is_phone_found = jsonObject.getBoolean("is_phone_found");

              if (is_phone_found) {
                IMessage.showIMessage(getString(R.string.phone_number_you_entered_is_already_in_use));
              }

              if (is_email_found) {
                IMessage.showIMessage(getString(R.string.email_address_you_entered_is_already_in_use));
              }
            } else if (errorStatusCode.equals("400") || errorStatusCode.equals("401")) {
              IMessage.showIMessage(jsonObject.getString("message"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
          }
        } else {
          IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
        }
      }
    ) {
      @Override
      protected Map<String, String> getParams() {
        // Volley form-encodes these pairs as the POST body. "phone" carries the
        // country-code-prefixed digits built by validatePhoneNumber.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("name", name);
        parms.put("email", email);
        parms.put("phone", number);
        parms.put("country", country);
        parms.put("password", password);
        return parms;
      }
    };
    requestQueue.add(stringRequest);
  }

  private void initViews(View view) {
    etFullName = view.findViewById(R.id.full_name);
    etEmail = view.findViewById(R.id.email);
    etPhoneNumber = view.findViewById(R.id.phone_number);
    etPassword = view.findViewById(R.id.password);
    etConfirmPassword = view.findViewById(R.id.confirm_password);
    ccp = view.findViewById(R.id.ccp);
    btnNext = view.findViewById(R.id.next);
    termsAndConditions = view.findViewById(R.id.termsAndConditions);
  }

  private boolean validateFullName() {
    String fullNameInput = etFullName.getText().toString().trim();
    // The input is trimmed first, so a name made only of spaces counts as empty.
    if (TextUtils.isEmpty(fullNameInput)) {
      etFullName.setError("Full Name is required");
      etFullName.requestFocus();
      return false;
    }
    return true;
  }

  private boolean validateEmail() {
    String emailInput = etEmail.getText().toString().trim();

    if (TextUtils.isEmpty(emailInput)) {
      etEmail.setError("Email is required");
      etEmail.requestFocus();
      return false;
    } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
      etEmail.setError("Please enter a valid email");
      etEmail.requestFocus();
      return false;
    }
    return true;
  }

  private boolean validatePhoneNumber() {
    // Both fields are overwritten on every call, including calls that fail.
    phoneNumber = etPhoneNumber.getText().toString().trim();
    String countryCode = ccp.getSelectedCountryCodeWithPlus();
    int countryCodeAsInt = ccp.getSelectedCountryCodeAsInt();
    countryName = ccp.getSelectedCountryName();
    // Emptiness is judged on the digits alone, so input such as "( - )" reduces to "" and is
    // reported as missing.
    if (TextUtils.isEmpty(getOnlyDigits(phoneNumber))) {
      etPhoneNumber.setError("Phone Number is required");
      etPhoneNumber.requestFocus();
      return false;
    }
    Phonenumber.PhoneNumber phoneNumberInput = new Phonenumber.PhoneNumber();
    phoneNumberInput.setCountryCode(countryCodeAsInt);
    // The national part is only the digits. The country code comes from the picker as an int, e.g.
    // 44, and libphonenumber checks the pair against that region's rules.
    phoneNumberInput.setNationalNumber(Long.parseLong(getOnlyDigits(phoneNumber)));
    boolean isValid = PhoneNumberUtil.getInstance().isValidNumber(phoneNumberInput);
    // The field is rewritten to bare digits whether or not the number is valid, e.g. "(555)
    // 123-4567" becomes "5551234567".
    etPhoneNumber.setText(getOnlyDigits(phoneNumber));
    if (!isValid) {
      etPhoneNumber.setError("Please enter a valid phone number");
      etPhoneNumber.requestFocus();
      return false;
    }
    // The picker's "+code" prefix is joined to the digits, giving the value sent as "phone".
    phoneNumber = countryCode + getOnlyDigits(phoneNumber);
    return true;
  }

  private String getOnlyDigits(String s) {
    // Removes every character outside 0-9. The pattern is compiled anew on each call.
    Pattern pattern = Pattern.compile("[^0-9]");
    Matcher matcher = pattern.matcher(s);
    return matcher.replaceAll("");
  }

  private boolean validatePassword() {
    String passwordInput = etPassword.getText().toString().trim();

    if (TextUtils.isEmpty(passwordInput)) {
      etPassword.setError("Password is required");
      etPassword.requestFocus();
      return false;
    } else if (passwordInput.length() < 8) {
      etPassword.setError("Password should be at least 8 characters long");
      etPassword.requestFocus();
      return false;
    }
    return true;
  }

  private boolean validateConfirmPassword() {
    String confirmPasswordInput = etConfirmPassword.getText().toString().trim();
    String passwordInput = etPassword.getText().toString().trim();

    if (TextUtils.isEmpty(confirmPasswordInput)) {
      etConfirmPassword.setError("Confirm Password is required");
      etConfirmPassword.requestFocus();
      return false;
    } else if (!confirmPasswordInput.equals(passwordInput)) {
      etConfirmPassword.setError("Passwords do not match");
      etConfirmPassword.requestFocus();
      return false;
    }
    return true;
  }

}
