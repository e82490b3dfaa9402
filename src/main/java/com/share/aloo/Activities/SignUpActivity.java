/*
 * Collects name, email, gender, city and account type, checks that name, email and city are set,
 * and asks the server whether the email may be used. If it may, a client account is registered, or
 * the fields are handed to the shared agent object. City options are loaded from the server on
 * create, and the chosen city's id is kept in cityId. The Firebase instance token is fetched in
 * ini and replaces the placeholder in mToken when it arrives; the client registration sends it.
 * Request failures go through failHandle, which merges per-field errors into one dialog.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.General.SpinnerEnum;
import com.share.aloo.Models.SpinnerData;
import com.share.aloo.Models.SpinnerDataItem;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Completes registration after the code check for a new account: a client registers here and goes
 * to the main screen; an agent continues with the agent steps.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Set to this activity in ini; the requests, dialogs and toasts use it as their context.
     */
    private Activity mActivity;
    @BindView(R.id.edit_full_name)
    EditText editFullName;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.radio_group_gender)
    RadioGroup radioGroupGender;
    @BindView(R.id.spinner_city)
    PowerSpinnerView spinnerCity;
    @BindView(R.id.radio_group_type)
    RadioGroup radioGroupType;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * Built in ini; jsonRegister reads the stored user from it and writes the registered one back.
     */
    private PreferenceClass preferenceClass;
    /**
     * 0 until a city is chosen in the spinner.
     */
    private int cityId;
    /**
     * Placeholder until the Firebase token arrives, as in AgentSignUpStep3Fragment.
     */
    @NonNull
    private String mToken = "token";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected boolean isShowBack() {
        return false;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.sign_up);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ini must come first because it binds the views and sets mActivity, which fillCities and
        // the listeners below use.
        ini();
        fillCities();
        tvTerms.setOnClickListener(v -> StaticMethods.openActivityWithoutData(mActivity, TermsActivity.class, false));
        btnRequest.setOnClickListener(v -> {
            // A failed check shows its own error and sends no request.
            if (checkData()) {
                jsonVerifyEmail();
            }
        });
    }

    private boolean checkData() {
        // The text is trimmed before the test, so a name made only of spaces counts as empty.
        if (Strings.isNullOrEmpty(editFullName.getText().toString().trim())) {
            editFullName.setError(getString(R.string.please_add_name));
            return false;
        }
        // Only emptiness is tested; no email format check is done here.
        if (Strings.isNullOrEmpty(editEmail.getText().toString().trim())) {
            editEmail.setError(getString(R.string.please_add_email));
            return false;
        }
        // cityId stays 0 until a spinner item is picked, so this catches both no choice and a city
        // list that never loaded.
        if (cityId == 0) {
            StaticMethods.showToastError(getString(R.string.please_choose_city), mActivity);
            return false;
        }
        return true;
    }

    private String getGender() {
        // Any id other than radio_female gives "MALE", including -1 when no button is checked.
        return radioGroupGender.getCheckedRadioButtonId() == R.id.radio_female ? "FEMALE" : "MALE";
    }

    /**
     * A taken email is refused by the server; its message is shown and nothing else happens.
     */
    private void jsonVerifyEmail() {
        new ApiMethods(mActivity, true).jsonVerifyEmail(editEmail.getText().toString(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // Anything but radio_agent, including no choice, takes the client path.
                    if (radioGroupType.getCheckedRadioButtonId() == R.id.radio_agent) {
                        openAgentSteps();
                    } else {
                        jsonRegister();
                    }
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // failHandle casts result to ANError, so this path expects the network layer to
                // pass that type.
                failHandle(result, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void jsonRegister() {
        User user = new User();
        user.setName(editFullName.getText().toString());
        user.setEmail(editEmail.getText().toString());
        user.setGender(getGender());
        user.setCity_id(cityId);
        // mToken holds whatever it has at tap time: the Firebase token if it has already arrived,
        // else the placeholder.
        new ApiMethods(mActivity, true).jsonRegister(user, mToken, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // Success needs a user already stored in preferences, because its access token is
                // read before the new user is saved.
                if (result.isStatus()) {
                    // The stored access token is kept, as after the agent registration.
                    String token = preferenceClass.getUser().getAccess_token();
                    // The response data is cast to User and becomes the stored user.
                    User mUser = (User) result.getData();
                    mUser.setAccess_token(token);
                    preferenceClass.setUser(mUser);
                    // The main screen opens only after the new user has been stored.
                    StaticMethods.openActivity(mActivity, MainActivity.class, true);
                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                failHandle(result, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The agent steps send name, email, gender and city from the shared agent object.
     */
    private void openAgentSteps() {
        // Only name, email, gender and city are set here; the rest of the shared object is left as
        // getParseObjectAgent returned it.
        User agent = AgentRegisterData.getParseObjectAgent();
        agent.setName(editFullName.getText().toString());
        agent.setEmail(editEmail.getText().toString());
        agent.setGender(getGender());
        agent.setCity_id(cityId);
        AgentRegisterData.setObjectAgent(agent);
        // No register request is sent on this path.
        StaticMethods.openActivityWithoutData(mActivity, AgentCompleteSignUpActivity.class, false);
    }

    /**
     * Shows the first error of each form field from data.errors, or the message when there are none.
     */
    private void failHandle(Object result, String msg) {
        // Anything other than an ANError fails this cast with a ClassCastException, which is not
        // caught here.
        ANError anError = (ANError) result;
        String errors = "";
        try {
            // A null body becomes "", which fails to parse and lands in the catch, as does a body
            // without data.errors; errors then stays empty and msg is shown.
            JSONObject error = new JSONObject(Strings.nullToEmpty(anError.getErrorBody())).getJSONObject("data").getJSONObject("errors");
            // Only the first message of each field is taken, in the order name, email, gender,
            // city_id, each followed by a newline. For example, errors
            // {"email":["taken"],"city_id":["required"]} give "taken\nrequired\n", which is shown
            // trimmed as two lines.
            if (error.has("name")) {
                errors = errors + error.getJSONArray("name").getString(0) + "\n";
            }
            if (error.has("email")) {
                errors = errors + error.getJSONArray("email").getString(0) + "\n";
            }
            if (error.has("gender")) {
                errors = errors + error.getJSONArray("gender").getString(0) + "\n";
            }
            if (error.has("city_id")) {
                errors = errors + error.getJSONArray("city_id").getString(0) + "\n";
            }
        } catch (JSONException e) {
            // If a field fails to parse, the messages already added are still shown.
            e.printStackTrace();
        }
        LoadingAndDialog.responseDialog(mActivity, errors.isEmpty() ? msg : errors.trim());
    }

    private void fillCities() {
        // Loaded once, on create. On a refusal or failure only a toast appears and the spinner
        // stays empty, so cityId stays 0 and checkData blocks sending.
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.CITIES, 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    setCitiesData((SpinnerData) result.getData());
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String errorMessage) {
                StaticMethods.showToastError(errorMessage, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setCitiesData(SpinnerData data) {
        // A null or empty list leaves the spinner and its listener untouched.
        if (data != null && data.getCities() != null && data.getCities().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem city : data.getCities()) {
                stringList.add(city.getName());
            }
            spinnerCity.setItems(stringList);
            // Names were added in the list's own order, so spinner index i maps to the city at
            // index i; picking the third name sets cityId to the id of data.getCities().get(2).
            spinnerCity.setOnSpinnerItemSelectedListener((i, s) ->
                    cityId = data.getCities().get(i).getId());
        }
    }

    private void ini() {
        mActivity = this;
        // Fills the @BindView fields; nothing may touch those views before this runs.
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        preferenceClass = new PreferenceClass(mActivity);
        // The token arrives asynchronously, and mToken keeps its placeholder until then. The
        // listener is scoped to this activity, so it is dropped once the activity stops.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(mActivity, instanceIdResult -> {
                    mToken = instanceIdResult.getToken();
                    Log.v("mToken", mToken);
                });
    }
}
