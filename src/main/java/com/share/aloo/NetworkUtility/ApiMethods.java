/*
 * Wraps the backend's HTTP endpoints so a screen can make one call and get one parsed result back.
 * Each public method builds a Fast Android Networking request with the stored language and,
 * usually, the stored access token taken from PreferenceClass. It then hands the JSON reply to
 * ExtractJSON with the model class and, where given, the key that the reply is read under. Success
 * goes to the UniversalCallBack as onFinish then onResponse. Failure goes through parseError to
 * onFinish then onFailure. The loading dialog opened by a constructor is shared by the instance
 * and is closed by whichever callback arrives, so one instance normally serves one request.
 */
package com.share.aloo.NetworkUtility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.share.aloo.Activities.LoginActivity;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.General.SpinnerEnum;
import com.share.aloo.Models.Bank;
import com.share.aloo.Models.BankTransfer;
import com.share.aloo.Models.CheckPaid;
import com.share.aloo.Models.Coupons;
import com.share.aloo.Models.Home;
import com.share.aloo.Models.MainReviews;
import com.share.aloo.Models.MainWallet;
import com.share.aloo.Models.Merchant;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.Models.MyProfile;
import com.share.aloo.Models.MySettings;
import com.share.aloo.Models.Notification;
import com.share.aloo.Models.NotificationCount;
import com.share.aloo.Models.Offers;
import com.share.aloo.Models.Order;
import com.share.aloo.Models.Packages;
import com.share.aloo.Models.PaymentCard;
import com.share.aloo.Models.PaymentUrl;
import com.share.aloo.Models.SpinnerData;
import com.share.aloo.Models.User;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A loading dialog opened here belongs to the instance. Each listener closes it before notifying
 * the caller, so an instance reused for several requests closes the dialog on the first reply that
 * comes back.
 */
public class ApiMethods {

    /**
     * Coordinates kept as text, made by string concatenation of the doubles (24.5 becomes "24.5").
     * Both stay null when no location was saved when the instance was built. jsonGetHome refreshes
     * them; the other methods that use them read whatever was cached.
     */
    private String mapLat, mapLng;
    /**
     * Created in each constructor. It is shown only when the caller asks, and dismissLoading is
     * called on both the success and the error path of every request listener.
     */
    private LoadingAndDialog loadingAndDialog;
    /**
     * Context used for the dialog, for string resources, for the image Compressor and for opening
     * LoginActivity when the session has ended.
     */
    private Activity mActivity;
    /**
     * Read each time a request is built, not once. A language or login change saved between two
     * calls on the same instance therefore shows up in the later request's headers.
     */
    private PreferenceClass preferenceClass;

    /**
     * Sets up the networking library against this activity and caches the saved location. When
     * isShowLoading is true it opens the default loading dialog right away, so the caller should
     * start a request on this instance soon after.
     */
    public ApiMethods(Activity activity, boolean isShowLoading) {
        this.mActivity = activity;
        loadingAndDialog = new LoadingAndDialog(mActivity);
        preferenceClass = new PreferenceClass(mActivity);
        // Runs on every construction, so any code path that builds an ApiMethods has the library
        // ready before its first request.
        AndroidNetworking.initialize(activity);
        // getLatLng is read again for each coordinate. When it returns null the fields keep their
        // null default and later map_lat and map_lng parameters carry null.
        if(preferenceClass.getLatLng()!=null){
            mapLat = preferenceClass.getLatLng().latitude+"";
            mapLng = preferenceClass.getLatLng().longitude+"";
            Log.v("myCurrentLocation", mapLat +" "+ mapLng);
        }
        // Without this flag the instance shows nothing, and the later dismissLoading calls in the
        // listeners are the only dialog calls made.
        if (isShowLoading) {
            loadingAndDialog.showLoading();
        }
    }

    /**
     * Same setup as the two-argument constructor. The only difference is that the dialog gets the
     * R.string.loading title and the caller's own message instead of the default text.
     */
    public ApiMethods(Activity activity, boolean isShowLoading, String loadingMsg) {
        this.mActivity = activity;
        loadingAndDialog = new LoadingAndDialog(mActivity);
        preferenceClass = new PreferenceClass(mActivity);
        AndroidNetworking.initialize(activity);
        if(preferenceClass.getLatLng()!=null){
            mapLat = preferenceClass.getLatLng().latitude+"";
            mapLng = preferenceClass.getLatLng().longitude+"";
            Log.v("myCurrentLocation", mapLat +" "+ mapLng);
        }
        if (isShowLoading) {
            // The title comes from resources in the current locale; loadingMsg is shown as passed.
            loadingAndDialog.showLoading(activity.getString(R.string.loading), loadingMsg);
        }
    }

    /**
     * Common failure path for all request listeners. It closes the dialog, logs the raw body and
     * detail, and tries to read the error body as a ResponseObject so the server's message reaches
     * the caller. When the body cannot be parsed, the caller gets the generic
     * please_try_again_later text instead. In both branches onFinish comes before onFailure,
     * matching the order used on success.
     */
    private void parseError(ANError anError, String TAG, UniversalCallBack callBack) {
        try {
            loadingAndDialog.dismissLoading();
            Log.v(TAG, String.valueOf(anError.getErrorBody()));
            Log.v(TAG, String.valueOf(anError.getErrorDetail()));
            // With no answer the body is null and reads as empty. That, like any body that is not
            // JSON, throws here, and the catch below still ends the request with onFinish and
            // onFailure.
            JSONObject jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
            // Reached only once the body parsed as JSON, so the catch below is the one place
            // onFinish runs for unparseable bodies.
            callBack.onFinish();
            ExtractJSON extractJSON = new ExtractJSON();
            ResponseObject object = extractJSON.extractOneObjectOfType(jsonObject, ResponseObject.class);
            // Only checked after the body parsed. A reply with the not-authorised code but a
            // non-JSON body skips the session dialog and goes straight to the generic failure
            // message.
            if (anError.getErrorCode() == Constants.NOT_AUTH_CODE) {
                // The dialog is opened before onFailure runs, so the caller's own failure handling
                // happens with the session dialog already on screen.
                showMessageFinishToken();
            }
            // The message comes from the parsed error object, so the text shown to the user is
            // whatever the server put in its error reply.
            callBack.onFailure(anError, object.getMessage());
        } catch (JSONException f) {
            f.printStackTrace();
            Log.v(TAG, String.valueOf(f.getMessage()));
            callBack.onFinish();
            // The ANError is still passed along, so a caller can inspect the code or detail even
            // when no server message could be read.
            callBack.onFailure(anError, mActivity.getString(R.string.please_try_again_later));
        }
    }

    /**
     * Tells the user the session is over and offers a single login button. The negative label is
     * an empty string and onNegative does nothing, so dismissing the dialog leaves the user on the
     * current screen.
     */
    private void showMessageFinishToken() {
        StaticMethods.showCustomDialog(mActivity, 0
                , mActivity.getString(R.string.session_expired)
                , mActivity.getString(R.string.you_must_login_to_continuo)
                , mActivity.getString(R.string.login)
                , ""
                , new ShowDialogListener() {
                    @Override
                    public void onPositive() {
                        // Opens LoginActivity with the flag passed as true. This is the only
                        // navigation this class performs.
                        StaticMethods.openActivity(mActivity, LoginActivity.class, true);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    /**
     * Returns the stored access token exactly as saved, with no prefix added here. When no user is
     * stored the Authorization header is sent with an empty value rather than being left out.
     */
    private String getMyToken() {
        if (preferenceClass.getUser() != null) {
            return preferenceClass.getUser().getAccess_token();
        } else {
            return "";
        }
    }

    /**
     * First step of sign-in. It posts the mobile number and the current language without an
     * Authorization header, since no token exists yet. The reply goes through extractLogin rather
     * than the generic extractor.
     */
    public void jsonLogin(String mobile, final UniversalCallBack callBack) {
        String TAG = "jsonLogin";
        String url = "https://api.courier.example/api/v1/verify-mobile";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("language", preferenceClass.getLang())
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is closed before the callbacks run, so anything onFinish or
                        // onResponse shows does not sit under the spinner.
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        // extractLogin is shared with change-mobile, verify-user and both register
                        // calls, which all receive a login-shaped reply.
                        ResponseObject object = new ExtractJSON().extractLogin(response);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Errors, including an answer with no body, are turned into onFinish plus
                        // onFailure by parseError.
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Same body fields as jsonLogin but a different endpoint. It also sends no Authorization
     * header even though it is used from the profile flow, so identification rests on the mobile
     * number posted here.
     */
    public void jsonChangeMobile(String mobile, final UniversalCallBack callBack) {
        String TAG = "ChangeMobile";
        String url = "https://api.courier.example/api/v1/send-verification-code-profile";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .addBodyParameter("mobile", mobile)
                .addBodyParameter("language", preferenceClass.getLang())
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        // Parsed as a login reply so the verification step that follows can be
                        // driven the same way as after jsonLogin.
                        ResponseObject object = new ExtractJSON().extractLogin(response);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Registers the push token with device_type fixed to android. It is sent with the stored
     * access token, which is empty if no user is saved yet.
     */
    public void jsonFcmToken(String fcm, final UniversalCallBack callBack) {
        String TAG = "FcmToken";
        String url = "https://api.courier.example/api/v1/save-user-fcm-token";
        Log.v(TAG, url);
        // Logs the push token itself to the verbose log.
        Log.v(TAG, fcm);
        AndroidNetworking.post(url)
                .addBodyParameter("token", fcm)
                .addBodyParameter("device_type", "android")
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Confirms a verification code. isChangeMobile picks both the endpoint and the name of the
     * number field, so the server sees new_mobile when a logged-in user changes number and mobile
     * on first sign-in. No Authorization header is sent in either case.
     */
    public void jsonVerifyUser(String mobile, String code,boolean isChangeMobile, String fcm, final UniversalCallBack callBack) {
        String TAG = "VerifyUser";
        String url = "https://api.courier.example/api/v1/verify-user";
        // With isChangeMobile true the verify-new-mobile-user endpoint is used instead of
        // verify-user.
        if(isChangeMobile){
            url = "https://api.courier.example/api/v1/verify-new-mobile-user";
        }
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .addBodyParameter(isChangeMobile?"new_mobile":"mobile", mobile)
                .addBodyParameter("verify_code", code)
                .addBodyParameter("fcm_token", fcm)
                .addBodyParameter("language", preferenceClass.getLang())
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        // Parsed like jsonLogin so the caller can read the returned user and token
                        // from the same result type.
                        ResponseObject object = new ExtractJSON().extractLogin(response);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Asks the server whether an email is already registered. No token is sent, and the reply is
     * read as a plain ResponseObject, so the answer is carried in its standard fields.
     */
    public void jsonVerifyEmail(String email, final UniversalCallBack callBack) {
        String TAG = "VerifyEmail";
        String url = "https://api.courier.example/api/v1/check-email-exist";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .addBodyParameter("email", email)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Form post of the basic user fields, with the push token and the stored access token. The
     * Gson JSON built first is only logged and is not the request body; the body is the five form
     * fields below.
     */
    public void jsonRegister(User user, String fcm, final UniversalCallBack callBack) {
        String TAG = "jsonRegister";
        String url = "https://api.courier.example/api/v1/user-register";
        Gson gson = new Gson();
        // Serialises the whole User for the log line only; the server receives just the selected
        // fields.
        String json = gson.toJson(user);
        Log.v(TAG, json);
        Log.v(TAG, url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
        requestBuilder.addBodyParameter("name", user.getName())
                .addBodyParameter("email", user.getEmail())
                .addBodyParameter("fcm_token", fcm)
                .addBodyParameter("city_id", user.getCity_id() + "")
                .addBodyParameter("gender", user.getGender());
        requestBuilder
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/json;charset=utf-8")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractLogin(response);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Multipart registration for an agent. The text fields are always added, and each of the eight
     * image fields is added only when its path is non-empty. isFromProfile sends the same form to
     * the agent-register-profile endpoint instead of agent-register. The reply is read with
     * extractLogin like the other sign-up calls.
     */
    public void jsonRegisterNew(User user, String fcm, final UniversalCallBack callBack) {
        String TAG = "jsonRegister";
        String url = "https://api.courier.example/api/v1/agent-register";
        // The only difference between the two cases is the endpoint; the parts sent are identical.
        if (user.isFromProfile()) {
            url = "https://api.courier.example/api/v1/agent-register-profile";
        }
        Gson gson = new Gson();
        String json = gson.toJson(user);
        Log.v(TAG, json);
        Log.v(TAG, url);
        // upload() is used because files may be attached below; text fields become multipart
        // parameters rather than form body fields.
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        requestBuilder
                .addMultipartParameter("name", user.getName())
                .addMultipartParameter("email", user.getEmail())
                .addMultipartParameter("gender", user.getGender())
                .addMultipartParameter("national_id", user.getNational_id())
                .addMultipartParameter("fcm_token", fcm)
                .addMultipartParameter("citizenship_id", user.getCitizenship_id() + "")
                .addMultipartParameter("vehicle_plate_numbers", user.getVehicle_plate_numbers())
                .addMultipartParameter("vehicle_type", user.getVehicle_type())
                .addMultipartParameter("vehicle_model", user.getVehicle_model())
                .addMultipartParameter("city_id", user.getCity_id() + "")
                .addMultipartParameter("region_id", user.getRegion_id() + "")
                .addMultipartParameter("bank_id", user.getBank_id() + "")
                .addMultipartParameter("iban_number", user.getIban_number())
                .addMultipartParameter("vehicle_plate_letters", user.getVehicle_plate_letters());
        // Pattern used for each image field: a null or empty path adds no part. Otherwise a
        // JPEG-compressed copy is uploaded, and if compression throws IOException the original
        // file is uploaded under the same part name, so a readable image is never silently
        // dropped.
        if (!Strings.isNullOrEmpty(user.getNational_id_image())) {
            try {
                // compressToFile writes a new file and returns it; the original at the given path
                // is left as is.
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getNational_id_image()));
                requestBuilder.addMultipartFile("national_id_image", file);
            } catch (IOException e) {
                // Fallback keeps the request going with the uncompressed original. A path that
                // does not exist still adds a part, and the upload itself then fails.
                requestBuilder.addMultipartFile("national_id_image", new File(user.getNational_id_image()));
                e.printStackTrace();
            }
        }
        // Profile photo, handled with the same compress-or-fallback rule as the national id image.
        if (!Strings.isNullOrEmpty(user.getImage())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getImage()));
                requestBuilder.addMultipartFile("image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("image", new File(user.getImage()));
                e.printStackTrace();
            }
        }
        // The four vehicle photos are checked one by one. A missing vehicle_image2 leaves no
        // gap-filling, and vehicle_image3 is still sent under its own name.
        if (!Strings.isNullOrEmpty(user.getVehicle_image1())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getVehicle_image1()));
                requestBuilder.addMultipartFile("vehicle_image1", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("vehicle_image1", new File(user.getVehicle_image1()));
                e.printStackTrace();
            }
        }
        if (!Strings.isNullOrEmpty(user.getVehicle_image2())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getVehicle_image2()));
                requestBuilder.addMultipartFile("vehicle_image2", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("vehicle_image2", new File(user.getVehicle_image2()));
                e.printStackTrace();
            }
        }
        if (!Strings.isNullOrEmpty(user.getVehicle_image3())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getVehicle_image3()));
                requestBuilder.addMultipartFile("vehicle_image3", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("vehicle_image3", new File(user.getVehicle_image3()));
                e.printStackTrace();
            }
        }
        if (!Strings.isNullOrEmpty(user.getVehicle_image4())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getVehicle_image4()));
                requestBuilder.addMultipartFile("vehicle_image4", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("vehicle_image4", new File(user.getVehicle_image4()));
                e.printStackTrace();
            }
        }
        // Vehicle licence image follows the same rule; its part name differs from license_image
        // below, which is a separate document field.
        if (!Strings.isNullOrEmpty(user.getVehicle_license_image())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getVehicle_license_image()));
                requestBuilder.addMultipartFile("vehicle_license_image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("vehicle_license_image", new File(user.getVehicle_license_image()));
                e.printStackTrace();
            }
        }
        // Last optional file. After this the builder holds every part, and headers are added next.
        if (!Strings.isNullOrEmpty(user.getLicense_image())) {
            try {
                File file = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(user.getLicense_image()));
                requestBuilder.addMultipartFile("license_image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("license_image", new File(user.getLicense_image()));
                e.printStackTrace();
            }
        }
        // The tag lets the library identify or cancel this request. The Authorization header is
        // added even on first registration, when it may be empty.
        requestBuilder
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/json;charset=utf-8")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractLogin(response);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Loads one lookup list chosen by the enum. id is used only for vehicle models, where it
     * becomes the type_id query value. The request sends no Authorization header, and every list
     * is parsed as SpinnerData.
     */
    public void jsonGetSpinnerData(SpinnerEnum typeUrl, int id, final UniversalCallBack callBack) {
        // Stays empty for an enum value not listed below, and the request is then made with an
        // empty URL and ends in onError.
        String url = "";
        if (typeUrl == SpinnerEnum.CITIZENSHIP) {
            url = "https://api.courier.example/api/v1/get-citizenships";
        } else if (typeUrl == SpinnerEnum.CITIES) {
            url = "https://api.courier.example/api/v1/get-cities";
        } else if (typeUrl == SpinnerEnum.ADVERTISEMENT) {
            url = "https://api.courier.example/api/v1/get-advertisement";
        } else if (typeUrl == SpinnerEnum.BANKS) {
            url = "https://api.courier.example/api/v1/get-banks";
        } else if (typeUrl == SpinnerEnum.VEHICLE_MODELS) {
            // Example: id 3 gives the query ?type_id=3. The other branches ignore id entirely.
            url = "https://api.courier.example/api/v1/get-vehicle-models?type_id=" + id;
        } else if (typeUrl == SpinnerEnum.VEHICLE_TYPES) {
            url = "https://api.courier.example/api/v1/get-vehicle-types";
        } else if (typeUrl == SpinnerEnum.REGIONS) {
            url = "https://api.courier.example/api/v1/get-regions";
        }
        // The enum name is part of the log tag, e.g. "SpinnerData CITIES", so logs from several
        // list loads can be told apart.
        String TAG = "SpinnerData " + typeUrl;
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/json;charset=utf-8")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        // One SpinnerData object covers all list types, so the caller must know
                        // which list it asked for.
                        ResponseObject item = extractJSON.extractOneObjectOfType(response, SpinnerData.class);
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches the main page for the current saved location. It re-reads the location from
     * preferences first, so a position saved after this instance was built is still used, and the
     * refreshed values stay in the fields for later calls.
     */
    public void jsonGetHome(final UniversalCallBack callBack) {
        String TAG = "jsonGetHome";
        String url = "https://api.courier.example/api/v1/get-main-page";
        Log.v(TAG, url);
        // Logs the cached coordinates before the refresh below, so the two log lines can differ.
        Log.v(TAG, mapLat+" "+ mapLng);
        // If no location is saved now, the older cached values, possibly null, are kept and sent.
        if(preferenceClass.getLatLng()!=null){
            mapLat = preferenceClass.getLatLng().latitude+"";
            mapLng = preferenceClass.getLatLng().longitude+"";
            Log.v("myCurrentLocation", mapLat +" "+ mapLng);
        }
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .addBodyParameter("map_lat", mapLat)
                .addBodyParameter("map_lng", mapLng)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractOneObjectOfType(response, Home.class);
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * The double parameters shadow the cached fields, so the search uses the caller's coordinates,
     * not the saved location.
     */
    public void jsonSearch(String search, double mapLat, double mapLng, final UniversalCallBack callBack) {
        String TAG = "jsonSearchPlaces";
        String url = "https://api.courier.example/api/v1/search-places";
        Log.v(TAG, url);
        Log.v(TAG, mapLat+" "+ mapLng);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("search_word", search)
                .addBodyParameter("map_lat", mapLat+"")
                .addBodyParameter("map_lng", mapLng+"")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        // The places list is read under the key "places", the same key the
                        // category listing uses, so both screens can share one result shape.
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Merchant.class, "places");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Lists places of one category near the location cached when this instance was built. Unlike
     * jsonGetHome it does not refresh from preferences, so a location saved since then is not used
     * here.
     */
    public void jsonGetCategoryMerchant(int catId, final UniversalCallBack callBack) {
        String TAG = "CategoryMerchant";
        String url = "https://api.courier.example/api/v1/get-places-by-category";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("category_id", catId + "")
                .addBodyParameter("map_lat", mapLat)
                .addBodyParameter("map_lng", mapLng)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Merchant.class, "places");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * The merchant id is put in the path, e.g. 42 gives view-place/42. It is a GET with no body,
     * and the single place is read under the key "place".
     */
    public void jsonGetMerchantById(int merchantId, final UniversalCallBack callBack) {
        String TAG = "GetMerchantById";
        String url = "https://api.courier.example/api/v1/view-place/" + merchantId;
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractOneObjectOfTypeWithTitle(response, Merchant.class, "place");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches the user's saved addresses and reads them as MyAddress items under "locations".
     */
    public void jsonGetUserLocation(final UniversalCallBack callBack) {
        String TAG = "GetUserLocation";
        String url = "https://api.courier.example/api/v1/get-user-locations";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, MyAddress.class, "locations");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Saves a new address. Every field goes through string concatenation, so a null name, address
     * or type is posted as the text "null" rather than omitted. The stored record comes back under
     * "location".
     */
    public void jsonSaveUserLocation(MyAddress myAddress, final UniversalCallBack callBack) {
        String TAG = "SaveUserLocation";
        String url = "https://api.courier.example/api/v1/save-user-location";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("latitude", myAddress.getLatitude() + "")
                .addBodyParameter("longitude", myAddress.getLongitude() + "")
                .addBodyParameter("location_name", myAddress.getLocation_name() + "")
                .addBodyParameter("address", myAddress.getAddress() + "")
                .addBodyParameter("location_type", myAddress.getLocation_type() + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractOneObjectOfTypeWithTitle(response, MyAddress.class, "location");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Deletes a saved address by id, sent as location_id in the form body. The reply is a plain
     * ResponseObject, so success is read from its standard fields.
     */
    public void jsonDeleteUserLocation(int id, final UniversalCallBack callBack) {
        String TAG = "DeleteUserLocation";
        String url = "https://api.courier.example/api/v1/delete-user-location";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("location_id", id + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }


    /**
     * Fetches coupons for the user and reads them under the key "coupons".
     */
    public void jsonGetCoupons(final UniversalCallBack callBack) {
        String TAG = "GetCoupons";
        String url = "https://api.courier.example/api/v1/get-coupons";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Coupons.class, "coupons");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }


    /**
     * Authenticated bank list, read as Bank items under "banks". The spinner path reaches the same
     * endpoint without a token and parses the reply as SpinnerData instead.
     */
    public void jsonGetBanks(final UniversalCallBack callBack) {
        String TAG = "GetBanks";
        String url = "https://api.courier.example/api/v1/get-banks";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Bank.class, "banks");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Checks a coupon code typed by the user. The server's verdict is carried in a plain
     * ResponseObject.
     */
    public void jsonCheckPromoCode(String promo, final UniversalCallBack callBack) {
        String TAG = "CheckPromoCode";
        String url = "https://api.courier.example/api/v1/check-coupon-number";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("coupon_number", promo)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Places an order as a multipart request: numbered images, optional coupon fields and the
     * order fields. The created order comes back under "order".
     */
    public void jsonSendOrder(Order order, String couponNumber, final UniversalCallBack callBack) {
        String TAG = "SendOrder";
        String url = "https://api.courier.example/api/v1/save-order";
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        // A null image list adds no image parts; an empty list does the same.
        if (order.getImageParse() != null) {
            for (int i = 0; i < order.getImageParse().size(); i++) {
                // Part names are 1-based. The first image is order_image1.
                int index = i + 1;
                // Entries without a path are skipped, but the index still advances: paths [a,
                // empty, b] are sent as order_image1 and order_image3.
                if (!Strings.isNullOrEmpty(order.getImageParse().get(i).getPath())) {
                    try {
                        // Uses the Compressor's default output format here, unlike the
                        // registration images, which are forced to JPEG.
                        File file = new Compressor(mActivity).compressToFile(new File(order.getImageParse().get(i).getPath()));
                        requestBuilder.addMultipartFile("order_image" + index, file);
                    } catch (IOException e) {
                        // On IOException the original file is sent under the same numbered name.
                        requestBuilder.addMultipartFile("order_image" + index, new File(order.getImageParse().get(i).getPath()));
                        e.printStackTrace();
                    }
                }
            }
        }
        // A coupon id of 0 is treated as no coupon and the field is left out.
        if (order.getCoupon_id() != 0) {
            // The leading unary plus does not change the int; 12 is sent as "12".
            requestBuilder.addMultipartParameter("coupon_id", +order.getCoupon_id() + "");
        }
        // The typed coupon number is sent independently of coupon_id, so either, both or neither
        // may be present.
        if (!Strings.isNullOrEmpty(couponNumber)) {
            requestBuilder.addMultipartParameter("coupon_number", couponNumber);
        }
        // Tag and the order fields are added after the files. Null values from the getters are
        // passed to the builder as they are.
        requestBuilder.setTag(TAG)
                .addMultipartParameter("details", order.getDetails())
                .addMultipartParameter("place_id", order.getPlace_id() + "")
                .addMultipartParameter("location_id", order.getLocation_id() + "")
                .addMultipartParameter("delivery_status", order.getDelivery_status())
                .addMultipartParameter("payment_method", order.getPayment_method())
                .addMultipartParameter("delivery_date_time", order.getDeliveryTime());
        requestBuilder
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractOneObjectOfTypeWithTitle(response, Order.class, "order");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Same image and coupon handling as jsonSendOrder, but for a package order. delivery_status is
     * fixed, and the pickup coordinates and address come from the order itself.
     */
    public void jsonSendPackageOrder(Order order, String couponNumber, final UniversalCallBack callBack) {
        String TAG = "SendPackageOrder";
        String url = "https://api.courier.example/api/v1/save-package-order";
        Log.v(TAG, url);
        // Logs the whole order as JSON, including its image list.
        Log.v(TAG, new Gson().toJson(order));
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        if (order.getImageParse() != null) {
            for (int i = 0; i < order.getImageParse().size(); i++) {
                int index = i + 1;
                if (!Strings.isNullOrEmpty(order.getImageParse().get(i).getPath())) {
                    try {
                        File file = new Compressor(mActivity).compressToFile(new File(order.getImageParse().get(i).getPath()));
                        requestBuilder.addMultipartFile("order_image" + index, file);
                    } catch (IOException e) {
                        requestBuilder.addMultipartFile("order_image" + index, new File(order.getImageParse().get(i).getPath()));
                        e.printStackTrace();
                    }
                }
            }
        }
        if (order.getCoupon_id() != 0) {
            requestBuilder.addMultipartParameter("coupon_id", +order.getCoupon_id() + "");
        }
        if (!Strings.isNullOrEmpty(couponNumber)) {
            requestBuilder.addMultipartParameter("coupon_number", couponNumber);
        }
        requestBuilder.setTag(TAG)
                .addMultipartParameter("details", order.getDetails())
                .addMultipartParameter("place_id", order.getPlace_id() + "")
                .addMultipartParameter("location_id", order.getLocation_id() + "")
                .addMultipartParameter("delivery_status", "IMMEDIATE")
                .addMultipartParameter("package_type", order.getPackage_type())
                .addMultipartParameter("latitude", order.getLatitude() + "")
                .addMultipartParameter("longitude",  order.getLongitude() + "")
                .addMultipartParameter("address", order.getAddress() + "")
                .addMultipartParameter("payment_method", order.getPayment_method());
        requestBuilder
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractOneObjectOfTypeWithTitle(response, Order.class, "order");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches the user's orders filtered by status and time interval. Example: status "pending"
     * and date "week" give ?status=pending&time_interval=week. Orders are read under "orders".
     */
    public void jsonGetOrders(String status, String date, final UniversalCallBack callBack) {
        String TAG = "GetOrders";
        // date is joined into the format pattern itself, so a percent sign in it would be read as
        // a format specifier. Neither value is URL-encoded here.
        String url = String.format(Locale.UK, "https://api.courier.example/api/v1/get-user-orders?status=%s&time_interval=" + date, status);
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Order.class, "orders");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }


    /**
     * Agent-side order list. It takes only the time interval, appended to the query unencoded, and
     * reads the reply under "orders" like the user list.
     */
    public void jsonGetAgentOrders(String date, final UniversalCallBack callBack) {
        String TAG = "GetAgentOrders";
        String url =  "https://api.courier.example/api/v1/get-agent-orders?time_interval=" + date;
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, Order.class, "orders");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Cancels an order. isUser picks the user or the agent cancel endpoint; the body is the same
     * order_id either way.
     */
    public void jsonCancelOrders(int orderId, boolean isUser, final UniversalCallBack callBack) {
        String TAG = "CancelOrders";
        String url = "https://api.courier.example/api/v1/cancel-order-by-user";
        if (!isUser) {
            url = "https://api.courier.example/api/v1/cancel-order-by-agent";
        }
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", orderId + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches settings and reads them as a MySettings list under "settings".
     */
    public void jsonGetSettings(final UniversalCallBack callBack) {
        String TAG = "GetSettings";
        String url = "https://api.courier.example/api/v1/get-settings";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ExtractJSON extractJSON = new ExtractJSON();
                        ResponseObject item = extractJSON.extractObjectsOfTypeWithTitle(response, MySettings.class, "settings");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Posts the current position as the caller's own strings, with no conversion. It does not
     * touch the cached mapLat and mapLng.
     */
    public void jsonUpdateUserLocation(String lat, String lng, final UniversalCallBack callBack) {
        String TAG = "UpdateUserLocation";
        String url = "https://api.courier.example/api/v1/update-user-current-location";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lng)
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Lists offers on one order, read as Offers under "order_offers". The order id goes in the
     * POST body rather than the URL.
     */
    public void jsonGetOrderOffers(int order_id, final UniversalCallBack callBack) {
        String TAG = "OrderOffers";
        String url = "https://api.courier.example/api/v1/get-user-order-offers";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractObjectsOfTypeWithTitle(response, Offers.class, "order_offers");
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Accepts one offer by its id. The reply is a plain ResponseObject, so the caller reloads
     * order state itself if needed.
     */
    public void jsonAcceptOffer(int offer_id, final UniversalCallBack callBack) {
        String TAG = "AcceptOffer";
        String url = "https://api.courier.example/api/v1/accept-order-offer-by-user";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("offer_id", offer_id + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches one order by id via POST and reads it under "order", the same key used when an order
     * is created.
     */
    public void jsonGetOrderDetails(int order_id, final UniversalCallBack callBack) {
        String TAG = "GetOrderDetails";
        String url = "https://api.courier.example/api/v1/get-order-details-by-id";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject item = new ExtractJSON().extractOneObjectOfTypeWithTitle(response, Order.class, "order");
                        callBack.onResponse(item);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Asks for a better offer on an existing offer id; only offer_id is posted.
     */
    public void jsonRequestBetterOffer(int offer_id, final UniversalCallBack callBack) {
        String TAG = "RequestBetterOffer";
        String url = "https://api.courier.example/api/v1/request-better-offer";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("offer_id", offer_id + "")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Sends a chat message on an order. isUser picks the user or agent endpoint. The type field is
     * derived from whether an image path was given, and the message text is posted in both cases.
     */
    public void jsonSendMessage(boolean isUser, int order_id, String message, String selectedImage, final UniversalCallBack callBack) {
        String TAG = "SendMessage";
        String url = "https://api.courier.example/api/v1/send-chat-message-by-user";
        if (!isUser) {
            url = "https://api.courier.example/api/v1/send-chat-message-by-agent";
        }
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        // The chat image is attached as picked, without compression, unlike the order and profile
        // uploads.
        if (!Strings.isNullOrEmpty(selectedImage)) {
            requestBuilder.addMultipartFile("image", new File(selectedImage));
        }
        requestBuilder.setTag(TAG)
                .addMultipartParameter("type", Strings.isNullOrEmpty(selectedImage) ? "text" : "image")
                .addMultipartParameter("order_id", order_id + "")
                .addMultipartParameter("message", message);
        requestBuilder
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Support chat message from the user. It has the same text-or-image rule as jsonSendMessage
     * but no order id and a single endpoint.
     */
    public void jsonSendSupportMessage(String message, String selectedImage, final UniversalCallBack callBack) {
        String TAG = "SendSupportMessage";
        String url = "https://api.courier.example/api/v1/send-support-chat-message-by-user";
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        if (!Strings.isNullOrEmpty(selectedImage)) {
            requestBuilder.addMultipartFile("image", new File(selectedImage));
        }
        requestBuilder.setTag(TAG)
                .addMultipartParameter("type", Strings.isNullOrEmpty(selectedImage) ? "text" : "image")
                .addMultipartParameter("message", message);
        requestBuilder
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Posts an agent's offer on an order, identified by order_id in the form body. The server's
     * answer is a plain ResponseObject.
     */
    public void jsonSendOrderOffer(int orderId, String price, final UniversalCallBack callBack) {
        String TAG = "SendOrderOffer";
        String url = "https://api.courier.example/api/v1/send-offer-by-agent";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", orderId + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Posts an improved offer with the price text sent as delivery_price, exactly as given by the
     * caller.
     */
    public void jsonSendOrderOfferNew(int orderId, String price, final UniversalCallBack callBack) {
        String TAG = "SendOrderOfferNew";
        String url = "https://api.courier.example/api/v1/send-better-offer-by-agent";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", orderId + "")
                .addBodyParameter("delivery_price", price)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * POST with no body; the token identifies the user. The reply is read as a MyProfile object.
     */
    public void jsonGetUserProfile(final UniversalCallBack callBack) {
        String TAG = "GetUserProfile";
        String url = "https://api.courier.example/api/v1/get-user-profile";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, MyProfile.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Updates name, email and gender. The stored language is also sent as lang, so the profile
     * picks up the app's current language. The updated user comes back under "user".
     */
    public void jsonUpdateProfile(User user, final UniversalCallBack callBack) {
        String TAG = "UpdateProfile";
        String url = "https://api.courier.example/api/v1/update-profile";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("name", user.getName())
                .addBodyParameter("email", user.getEmail())
                .addBodyParameter("gender", user.getGender())
                .addBodyParameter("lang", preferenceClass.getLang())
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfTypeWithTitle(response, User.class, "user");
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Uploads a new profile photo, compressed with the default format and falling back to the
     * original on IOException. An empty path posts a request with no file part.
     */
    public void jsonUpdateProfileImage(String image, final UniversalCallBack callBack) {
        String TAG = "UpdateProfileImage";
        String url = "https://api.courier.example/api/v1/update-image";
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        if (!Strings.isNullOrEmpty(image)) {
            try {
                File file = new Compressor(mActivity).compressToFile(new File(image));
                requestBuilder.addMultipartFile("image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("image", new File(image));
                e.printStackTrace();
            }
        }
        requestBuilder.setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfTypeWithTitle(response, User.class, "user");
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }


    /**
     * Fetches notifications and reads them under "notifications".
     */
    public void jsonGetNotifications(final UniversalCallBack callBack) {
        String TAG = "GetNotifications";
        String url = "https://api.courier.example/api/v1/get-user-notifications";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractObjectsOfTypeWithTitle(response, Notification.class, "notifications");
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * isMyRating true lists ratings of the user; false lists the ratings endpoint for others. Both
     * return a MainReviews object.
     */
    public void jsonRatingList(boolean isMyRating, final UniversalCallBack callBack) {
        String TAG = "RatingList";
        String url = "https://api.courier.example/api/v1/get-user-ratings";
        if (!isMyRating) {
            url = "https://api.courier.example/api/v1/get-user-ratings-of-others";
        }
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, MainReviews.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Tells the server to log out. Clearing the stored user is left to the caller; getMyToken
     * keeps returning the saved token until then.
     */
    public void jsonLogout(final UniversalCallBack callBack) {
        String TAG = "jsonLogout";
        String url = "https://api.courier.example/api/v1/user-logout";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Posts the caller's status text as given to switch notification delivery on or off.
     */
    public void jsonChangeReceiveNotification(String status, final UniversalCallBack callBack) {
        String TAG = "ReceiveNotification";
        String url = "https://api.courier.example/api/v1/change-receive-notification-status";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("status", status)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches the unseen notification count as a NotificationCount object.
     */
    public void jsonGetNotificationCount(final UniversalCallBack callBack) {
        String TAG = "GetNotificationCount";
        String url = "https://api.courier.example/api/v1/get-user-unseen-notifications-count";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, NotificationCount.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Marks support messages as seen with a GET request. The reply is a plain ResponseObject.
     */
    public void jsonSetUnreadSupportMsgToRead(final UniversalCallBack callBack) {
        String TAG = "UnreadSupportMsgToRead";
        String url = "https://api.courier.example/api/v1/mark-user-support-messages-seen";
        Log.v(TAG, url);
        AndroidNetworking.get(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Agent reports arrival at the order location with only the order id.
     */
    public void jsonAgentArrive(int order_id, final UniversalCallBack callBack) {
        String TAG = "AgentArrive";
        String url = "https://api.courier.example/api/v1/agent-arrived-order-location";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Agent confirms pickup of a package order, optionally with a photo. The photo is compressed
     * or sent as-is on IOException; an empty path adds no file.
     */
    public void jsonAgentReceivedPackage(int order_id, String image, final UniversalCallBack callBack) {
        String TAG = "AgentReceivedPackage";
        String url = "https://api.courier.example/api/v1/agent-received-package-order";
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        if (!Strings.isNullOrEmpty(image)) {
            try {
                File file = new Compressor(mActivity).compressToFile(new File(image));
                requestBuilder.addMultipartFile("image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("image", new File(image));
                e.printStackTrace();
            }
        }
        requestBuilder.setTag(TAG)
                .addMultipartParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });

    }

    /**
     * Agent marks an order as delivered; only the order id is posted.
     */
    public void jsonAgentDeliveredOrder(int order_id, final UniversalCallBack callBack) {
        String TAG = "DeliveredOrder";
        String url = "https://api.courier.example/api/v1/agent-delivered-order";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Agent issues an invoice for an offer with a price and an optional receipt photo. price+""
     * turns a null price into the text "null".
     */
    public void jsonAgentExportInvoice(int offer_id, String price, String image, final UniversalCallBack callBack) {
        String TAG = "ExportInvoice";
        String url = "https://api.courier.example/api/v1/export-invoice-by-agent";
        Log.v(TAG, url);
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        if (!Strings.isNullOrEmpty(image)) {
            try {
                File file = new Compressor(mActivity).compressToFile(new File(image));
                requestBuilder.addMultipartFile("image", file);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("image", new File(image));
                e.printStackTrace();
            }
        }
        requestBuilder.setTag(TAG)
                .addMultipartParameter("offer_id", offer_id + "")
                .addMultipartParameter("order_price", price + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Fetches the wallet history via POST with no body, read as a MainWallet object.
     */
    public void jsonGetWalletHistory(final UniversalCallBack callBack) {
        String TAG = "WalletHistory";
        String url = "https://api.courier.example/api/v1/get-user-wallet-details";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, MainWallet.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Confirms a payment. isCash picks cash or wallet, and for cash isUser picks the user or agent
     * endpoint. Wallet confirmation has a single endpoint, so isUser has no effect there. The
     * order id and payment method are posted to all three.
     */
    public void jsonConfirmCashAndWallet(int order_id, String paymentMethod, boolean isCash, boolean isUser, final UniversalCallBack callBack) {
        String url;
        // Cases: cash and user go to user-confirm-cash-payment; cash and agent go to
        // agent-confirm-cash-payment; not cash goes to user-confirm-wallet-payment for either
        // isUser value.
        if (isCash) {
            if (isUser) {
                url = "https://api.courier.example/api/v1/user-confirm-cash-payment";
            } else {
                url = "https://api.courier.example/api/v1/agent-confirm-cash-payment";
            }
        } else {
            url = "https://api.courier.example/api/v1/user-confirm-wallet-payment";
        }
        String TAG = "ConfirmCashAndWallet";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addBodyParameter("payment_method", paymentMethod + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Switches an order's payment method to the given type text.
     */
    public void jsonChangePaymentType(String type, int order_id, final UniversalCallBack callBack) {
        String TAG = "ChangePaymentType";
        String url = "https://api.courier.example/api/v1/change-order-payment-method";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("payment_method", type)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Rates an order. isUser true posts to rate-order; false posts to rate-customer, so an agent
     * rates the customer with the same three fields. Example: rating 4 is sent as rate=4.
     */
    public void jsonRateOrder(boolean isUser, int order_id, int rating, String comment, final UniversalCallBack callBack) {
        String url = "https://api.courier.example/api/v1/rate-order";
        if (!isUser) {
            url = "https://api.courier.example/api/v1/rate-customer";
        }
        String TAG = "jsonRateOrder";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("rate", rating + "")
                .addBodyParameter("comment", comment)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Agent asks whether the user has paid for the order; the answer is read as a CheckPaid
     * object.
     */
    public void jsonCheckUserPaid(int order_id, final UniversalCallBack callBack) {
        String TAG = "CheckUserPaid";
        String url = "https://api.courier.example/api/v1/check-user-paid-by-agent";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("order_id", order_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, CheckPaid.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * The body carries the new language, while Accept-Language still carries the stored one. The
     * server's reply to this call is therefore in the old language unless preferences were updated
     * first.
     */
    public void jsonChangeLanguage(String lang, final UniversalCallBack callBack) {
        String TAG = "jsonChangeLanguage";
        String url = "https://api.courier.example/api/v1/change_language";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("lang", lang)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Buys a package by id; the reply is read as a Packages object.
     */
    public void jsonBuyPackage(int package_id, final UniversalCallBack callBack) {
        String TAG = "BuyPackages";
        String url = "https://api.courier.example/api/v1/user/buy_package";
        Log.v(TAG, url);
        AndroidNetworking.post(url)
                .setTag(TAG)
                .addBodyParameter("package_id", package_id + "")
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, Packages.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Multipart bank transfer notice for a package: bank, owner name, date, amount and an optional
     * receipt image. Every value is concatenated into text, so null fields are sent as "null".
     */
    public void jsonTransferCommission(BankTransfer item, final UniversalCallBack callBack) {
        String TAG = "jsonTransferCommission";
        String url = "https://api.courier.example/api/v1/send-bank-invoice";
        Log.v(TAG, url);
        Log.v(TAG, new Gson().toJson(item));
        ANRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
        requestBuilder.addMultipartParameter("package_id", item.getPackage_id()+"")
                .addMultipartParameter("bank_id", item.getBank_id()+"")
                .addMultipartParameter("owner_name", item.getOwner_name()+"")
                .addMultipartParameter("date", item.getDate()+"");
        // Amount goes through the same concatenation, so a numeric 150 is sent as "150".
        requestBuilder.addMultipartParameter("amount", item.getAmount()+"");
        // Receipt is forced to JPEG like the registration images. On IOException the original file
        // is sent under the same part name.
        if (!Strings.isNullOrEmpty(item.getImage())) {
            try {
                File path = new Compressor(mActivity).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(new File(item.getImage()));
                requestBuilder.addMultipartFile("image", path);
            } catch (IOException e) {
                requestBuilder.addMultipartFile("image", new File(item.getImage()));
                e.printStackTrace();
            }
        }
        requestBuilder.setTag(TAG)
                .addHeaders("Accept", "application/json")
                .addHeaders("Accept-Language", preferenceClass.getLang())
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }


    // payment methods

    public void jsonSavePaymentCard(PaymentCard paymentCard, final UniversalCallBack callBack) {
        // Posts card details as form fields and reads the reply as PaymentUrl, so the caller gets
        // a payment page address rather than a saved-card record. The language header is added in
        // the first chain and the rest in the second; both act on the same builder.
        String TAG = "jsonSavePaymentCard";
        String url = "https://api.courier.example/api/v1/save-payment";
        Log.v(TAG, url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
        // Values are passed as the model's strings, with no formatting or checks here.
        requestBuilder.addBodyParameter("expYear", paymentCard.getExpYear())
                .addBodyParameter("expMonth", paymentCard.getExpMonth())
                .addBodyParameter("cardNo", paymentCard.getCardNo())
                .addBodyParameter("cvv2", paymentCard.getCvv2())
                .addBodyParameter("member", paymentCard.getMember())
                .addHeaders("Accept-Language", preferenceClass.getLang());
        requestBuilder.setTag(TAG)
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, PaymentUrl.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }
    /**
     * Starts an online payment with a stored card. typePay is fixed to pay, and the reply is read
     * as PaymentUrl, the same result type as jsonSavePaymentCard.
     */
    public void jsonOnlinePaymentByCard(int id_card,String type,int id,final UniversalCallBack callBack) {
        String TAG = "jsonSavePaymentCard";
        String url = "https://api.courier.example/api/v1/payment";
        Log.v(TAG, url);
        // Logs the card id, type and target id used for the payment.
        Log.v(TAG, ""+id_card);
        Log.v(TAG, ""+type);
        Log.v(TAG, ""+id);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
        // Concatenation makes a null type the text "null"; the two ints are sent as plain decimal
        // text.
        requestBuilder.addBodyParameter("id_card", ""+id_card)
                .addBodyParameter("type", ""+type)
                .addBodyParameter("id", ""+id)
                .addBodyParameter("typePay", "pay")
                .addHeaders("Accept-Language", preferenceClass.getLang());
        requestBuilder.setTag(TAG)
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, PaymentUrl.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Deletes a stored card by putting its id in the path, e.g. 7 gives deletePayment/7. The
     * request has no body and no Accept-Language header. It shares its log tag with
     * jsonSavePaymentCard.
     */
    public void jsonDeleteCard(int idCard, final UniversalCallBack callBack) {
        String TAG = "jsonSavePaymentCard";
        String url = "https://api.courier.example/api/v1/deletePayment/"+idCard;
        Log.v(TAG, url);
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
        requestBuilder.setTag(TAG)
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        ResponseObject object = new ExtractJSON().extractOneObjectOfType(response, ResponseObject.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }

    /**
     * Lists stored cards with a GET and no language header. It uses the extractor without a key,
     * so the cards are read from the reply without a named field.
     */
    public void jsonGetAllCards(final UniversalCallBack callBack) {
        String TAG = "jsonGetAllCard";
        String url = "https://api.courier.example/api/v1/get-payments";
        Log.v(TAG, url);
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
        requestBuilder.setTag(TAG)
                .addHeaders("Content-Type", "application/x-www-form-urlencoded")
                .addHeaders("Authorization", getMyToken())
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingAndDialog.dismissLoading();
                        Log.v(TAG, response.toString());
                        callBack.onFinish();
                        // PaymentCard is the same model used to post a new card, so one type
                        // serves both directions.
                        ResponseObject object = new ExtractJSON().extractObjectsOfType(response, PaymentCard.class);
                        callBack.onResponse(object);
                    }

                    @Override
                    public void onError(ANError anError) {
                        parseError(anError, TAG, callBack);
                    }
                });
    }
}
