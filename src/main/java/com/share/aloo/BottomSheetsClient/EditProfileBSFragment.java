/*
 * Lets the signed-in user edit name, email and gender and replace the profile picture from a
 * bottom sheet. ini binds the views, sets up validation and click handlers, then fills the fields
 * from the user stored in PreferenceClass. The request button validates both text fields and sends
 * the update. A picked image is previewed and uploaded at once through onActivityResult. Both
 * successful answers replace the stored user but keep the old access token, and field errors from
 * a failed update appear on the matching inputs.
 */
package com.share.aloo.BottomSheetsClient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

import net.alhazmy13.gota.Gota;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileBSFragment extends BottomSheetDialogFragment {


    @BindView(R.id.img_user)
    RoundedImageView imgUser;
    @BindView(R.id.img_upload)
    RoundedImageView imgUpload;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_full_name)
    EditText editFullName;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.linear_gender)
    LinearLayout linearGender;
    @BindView(R.id.linear_male)
    LinearLayout linearMale;
    @BindView(R.id.txt_male)
    TextView txtMale;
    @BindView(R.id.linear_female)
    LinearLayout linearFemale;
    @BindView(R.id.txt_female)
    TextView txtFemale;
    @BindView(R.id.btn_request)
    Button btnRequest;


    /**
     * Holds MALE or FEMALE as set by the gender tabs, or whatever gender the stored user carries;
     * it is sent unchanged with the update.
     */
    private String genderType =
            "MALE";
    private Activity mActivity;
    private AwesomeValidation mAwesomeValidation;
    /**
     * Supplies the current user for filling the form, and the access token that is kept across
     * updates; created in ini.
     */
    private PreferenceClass preferenceClass;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_edit_profile, container, false);
        ini(view);
        btnRequest.setOnClickListener(view1 -> {

            // Nothing is sent unless both text fields pass; the validator colours failing fields
            // red.
            if (checkData()) {
                updateProfile();
            }
        });
        return view;
    }

    private void updateProfile() {

        // Only name, email and gender are copied in; the mobile field is shown, but its text is
        // not sent.
        User mUser = new User();
        mUser.setName(editFullName.getText().toString());
        mUser.setEmail(editEmail.getText().toString());
        mUser.setGender(genderType);

        new ApiMethods(mActivity, true).jsonUpdateProfile(mUser, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {

                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);

                    // keep the stored access token, the response does not carry it
                    String token = preferenceClass.getUser().getAccess_token();
                    User user = (User) result.getData();
                    user.setAccess_token(token);
                    preferenceClass.setUser(user);
                    // The sheet closes only on success, so a refused update leaves the entered
                    // text in place.
                    dismiss();

                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // The general message is shown first; the error body is then parsed to mark the
                // fields the server rejected.
                LoadingAndDialog.responseDialog(mActivity, msg);
                ANError anError = (ANError) result;
                try {
                    // Expected error body shape: {"data":{"errors":{"name":[...],"email":[...]}}};
                    // only the first message of each list is shown on its field.
                    // A null body (no answer) is parsed as empty, which throws JSONException.
                    JSONObject errors = new JSONObject(Strings.nullToEmpty(anError.getErrorBody())).
                            getJSONObject("data").getJSONObject("errors");


                    if (errors.has("name")) {
                        editFullName.setError(errors.getJSONArray("name").
                                getString(0));
                    }
                    if (errors.has("email")) {
                        editEmail.setError(errors.getJSONArray("email").
                                getString(0));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {

            }
        });


    }

    private boolean checkData() {

        // Runs every rule added in myAwesomeValidation and returns false if any of them fails.
        return mAwesomeValidation.validate();

    }

    private void ini(View rootView) {

        mActivity = getActivity();

        ButterKnife.bind(this, rootView);

        preferenceClass = new PreferenceClass(mActivity);

        // Validation and handlers are set before fillData. fillData runs last so the stored gender
        // replaces the MALE default and is drawn at once.
        myAwesomeValidation();
        iniItems();
        fillData();

    }

    private void fillData() {

        // With no stored user, the form stays empty and the gender stays MALE.
        if (preferenceClass.getUser() != null) {
            User user = preferenceClass.getUser();
            editFullName.setText(user.getName());
            editEmail.setText(user.getEmail());
            // Shows the stored mobile without the "966" country code, as the mobile fields take it;
            // a value shorter than three characters throws here.
            editMobile.setText(preferenceClass.getUser().getMobile().substring(3));
            genderType = user.getGender();
            setGenderChange();
        }
    }

    private void iniItems() {

        // Each tab only changes genderType and redraws; nothing is sent until the request button
        // is pressed.
        linearFemale.setOnClickListener(view -> {

            genderType = "FEMALE";
            setGenderChange();

        });
        linearMale.setOnClickListener(view -> {

            genderType = "MALE";
            setGenderChange();

        });


        imgUpload.setOnClickListener(view -> {
            chooseImage();
        });
    }

    private void chooseImage() {
        // Asks for camera and storage access. The picker opens only when all three permissions are
        // granted; a denial does nothing.
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestId, response) -> {
                    if (response.isAllGranted()) {
                        getPicture();
                    }

                })
                .check();
    }

    private void getPicture() {
        // Started from the fragment, so its result returns to this fragment's onActivityResult.
        // Single mode with max size 1 and request code 100 are what that method expects.
        ImagePicker.with(EditProfileBSFragment.this)
                .setToolbarColor("#FFFFFF")
                .setStatusBarColor("#EF5E2E")
                .setToolbarTextColor("#110028")
                .setToolbarIconColor("#110028")
                .setProgressBarColor("#EF5E2E")
                .setBackgroundColor("#212121")
                .setCameraOnly(false)
                .setMultipleMode(false)
                .setFolderMode(false)
                .setShowCamera(true)
                .setImageTitle(mActivity.getString(R.string.gallary))
                .setDoneTitle(mActivity.getString(R.string.done_2))
                .setMaxSize(1)
                .setSavePath("ImagePicker")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }


    /**
     * Any value other than MALE is drawn as female. The chosen tab gets the selected background
     * and white text; the other loses its background and gets grey text.
     */
    private void setGenderChange() {
        if (genderType.equals("MALE")) {
            linearFemale.setBackgroundResource(0);
            linearMale.setBackgroundResource(R.drawable.bg_gender_select);
            txtMale.setTextColor(Color.parseColor("#FFFFFF"));
            txtFemale.setTextColor(Color.parseColor("#9B94A4"));
        } else {
            linearFemale.setBackgroundResource(R.drawable.bg_gender_select);
            linearMale.setBackgroundResource(0);
            txtFemale.setTextColor(Color.parseColor("#FFFFFF"));
            txtMale.setTextColor(Color.parseColor("#9B94A4"));
        }
    }

    private void myAwesomeValidation() {
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.RED);

        // Both rules only require some non-space character: "   " fails and " a@b" passes. The
        // email's format is not checked here.
        mAwesomeValidation.addValidation(editEmail,

                "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.please_add_email));


        mAwesomeValidation.addValidation(editFullName,

                "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.please_add_name));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code given to the picker; any other result passes straight to super
        // below.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {

            // The picker returns its choice under this key, and only the first image is used.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");


            if (images != null && images.size() > 0) {

                Glide.with(mActivity)
                        .load(images.get(0).getPath())
                        .into(imgUser);
                imagePath = images.get(0).getPath();
                Log.v("imgPath", imagePath);
                // The upload starts as soon as an image is picked, without waiting for the request
                // button.
                jsonUploadImage();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Path of the last picked image, read by jsonUploadImage; empty until a picture is chosen.
     */
    private String imagePath = "";


    private void jsonUploadImage() {
        new ApiMethods(mActivity, true).jsonUpdateProfileImage(imagePath, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {

                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);

                    // Keeps the token the same way as the profile update, but the sheet stays open
                    // so other edits can still be sent.
                    String token = preferenceClass.getUser().getAccess_token();
                    User user = (User) result.getData();
                    user.setAccess_token(token);
                    preferenceClass.setUser(user);


                } else {
                    LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                LoadingAndDialog.responseDialog(mActivity, msg);

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Applied in onCreate so the theme is in place when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.BottomSheetDialogTheme);

    }
}
