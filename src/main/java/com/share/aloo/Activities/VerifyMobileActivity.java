/*
 * Mobile verification screen: it shows the stored mobile number, starts a two-minute countdown and
 * sends the code to the server as soon as the OTP view reports it complete. ini binds the views
 * and reads whether the user came from profile editing. It also requests the Firebase instance
 * token in the background and starts the timer. The token, the edit flag and the stored mobile all
 * go with the verify request. When the countdown ends, the timer hides and the resend option
 * appears. A resend repeats the login request for the same number and is allowed only once per
 * screen.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import in.aabhasjindal.otptextview.OTPListener;
import in.aabhasjindal.otptextview.OtpTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VerifyMobileActivity extends LangBaseActivity {
    private Activity mActivity;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.otp_view)
    OtpTextView otpView;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.txt_timer)
    TextView txtTimer;
    private PreferenceClass preferenceClass;
    private boolean isResend;
    /**
     * Value sent to the server until the Firebase token arrives; a code completed before then goes
     * out with this value.
     */
    private String mToken = "token";
    /**
     * False unless the launch bundle sets "IS_EDIT_PROFILE"; passed through to the verify request.
     */
    private boolean isFromEditProfile;
    private CountDownTimer counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ini();
        tvPrivacy.setOnClickListener(v -> {
            StaticMethods.openActivityWithoutData(mActivity, PrivacyPolicyActivity.class, false);
        });

        tvResend.setOnClickListener(v -> {
            // isResend becomes true only after a resend the server accepts, so a failed attempt
            // can be retried but a second successful one is refused with a toast.
            if (!isResend) {
                jsonResend();
            } else {
                StaticMethods.showToastError(getString(R.string.please_try_again_later), mActivity);
            }
        });
        otpView.setOtpListener(new OTPListener() {
            @Override
            public void onInteractionListener() {
            }

            @Override
            public void onOTPComplete(String otp) {
                jsonVerify(otp);
            }
        });
    }

    private void jsonVerify(String code) {
        // Expects a user already stored in preferences; on success the server's user replaces it.
        new ApiMethods(mActivity, true).jsonVerifyUser(preferenceClass.getUser().getMobile(), code, isFromEditProfile, mToken, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    User mUser = (User) result.getData();
                    preferenceClass.setUser(mUser);
                    // A registered user (flag 1) goes to the main screen, anyone else to sign-up.
                    if (mUser.getIsRegistered() == 1) {
                        StaticMethods.openActivity(mActivity, MainActivity.class, true);
                    } else {
                        StaticMethods.openActivityWithoutData(mActivity, SignUpActivity.class, true);
                    }
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object object, String error) {
                LoadingAndDialog.responseDialog(mActivity, error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void jsonResend() {
        // Resend calls the login endpoint again with the stored mobile number.
        new ApiMethods(mActivity, true).jsonLogin(preferenceClass.getUser().getMobile(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    isResend = true;
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object object, String error) {
                LoadingAndDialog.responseDialog(mActivity, error);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        imgBack.setOnClickListener(v -> finish());
        preferenceClass = new PreferenceClass(mActivity);
        FirebaseApp.initializeApp(mActivity);
        if (preferenceClass.getUser() != null) {
            tvMobile.setText(preferenceClass.getUser().getMobile());
        }
        if (getIntent() != null) {
            Bundle getBundle = getIntent().getBundleExtra("bundle_extra");
            if (getBundle != null) {
                isFromEditProfile = getBundle.getBoolean("IS_EDIT_PROFILE");
            }
        }
        // The token arrives asynchronously; because the listener is tied to the activity, it is
        // dropped once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(mActivity, instanceIdResult -> {
            mToken = instanceIdResult.getToken();
            Log.v("mToken", mToken);
        });
        startCounter();
    }


    private void startCounter() {
        // 120000 ms in total with a tick every 1000 ms.
        counter = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Minutes and leftover seconds, without zero padding: at 65000 ms this gives 1
                // minute and 65 − 60 = 5 seconds, shown as "1 : 5 ".
                txtTimer.setText(String.format(Locale.UK, "%d : %d ",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                txtTimer.setVisibility(View.GONE);
                tvResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the views of a destroyed screen.
        counter.cancel();
    }
}
