/*
 * Login screen that sends the typed mobile number to the server. The button runs a local non-blank
 * check and then ApiMethods.jsonLogin. A true status saves the returned User in preferences and
 * opens VerifyMobileActivity, and a false status shows the server message in a dialog. A failure
 * shows a toast and, if the error body carries a mobile error, shows it on the input.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.common.base.Strings;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends LangBaseActivity {
    private Activity mActivity;
    private PreferenceClass preferenceClass;

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.btn_request)
    Button btnRequest;
    private AwesomeValidation mAwesomeValidation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView, because ButterKnife looks up btnRequest and the other
        // views in the inflated layout; before that they are null.
        ini();
        btnRequest.setOnClickListener(view -> {
            if(checkData()) {
                jsonLogin();

            }
        });
    }

    private void jsonLogin() {
        // The fixed prefix is joined to the typed text as is, so typing 501234567 sends
        // 966501234567, and any spaces or leading zero the user typed are sent with it.
        new ApiMethods(mActivity, true).jsonLogin("966"+editMobile.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {

                if(result.isStatus()){
                    // The cast expects getData to hold a User whenever the status is true.
                    preferenceClass.setUser((User) result.getData());
                    Bundle bundle = new Bundle();
                    StaticMethods.openActivityWithData(mActivity,VerifyMobileActivity.class,bundle,false);

                }else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastError(msg,mActivity);

                // The cast expects the failure object to be the network library's ANError.
                ANError e = (ANError) result;
                try {


                    // A null error body becomes an empty string, which the JSONObject parser
                    // rejects; that JSONException, like a body without an errors object, ends in
                    // the catch below.
                    JSONObject response = new JSONObject(Strings.nullToEmpty(e.getErrorBody()));
                    JSONObject jsonErrors = response.getJSONObject("errors");
                    if (jsonErrors.has("mobile")) {
                        // Only the first message in the mobile array is shown, as the field's
                        // inline error.
                        editMobile.setError(jsonErrors.getJSONArray("mobile").getString(0));

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }


    private boolean checkData() {
        return mAwesomeValidation.validate();

    }

    private void ini() {

        mActivity = this;
        ButterKnife.bind(mActivity);
        preferenceClass = new PreferenceClass(mActivity);
        preferenceClass.checkLang();
        myAwesomeValidation();

    }

    private void myAwesomeValidation() {
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.RED);
        // The pattern needs only one non-whitespace character, so empty or spaces-only input fails
        // while any letters or digits pass; a failing field is coloured with the red set above.
        mAwesomeValidation.addValidation(mActivity, R.id.edit_mobile, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.please_add_mobile);


    }
}
