/*
 * Shows the login form and signs the user in against the backend. Clicking the login button checks
 * the email and password for emptiness, then `callApi` posts them as JSON through a lazily created
 * Volley queue while a loading dialog is shown. On success the credentials are saved and the host
 * activity is asked, through `FragmentCallBack`, to show the dashboard; on failure a server or
 * generic message is shown. The host activity must implement `FragmentCallBack`, and `init` must
 * run before `onClick` because the listeners use the views and fragments that `init` sets.
 */
package com.zennerio.krypton.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zennerio.krypton.R;
import com.zennerio.krypton.database.CustomSharedPreferences;
import com.zennerio.krypton.interfaces.FragmentCallBack;
import com.zennerio.krypton.ui.activities.otp.OtpEmail;
import com.zennerio.krypton.ui.dialogs.LoadingDialog;
import com.zennerio.krypton.utils.Constant;
import com.zennerio.krypton.utils.IMessage;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LoginFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LoginFragment extends Fragment {

    /**
     * Bundle keys used by `newInstance` to store its two values and by `onCreate` to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    AppCompatButton login_btn;
    ImageView logo_img;
    private TextView forgot_password_text, create_account;

    /**
     * Both target fragments are created anew in `init` each time the view is inflated, then handed
     * to the host callback on navigation.
     */
    private DashboardFragment dashboardFragment;
    private RegisterFragment registerFragment;
    /**
     * Set in `onAttach` and cleared in `onDetach`, so it is null whenever the fragment is not
     * attached.
     */
    private FragmentCallBack fragmentCallBack;
    /**
     * Created on the first login attempt and reused by every later attempt from the same fragment
     * instance.
     */
    private RequestQueue queue;

    private String mParam1;
    private String mParam2;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LoginFragment.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        // Values go into the arguments bundle, which the framework keeps when it recreates the
        // fragment, so `onCreate` can read them again.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // `newInstance`.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // `init` must come first because `onClick` attaches listeners to the views that `init`
        // looks up.
        init(view);
        onClick(view);

        //check for light & dark mode
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The mask keeps only the night-mode bits, so only an explicit night setting swaps the
        // logo; light or undefined modes keep the layout's default image.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            if (getActivity() != null) {
                logo_img.setImageDrawable(getResources().getDrawable(R.drawable.icon_dark, getActivity().getApplicationContext().getTheme()));
            }

        }

        return view;
    }

    private void onClick(View view) {
        login_btn.setOnClickListener(v -> {
            if (getActivity() != null) {
                try {
                    EditText emailEditText = view.findViewById(R.id.email);
                    EditText passwordEditText = view.findViewById(R.id.password);

                    // Email is checked before password, so with both empty only the email field
                    // shows an error. Text is not trimmed, so a field holding only spaces passes.
                    if (emailEditText.getText().toString().isEmpty()) {
                        emailEditText.setError("Email is required");
                    } else if (passwordEditText.getText().toString().isEmpty()) {
                        passwordEditText.setError("Password is required");
                    } else {
                        // A `JSONException` from building the request body is caught below and
                        // only logged, so no request is sent.
                        callApi(view, emailEditText.getText().toString(), passwordEditText.getText().toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the OTP email screen without passing any email extra.
        forgot_password_text.setOnClickListener(v -> startActivity(new Intent(view.getContext(), OtpEmail.class)));

        create_account.setOnClickListener(v -> {
            // Asks the host to place the register fragment in the shared container, with the same
            // flag the dashboard switch uses.
            fragmentCallBack.onDataPass(registerFragment, R.id.fragment_container_view, true);
        });
    }

    private void callApi(View view, String email, String password) throws JSONException {
        // The dialog is shown before the request and hidden in both the success and the error
        // callback.
        LoadingDialog loading = new LoadingDialog(getActivity());
        loading.initDialog();
        loading.showDialog();

        if (queue == null) {
            queue = Volley.newRequestQueue(view.getContext());
        }

        String url = Constant.BASE_URL + Constant.LOGIN_ACCOUNT_END_POINT;

        JSONObject params = new JSONObject();
        params.put("email", email);
        params.put("password", password);

        // Volley delivers both callbacks on the main thread. The request body is `{"email": ...,
        // "password": ...}`.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {
                    // The response body is not read; any successful JSON response counts as a
                    // login. The saved email and password are what `ProfileFragment` later reads
                    // back through `getPrefData`.
                    new CustomSharedPreferences(view.getContext()).storeData(email, password);
                    loading.hideDialog();
                    // The response can arrive after `onDetach` has cleared the callback, so
                    // navigation is skipped in that case.
                    if (fragmentCallBack != null) {
                        fragmentCallBack.onDataPass(dashboardFragment, R.id.fragment_container_view, true);
                    }
                },
                error -> {
                    loading.hideDialog();
                    error.printStackTrace();
                    if (error != null) {
                        // `networkResponse` is null when no HTTP reply came back, for example on a
                        // timeout or with no connection, so only the generic message can be shown.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null) {
                            try {
                                // The body is parsed as JSON before the status is checked. A 401
                                // whose JSON body has a `message` shows that text; a 500 shows the
                                // generic message; a body that is not JSON falls into the catch
                                // below.
                                String errorCode = String.valueOf(networkResponse.statusCode);
                                String responseResult = new String(
                                        networkResponse.data, StandardCharsets.UTF_8);

                                JSONObject jsonObject = new JSONObject(responseResult);
                                if (errorCode.equals("400") || errorCode.equals("401")) {
                                    // If the key `message` is missing, `getString` throws and the
                                    // catch shows the generic message instead.
                                    IMessage.showIMessage(jsonObject.getString("message"));
                                } else
                                    IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);

                            } catch (JSONException exception) {
                                loading.hideDialog();
                                exception.printStackTrace();
                                IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                            }
                        } else {
                            IMessage.showIMessage(Constant.TOAST_ERROR_MESSAGE);
                        }
                    }

                });

        // The request is only queued here; `callApi` returns at once and the result arrives in the
        // callbacks above.
        queue.add(stringRequest);

    }

    void init(View view) {
        login_btn = view.findViewById(R.id.login_btn);
        forgot_password_text = view.findViewById(R.id.forgot_password_text);
        create_account = view.findViewById(R.id.create_account);
        logo_img = view.findViewById(R.id.logo_img);
        dashboardFragment = new DashboardFragment();
        registerFragment = new RegisterFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws `ClassCastException` if the host activity does not implement
        // `FragmentCallBack`.
        fragmentCallBack = (FragmentCallBack) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callback is cleared so that late network callbacks see null and skip navigation.
        fragmentCallBack = null;
    }

}
