/*
 * A full-height bottom sheet for chatting with support. It shows the user's support conversation
 * live from Firebase Realtime Database and sends new text or image messages through the app's API.
 * ini binds the views, requests the contact settings for the call and WhatsApp buttons, and builds
 * the list and adapter. getChats then listens on support/<user id>, rebuilding the list and
 * marking messages read on each change. A sent message appears at the top at once, and a picked
 * image's path waits in attach until it is sent.
 */
package com.share.aloo.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Adapters.ChatSupportAdapter;
import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.Models.ChatSupport;
import com.share.aloo.Models.MySettings;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import net.alhazmy13.gota.Gota;

public class SupportFragment extends BottomSheetDialogFragment {
    private Activity mActivity;

    /**
     * Local path of the picked image, or "" when none. A message can be sent when either this or
     * the typed text is non-empty.
     */
    private String attach = "";
    private PreferenceClass preferenceClass;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.edit_message)
    EditText editMessage;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.img_attach)
    ImageView imgAttach;
    @BindView(R.id.img_delete_attach)
    ImageView imgDeleteAttach;
    @BindView(R.id.img_attach_view)
    RoundedImageView imgAttachView;
    @BindView(R.id.relative_img_attach)
    RelativeLayout relativeImgAttach;
    @BindView(R.id.img_call)
    ImageView imgCall;
    @BindView(R.id.img_whats)
    ImageView imgWhats;

    /**
     * Filled from the settings codes TECHNICAL_SUPPORT_MOBILE and TECHNICAL_SUPPORT_WHATSAPP. The
     * call and WhatsApp buttons get their listeners only after the settings arrive.
     */
    private String mobileSupport = "";
    private String whatsapp = "";

    private ChatSupportAdapter adapter;
    /**
     * Index 0 holds the latest message: getChats reverses the order Firebase delivers, and sending
     * inserts at index 0.
     */
    private ArrayList<ChatSupport> mList;
    private DatabaseReference supportRef;
    private ValueEventListener supportListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // ini must come first, because getChats reads the user from preferenceClass and fills
        // mList and the adapter that ini creates.
        ini(view);
        getChats();
        imgSend.setOnClickListener(view1 -> {
            if (!attach.isEmpty() || editMessage.getText().length() != 0) {
                txtNoData.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                ChatSupport chatSupport = new ChatSupport();
                chatSupport.setMessage(editMessage.getText().toString().isEmpty()?"":editMessage.getText().toString());
                // 0 marks the message as written by the user rather than by support.
                chatSupport.setIs_from_support(0);
                chatSupport.setImage(attach);
                chatSupport.setCreated_at(StaticMethods.getTimeNow());
                // The type comes from the attachment alone, so a photo with a caption is sent as
                // "image" and plain text as "text".
                chatSupport.setType(Strings.isNullOrEmpty(attach) ? "text" : "image");
                // Shown at once without waiting for the server. The next Firebase change replaces
                // the whole list anyway.
                mList.add(0, chatSupport);
                adapter.isForSend(true);
                adapter.notifyItemInserted(0);
                editMessage.setText("");
                // The path was already copied into chatSupport, so clearing it here only resets
                // the input for the next message.
                attach = "";
                relativeImgAttach.setVisibility(View.GONE);
                rvItems.scrollToPosition(0);
                sendMessageUser(chatSupport);
            }
        });
        return view;
    }

    private void sendMessageUser(ChatSupport item) {
        new ApiMethods(mActivity, false).jsonSendSupportMessage(item.getMessage(), item.getImage(), new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                result.isStatus();
            }

            @Override
            public void onFailure(Object result, String msg) {
                // On failure only a dialog appears. The row added when sending stays until the
                // next Firebase rebuild.
                LoadingAndDialog.responseDialog(mActivity, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getChats() {
        // Listens on support/<user id>; the listener stays attached until onDestroyView and reruns
        // on every change, rebuilding the whole list each time.
        supportRef = FirebaseDatabase.getInstance().getReference().child("support").child("" + preferenceClass.getUser().getId());
        supportListener = supportRef
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.v("dataError", dataSnapshot.toString());
                        // Each change rebuilds the list from scratch, so local rows added on send
                        // are replaced by the snapshot's contents.
                        mList.clear();
                        progress.setVisibility(View.GONE);
                        if (dataSnapshot.exists()) {
                            // Marks unread support messages as read every time a non-empty
                            // snapshot arrives while the sheet is open.
                            setMessageToSeen();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                ChatSupport chatSupport = ds.getValue(ChatSupport.class);
                                // Children that do not map to ChatSupport, lack created_at, or are
                                // rejected by StaticMethods.checkDate are left out.
                                if (chatSupport != null && chatSupport.getCreated_at() != null) {
                                    if (StaticMethods.checkDate(chatSupport.getCreated_at()))
                                        mList.add(chatSupport);
                                }
                            }
                            // Firebase delivers children in ascending key order. Reversing puts
                            // the last one at index 0.
                            Collections.reverse(mList);
                            adapter.notifyDataSetChanged();
                            rvItems.scrollToPosition(0);
                            if (mList.size() == 0) {
                                txtNoData.setVisibility(View.VISIBLE);
                            } else {
                                txtNoData.setVisibility(View.GONE);
                            }
                        } else {
                            // No node for this user yet, so the no-data text is shown and the list
                            // stays empty.
                            txtNoData.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // The list is not touched on cancellation, and the progress bar stays as
                        // it was.
                        Toast.makeText(mActivity, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.v("dataError", databaseError.getMessage());
                        Log.v("dataError", databaseError.getDetails());
                    }
                });
    }

    private void setMessageToSeen() {
        new ApiMethods(mActivity, false).jsonSetUnreadSupportMsgToRead(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {

            }

            @Override
            public void onFailure(Object result, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void chooseImage() {
        // The picker opens only if all three permissions are granted. A denial of any of them
        // simply does nothing.
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestId, permissionStatus) -> {
                    if (permissionStatus.isAllGranted()) {
                        getPicture();
                    }
                }).check();
    }

    private void getPicture() {
        // Request code 100 and a maximum of one image match what onActivityResult checks and
        // reads.
        ImagePicker.with(this)
                .setToolbarColor("#FFFFFF")
                .setStatusBarColor("#EF5E2E")
                .setToolbarTextColor("#110028")
                .setToolbarIconColor("#110028")
                .setProgressBarColor("#EF5E2E")
                .setBackgroundColor("#212121")
                .setCameraOnly(false)                 // image capture ONLY mode
                .setMultipleMode(false)               // Allow multiple images selecting
                .setFolderMode(false)                  // Folder mode
                .setShowCamera(true)                  // Show camera button
                .setImageTitle(getString(R.string.gallary))              // Image title
                .setDoneTitle(getString(R.string.done_2))               // Done button title
                .setMaxSize(1)                     // Max images can be selected
                .setSavePath("ImagePicker")         // Image capture folder name
                .setAlwaysShowDoneButton(true)        // Set always show done button in multiple mode
                .setRequestCode(100)                 // Set request code
                .setKeepScreenOn(true)                // Keep screen on when selecting images
                .start();                             // Start ImagePicker
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);
        getContactData();
        iniItems();
        mList = new ArrayList<>();
        adapter = new ChatSupportAdapter(mActivity, mList, null);
        // Any item click opens the zoom dialog with that message's image, whatever the click type.
        adapter.setOnItemClickListener((view1, type, position, mChatSupport) -> {
            showZoomImage(mChatSupport.getImage());
        });
        rvItems.setAdapter(adapter);
    }

    private void iniItems() {
        imgAttach.setOnClickListener(view -> {
            chooseImage();
        });
        imgDeleteAttach.setOnClickListener(view -> {
            attach = "";
            relativeImgAttach.setVisibility(View.GONE);
        });
    }

    private void getContactData() {
        StaticMethods.getSettingsItems(mActivity, "", new OnSettingFinishListener() {
            @Override
            public void onFullItem(ArrayList<MySettings> mySettings) {
                setMySettingsData(mySettings);
            }

            @Override
            public void onPartItem(MySettings mySettings) {

            }

            @Override
            public void onError(String text) {
                txtNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setMySettingsData(ArrayList<MySettings> mySettings) {
        for (int i = 0; i < mySettings.size(); i++) {
            MySettings mySetting = mySettings.get(i);
            // code_key must be non-null, since switching on a null String throws. Unknown codes
            // are ignored, and a repeated code keeps its last value.
            switch (mySetting.getCode_key()) {
                case "TECHNICAL_SUPPORT_MOBILE":
                    mobileSupport = mySetting.getValue();
                    break;
                case "TECHNICAL_SUPPORT_WHATSAPP":
                    whatsapp = mySetting.getValue();
                    break;
            }
        }
        // The listeners are attached only here, after the values are read, so the buttons do
        // nothing until settings load.
        imgCall.setOnClickListener(view -> {
            StaticMethods.openDial(mobileSupport, mActivity);
        });
        imgWhats.setOnClickListener(view -> {
            StaticMethods.openWhatsApp(whatsapp, mActivity);
        });
    }

    private void showZoomImage(String image) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // Inflated with no parent because the AlertDialog supplies the container when setView is
        // used.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_custom_layout, null);
        PhotoView imageView =
                view.findViewById(R.id.imageView);
        StaticMethods.LoadImage(image, imageView, false);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's result list is read under "ImagePickerImages", and only the first image is
        // used. The preview is then shown and its path stored for sending.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
                if (images != null && images.size() > 0) {
                    Glide.with(mActivity).load(images.get(0).getPath()).into(imgAttachView);
                    attach = images.get(0).getPath();
                    Log.v("imgPath", attach);
                    relativeImgAttach.setVisibility(View.VISIBLE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // supportRef and supportListener are set in getChats during onCreateView. Removing the
        // listener here stops snapshot callbacks from touching views that are gone.
        supportRef.removeEventListener(supportListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the custom theme draws the sheet without the default dialog frame.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The bottom sheet container only exists once the dialog is shown, so resizing waits for
        // the show event.
        dialog.setOnShowListener(di -> {
            BottomSheetDialog d = (BottomSheetDialog) di;
            setupFullHeight(d);
        });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // requireNonNull throws if the dialog has no design_bottom_sheet view.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // The sheet gets the full window height in pixels. For example, a 1920-pixel-tall display
        // gives a 1920-pixel sheet, which is then forced into the expanded state.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Needs an attached Activity: requireNonNull throws without a context, and the cast fails for
     * any other context type.
     */
    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) Objects.requireNonNull(getContext())).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
