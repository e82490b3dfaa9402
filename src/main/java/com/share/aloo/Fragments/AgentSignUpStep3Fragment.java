/*
 * Collects the images for the third agent sign-up step (four vehicle photos, plus one each for
 * personal, national ID, licence card and vehicle licence) and submits the registration. Tapping a
 * slot sets the static SELECT_IMG_ID, asks for permissions, and opens the image picker with that
 * id as request code. onActivityResult routes the returned images by request code into photoList
 * or a single path field, and updates that slot's preview and icons. The request button validates
 * the images, copies the paths onto the User held by AgentRegisterData, and posts it with the push
 * token fetched in ini.
 */
package com.share.aloo.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.ActivitiesAgent.FinishAgentSignUpActivity;
import com.share.aloo.Adapters.SelectedImageAdapter;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

import net.alhazmy13.gota.Gota;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentSignUpStep3Fragment extends Fragment {
    /**
     * Static, so every instance of the fragment shares it. It holds the request code of the last
     * picker launch, which comes back as requestCode in onActivityResult and picks the slot that
     * parseImage fills.
     */
    private static int SELECT_IMG_ID = Constants.SELECT_IMG_VEHICLE;
    @BindView(R.id.add_image)
    RoundedImageView addImage;
    @BindView(R.id.rv_select_images)
    RecyclerView rvSelectImages;
    @BindView(R.id.relative_personal)
    RelativeLayout relativePersonal;
    @BindView(R.id.img_personal)
    RoundedImageView imgPersonal;
    @BindView(R.id.img_personal_delete)
    ImageView imgPersonalDelete;
    @BindView(R.id.relative_national_id)
    RelativeLayout relativeNationalId;
    @BindView(R.id.img_national_id)
    RoundedImageView imgNationalId;
    @BindView(R.id.img_national_id_delete)
    ImageView imgNationalIdDelete;
    @BindView(R.id.relative_licence_card)
    RelativeLayout relativeLicenceCard;
    @BindView(R.id.img_licence_card)
    RoundedImageView imgLicenceCard;
    @BindView(R.id.img_licence_card_delete)
    ImageView imgLicenceCardDelete;
    @BindView(R.id.relative_vehicle_licence)
    RelativeLayout relativeVehicleLicence;
    @BindView(R.id.img_vehicle_licence)
    RoundedImageView imgVehicleLicence;
    @BindView(R.id.img_vehicle_licence_delete)
    ImageView imgVehicleLicenceDelete;
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.img_add_personal)
    ImageView imgAddPersonal;
    @BindView(R.id.img_add_national_id)
    ImageView imgAddNationalId;
    @BindView(R.id.img_add_licence_card)
    ImageView imgAddLicenceCard;
    @BindView(R.id.img_add_vehicle_licence)
    ImageView imgAddVehicleLicence;
    /**
     * Vehicle photos. checkData requires at least four, and getSelectedImages reads only indexes 0
     * to 3.
     */
    private ArrayList<Image> photoList;
    private SelectedImageAdapter selectedImageAdapter;
    /**
     * Each of these four paths is null until a picture is picked and "" after its delete icon is
     * tapped. checkData treats both as missing.
     */
    private String imgPersonalPath;
    private String imgNationalIdPath;
    private String imgLicenceCardPath;
    private String imgVehicleLicencePath;
    private Activity mActivity;
    private PreferenceClass preferenceClass;
    @NonNull
    private String mToken = "token";
    /**
     * Filled by getSelectedImages just before submission; nothing else writes them.
     */
    private String imgVehicle1Path, imgVehicle2Path, imgVehicle3Path, imgVehicle4Path;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent_sign_up_step3, container, false);
        // ini binds the views, so it must run before btnRequest is used here.
        ini(view);
        btnRequest.setOnClickListener(view1 -> getObjectAgent());

        return view;
    }

    /**
     * Does nothing unless checkData passes. Otherwise it updates the User stored in
     * AgentRegisterData with all eight image paths, stores it back, and then posts the object read
     * from that store.
     */
    private void getObjectAgent() {
        if (checkData()) {
            User user = AgentRegisterData.getParseObjectAgent();
            // Must come before the vehicle setters below, because they read the fields it fills.
            getSelectedImages();
            user.setVehicle_image1(imgVehicle1Path);
            user.setVehicle_image2(imgVehicle2Path);
            user.setVehicle_image3(imgVehicle3Path);
            user.setVehicle_image4(imgVehicle4Path);
            user.setImage(imgPersonalPath);
            user.setNational_id_image(imgNationalIdPath);
            user.setVehicle_license_image(imgVehicleLicencePath);
            user.setLicense_image(imgLicenceCardPath);
            AgentRegisterData.setObjectAgent(user);
            jsonSignUpAgent();

        }
    }

    /**
     * Takes the first four photos only. If the list holds eight after two four-image picks, images
     * five to eight are not sent. checkData guarantees at least four entries, so get cannot go out
     * of range here.
     */
    private void getSelectedImages() {
        imgVehicle1Path = photoList.get(0).getPath();
        imgVehicle2Path = photoList.get(1).getPath();
        imgVehicle3Path = photoList.get(2).getPath();
        imgVehicle4Path = photoList.get(3).getPath();
    }


    private void jsonSignUpAgent() {
        new ApiMethods(mActivity,true).jsonRegisterNew(AgentRegisterData.getParseObjectAgent()
                , mToken, new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            // The access token is taken from the user already stored, because the
                            // user in the response replaces the stored one. Without carrying it
                            // over, the stored user would keep whatever token the response held.
                            String token = preferenceClass.getUser().getAccess_token();
                            User mUser = (User) result.getData();
                            mUser.setAccess_token(token);
                            preferenceClass.setUser(mUser);
                            StaticMethods.openActivity(mActivity, FinishAgentSignUpActivity.class, true);
                        } else {
                            // A non-success status shows the server message and leaves the user on
                            // this screen.
                            LoadingAndDialog.responseDialog(mActivity, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        failHandle(result,msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * result is cast to ANError outside the try, so onFailure must pass an ANError. A
     * JSONException at any level, including a null body turned into "" by nullToEmpty, falls back
     * to a dialog with msg alone.
     */
    private void failHandle(Object result,String msg) {
        ANError e = (ANError) result;
        try {
            // The body is expected to look like {"data":{"errors":{field:[msg,...]}}}. If the body
            // is null or cannot be parsed, or a level is missing, the dialog shows msg alone.
            JSONObject parentObj = new JSONObject(Strings.nullToEmpty(e.getErrorBody()));
            JSONObject dataObj = parentObj.getJSONObject("data");
            JSONObject error = dataObj.getJSONObject("errors");
            parseErrorData(error, msg);
        } catch (JSONException e1) {
            e1.printStackTrace();
            LoadingAndDialog.responseDialog(mActivity, msg);
        }
    }

    /**
     * For each field name listed below, takes the first message of that field's array and appends
     * it with a newline. Keys not listed are ignored. Example:
     * {"email":["taken"],"iban_number":["bad"]} builds "taken\nbad\n". If a listed key holds a
     * non-array or an empty array, the JSONException reaches failHandle, which then shows msg
     * alone.
     */
    private void parseErrorData(JSONObject error, String msg) throws JSONException {
        String messages = "";
        if (error.has("name")) {
            messages = messages + error.getJSONArray("name").getString(0)+"\n";
        }
        if (error.has("email")) {
            messages = messages + error.getJSONArray("email").getString(0)+"\n";
        }
        if (error.has("gender")) {
            messages = messages + error.getJSONArray("gender").getString(0)+"\n";
        }
        if (error.has("national_id")) {
            messages = messages + error.getJSONArray("national_id").getString(0)+"\n";
        }
        if (error.has("citizenship_id")) {
            messages = messages + error.getJSONArray("citizenship_id").getString(0)+"\n";
        }
        if (error.has("vehicle_plate_letters")) {
            messages = messages + error.getJSONArray("vehicle_plate_letters").getString(0)+"\n";
        }
        if (error.has("vehicle_plate_numbers")) {
            messages = messages + error.getJSONArray("vehicle_plate_numbers").getString(0)+"\n";
        }
        if (error.has("vehicle_type")) {
            messages = messages + error.getJSONArray("vehicle_type").getString(0)+"\n";
        }
        if (error.has("vehicle_model")) {
            messages = messages + error.getJSONArray("vehicle_model").getString(0)+"\n";
        }
        if (error.has("city_id")) {
            messages = messages + error.getJSONArray("city_id").getString(0)+"\n";
        }
        if (error.has("region_id")) {
            messages = messages + error.getJSONArray("region_id").getString(0)+"\n";
        }
        if (error.has("bank_id")) {
            messages = messages + error.getJSONArray("bank_id").getString(0)+"\n";
        }
        if (error.has("iban_number")) {
            messages = messages + error.getJSONArray("iban_number").getString(0)+"\n";
        }
        if (error.has("national_id_image")) {
            messages = messages + error.getJSONArray("national_id_image").getString(0)+"\n";
        }
        if (error.has("image")) {
            messages = messages + error.getJSONArray("image").getString(0)+"\n";
        }
        if (error.has("vehicle_license_image")) {
            messages = messages + error.getJSONArray("vehicle_license_image").getString(0)+"\n";
        }
        if (error.has("license_image")) {
            messages = messages + error.getJSONArray("license_image").getString(0)+"\n";
        }
        if (error.has("vehicle_image1")) {
            messages = messages + error.getJSONArray("vehicle_image1").getString(0)+"\n";
        }
        if (error.has("vehicle_image2")) {
            messages = messages + error.getJSONArray("vehicle_image2").getString(0)+"\n";
        }
        if (error.has("vehicle_image3")) {
            messages = messages + error.getJSONArray("vehicle_image3").getString(0)+"\n";
        }
        if (error.has("vehicle_image4")) {
            messages = messages + error.getJSONArray("vehicle_image4").getString(0)+"\n";
        }

        // msg comes first, then a blank line, then one line per field message. With no listed
        // keys, only msg and the blank line are shown.
        LoadingAndDialog.responseDialog(mActivity, msg +"\n\n"+messages);
    }


    /**
     * Checks in a fixed order: vehicle photos, personal, licence card, national ID, vehicle
     * licence. Only the first missing item gets a toast, and the method returns false at once.
     */
    private boolean checkData() {
        if (photoList.size() < 4) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_img_vehicle), mActivity);
            return false;
        } else if (Strings.isNullOrEmpty(imgPersonalPath)) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_img_personal), mActivity);
            return false;
        } else if (Strings.isNullOrEmpty(imgLicenceCardPath)) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_img_licence_card), mActivity);
            return false;
        } else if (Strings.isNullOrEmpty(imgNationalIdPath)) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_img_national_id), mActivity);
            return false;
        } else if (Strings.isNullOrEmpty(imgVehicleLicencePath)) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_img_vehicle_licence), mActivity);
            return false;
        }
        return true;
    }

    private void ini(View view) {
        // Set first, because the binding step, the preferences, the adapter and the Firebase
        // listener all use it.
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);
        // Must follow ButterKnife.bind, because the listeners attach to the bound views.
        iniItems();
        // The list is created after iniItems, but no listener reads it until the user acts, so the
        // order causes no null access.
        photoList = new ArrayList<>();
        selectedImageAdapter = new SelectedImageAdapter(mActivity, photoList);
        rvSelectImages.setAdapter(selectedImageAdapter);
        // The fetch is asynchronous. Passing mActivity scopes the listener to that activity's
        // lifecycle, so the token may never arrive if the activity stops first.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(mActivity, instanceIdResult -> {
                    mToken = instanceIdResult.getToken();
                    Log.v("mToken",mToken);
                });
    }

    /**
     * Each slot tap stores its request code in SELECT_IMG_ID before chooseImage runs. Only the
     * vehicle button asks for multiple selection. Each delete icon resets its path to "", restores
     * the placeholder drawable, hides itself and shows the matching add icon again. That is the
     * reverse of what parseImage does on a pick.
     */
    private void iniItems() {
        addImage.setOnClickListener(view -> {
            SELECT_IMG_ID = Constants.SELECT_IMG_VEHICLE;
            chooseImage(true);
        });
        imgLicenceCard.setOnClickListener(view -> {
            SELECT_IMG_ID = Constants.SELECT_IMG_LICENSE_CARD;
            chooseImage(false);
        });
        imgVehicleLicence.setOnClickListener(view -> {
            SELECT_IMG_ID = Constants.SELECT_IMG_LICENSE_VEHICLE;
            chooseImage(false);
        });
        imgPersonal.setOnClickListener(view -> {
            SELECT_IMG_ID = Constants.SELECT_IMG_PERSONAL;
            chooseImage(false);
        });
        imgNationalId.setOnClickListener(view -> {
            SELECT_IMG_ID = Constants.SELECT_IMG_NATIONAL_ID;
            chooseImage(false);
        });
        imgLicenceCardDelete.setOnClickListener(view -> {
            imgLicenceCardPath = "";
            imgLicenceCard.setImageResource(R.drawable.bg_input_4);
            imgLicenceCardDelete.setVisibility(View.GONE);
            imgAddLicenceCard.setVisibility(View.VISIBLE);
        });
        imgNationalIdDelete.setOnClickListener(view -> {
            imgNationalIdPath = "";
            imgNationalId.setImageResource(R.drawable.bg_input_4);
            imgNationalIdDelete.setVisibility(View.GONE);
            imgAddNationalId.setVisibility(View.VISIBLE);
        });
        imgPersonalDelete.setOnClickListener(view -> {
            imgPersonalPath = "";
            imgPersonal.setImageResource(R.drawable.bg_input_4);
            imgPersonalDelete.setVisibility(View.GONE);
            imgAddPersonal.setVisibility(View.VISIBLE);
        });
        imgVehicleLicenceDelete.setOnClickListener(view -> {
            imgVehicleLicencePath = "";
            imgVehicleLicence.setImageResource(R.drawable.bg_input_4);
            imgVehicleLicenceDelete.setVisibility(View.GONE);
            imgAddVehicleLicence.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Asks for camera and both storage permissions through Gota. The picker opens only when all
     * are granted; if any is denied, nothing happens and no message is shown.
     */
    private void chooseImage(boolean isMultiple) {
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestId, response) -> {
                    if (response.isAllGranted()) {
                        getPicture(isMultiple);
                    }
                }).check();
    }

    /**
     * Allows four images in multiple mode and one otherwise. The request code is read from
     * SELECT_IMG_ID at launch, so the last slot tapped decides where the result goes.
     */
    private void getPicture(boolean isMultiple) {
        ImagePicker.with(this) //  Initialize ImagePicker with activity or fragment context
                .setToolbarColor("#FFFFFF")         //  Toolbar color
                .setStatusBarColor("#EF5E2E")       //  StatusBar color
                .setToolbarTextColor("#110028")     //  Toolbar text color (Title and Done button)
                .setToolbarIconColor("#110028")     //  Toolbar icon color (Back and Camera button)
                .setProgressBarColor("#EF5E2E")     //  ProgressBar color
                .setBackgroundColor("#212121")      //  Background color
                .setCameraOnly(false)               //  Camera mode
                .setMultipleMode(isMultiple)        //  Select multiple images or single image
                .setFolderMode(false)               //  Folder mode
                .setShowCamera(true)                //  Show camera button
                .setImageTitle(mActivity.getString(R.string.gallary))      //  Image title
                .setDoneTitle(mActivity.getString(R.string.done_2))               //  Done button title
                .setMaxSize(isMultiple ? 4 : 1)                     //  Max images can be selected
                .setSavePath("ImagePicker")         //  Image capture folder name
                .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                .setRequestCode(SELECT_IMG_ID)                //  Set request code
                .setKeepScreenOn(true)              //  Set Keep screen on
                .start();
    }

    /**
     * Cancelled results and null intents are dropped. The picker's images are read from the
     * "ImagePickerImages" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Image> mPaths = data.getParcelableArrayListExtra("ImagePickerImages");
                parseImage(mPaths, requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Vehicle picks must have exactly four images; anything else shows a toast and leaves
     * photoList unchanged. Single-slot picks use the first image: they load it with Glide, store
     * its path, show the delete icon and hide the add icon. Request codes that match no branch are
     * ignored.
     */
    private void parseImage(ArrayList<Image> mPaths, int requestCode) {
        if (requestCode == Constants.SELECT_IMG_VEHICLE) {
            if (mPaths != null && mPaths.size() == 4)
                fillImagesList(mPaths);
            else
                StaticMethods.showToastError(mActivity.getString(R.string.please_choose_minimum_4_image), mActivity);
        } else if (requestCode == Constants.SELECT_IMG_PERSONAL) {
            if (mPaths != null && mPaths.size() > 0) {
                Image image = mPaths.get(0);
                Glide.with(mActivity).load(image.getPath()).into(imgPersonal);
                imgPersonalPath = image.getPath();
                imgPersonalDelete.setVisibility(View.VISIBLE);
                imgAddPersonal.setVisibility(View.GONE);
            }
        } else if (requestCode == Constants.SELECT_IMG_NATIONAL_ID) {
            if (mPaths != null && mPaths.size() > 0) {
                Image image = mPaths.get(0);
                Glide.with(mActivity).load(image.getPath()).into(imgNationalId);
                imgNationalIdPath = image.getPath();
                imgNationalIdDelete.setVisibility(View.VISIBLE);
                imgAddNationalId.setVisibility(View.GONE);
            }
        } else if (requestCode == Constants.SELECT_IMG_LICENSE_CARD) {
            if (mPaths != null && mPaths.size() > 0) {
                Image image = mPaths.get(0);
                Glide.with(mActivity).load(image.getPath()).into(imgLicenceCard);
                imgLicenceCardPath = image.getPath();
                imgLicenceCardDelete.setVisibility(View.VISIBLE);
                imgAddLicenceCard.setVisibility(View.GONE);
            }
        } else if (requestCode == Constants.SELECT_IMG_LICENSE_VEHICLE) {
            if (mPaths != null && mPaths.size() > 0) {
                Image image = mPaths.get(0);
                Glide.with(mActivity).load(image.getPath()).into(imgVehicleLicence);
                imgVehicleLicencePath = image.getPath();
                imgVehicleLicenceDelete.setVisibility(View.VISIBLE);
                imgAddVehicleLicence.setVisibility(View.GONE);
            }
        }
    }

    private void fillImagesList(ArrayList<Image> mPaths) {
        // Appends without clearing, so a second four-image pick gives eight entries.
        this.photoList.addAll(mPaths);
        selectedImageAdapter.notifyDataSetChanged();
        // The click listener is set again on each fill. It removes the tapped position from
        // photoList and tells the adapter which row went, which can take the count back below four
        // and make checkData fail.
        selectedImageAdapter.setOnItemClickListener((view, operation, position, image) -> {
            photoList.remove(position);
            selectedImageAdapter.notifyItemRemoved(position);
        });
    }

}
