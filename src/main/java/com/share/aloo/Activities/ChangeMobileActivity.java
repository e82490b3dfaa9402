/*
 * Screen where the user submits a new mobile number. Tapping the request button checks that the
 * field is not blank, puts "966" in front of the entered text and sends it through
 * ApiMethods.jsonChangeMobile. On a success status, the returned User replaces the stored one and
 * VerifyMobileActivity opens with IS_EDIT_PROFILE set to true. A failed status or a failed call
 * shows the message in a dialog. ini must run before the listener is attached, because it binds
 * the widgets and builds the validator that checkData relies on.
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

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

public class ChangeMobileActivity extends LangBaseActivity {

    /************************Variables*****************************/
    private Activity mActivity;
    private PreferenceClass preferenceClass;
    private AwesomeValidation mAwesomeValidation;
    /************************Widgets*****************************/
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /*************************Override Methods************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ini();
        // btnRequest is only non-null after ButterKnife.bind inside ini, so this listener must be
        // set after ini.
        btnRequest.setOnClickListener(view -> {
            if (checkData())
                jsonChangeMobile();
        });
    }
    /*************************Json Methods************************/
    private void jsonChangeMobile() {
        // The field text is appended as typed, with no trimming, so "501234567" is sent as
        // "966501234567", and " 5" is sent with its space.
        new ApiMethods(mActivity,true)
                .jsonChangeMobile("966" + editMobile.getText().toString(), new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject responseObject) {

                        if(responseObject.isStatus()) {
                            // This cast assumes a successful response carries a User in getData;
                            // any other type would throw a ClassCastException here.
                            preferenceClass.setUser((User) responseObject.getData());
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("IS_EDIT_PROFILE",true);
                            StaticMethods.openActivityWithData(mActivity, VerifyMobileActivity.class,bundle,false);
                        }
                        else
                            LoadingAndDialog.responseDialog(mActivity, responseObject.getMessage());
                    }

                    @Override
                    public void onFailure(Object failureResponse, String failMsg) {
                        LoadingAndDialog.responseDialog(mActivity, failMsg);
                    }

                    // Nothing runs on finish; all user feedback is given in onResponse and
                    // onFailure.
                    @Override
                    public void onFinish() {

                    }
                });
    }
    /********************Check Data****************************/
    private boolean checkData() {

     // Returns false and colours the invalid field red when the mobile rule fails, which blocks
     // the request.
     return mAwesomeValidation.validate();
    }
    /*******************AwesomeValidation*************************/
    private void myAwesomeValidation() {

        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.RED);
        // The pattern only needs one non-whitespace character on some line, so "   " fails while
        // "abc" passes; digits and length are not checked.
        mAwesomeValidation.addValidation(mActivity, R.id.edit_mobile, "(?m)^\\s*\\S+[\\s\\S]*$", R.string.please_add_mobile);
    }
    /*************************Ini********************************/
    private void ini() {

        mActivity=this;
        // Binding must come before anything reads tvCode, editMobile or btnRequest, which are null
        // until then.
        ButterKnife.bind(this);
        preferenceClass=new PreferenceClass(mActivity);
        preferenceClass.checkLang();
        myAwesomeValidation();
    }

}
