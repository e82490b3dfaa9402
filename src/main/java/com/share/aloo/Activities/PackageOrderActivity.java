/*
 * Collects a package order: receive or send, a details text, optional images and an address chosen
 * on a map. The map image opens PackageAddressActivity for request code 33, and the image button
 * asks for camera and storage permissions before opening a picker for request code 55;
 * onActivityResult handles both. On request, checkData requires details and an address, then
 * passData writes the fields into the order object returned by UserOrderData.getParseObjectOrder
 * and opens ChooseMapAddressActivity. Nothing is sent from this screen.
 */
package com.share.aloo.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Adapters.SelectedImageAdapter;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;
import com.share.aloo.Utilities.UserOrderData;

import java.util.ArrayList;

import net.alhazmy13.gota.Gota;

public class PackageOrderActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.linear_receive)
    LinearLayout linearReceive;
    @BindView(R.id.img_receive)
    ImageView imgReceive;
    @BindView(R.id.linear_send)
    LinearLayout linearSend;
    @BindView(R.id.img_send)
    ImageView imgSend;

    @BindView(R.id.edit_details)
    EditText editDetails;
    @BindView(R.id.img_add_img)
    ImageView imgAddImg;

    @BindView(R.id.rv_select_images)
    RecyclerView rvSelectImages;

    private ArrayList<Image> photoList;
    private SelectedImageAdapter selectedImageAdapter;
    @BindView(R.id.img_map)
    ImageView imgMap;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_request)
    Button btnRequest;

    /**
     * Only the two toggles change this, setting either "RECEIVE" or "SEND".
     */
    private String packageType = "RECEIVE";

    /**
     * Copied from myAddress when an address comes back, and 0.0 until then. checkData needs
     * myAddress, so these are always set together with it before use.
     */
    private double mLat,mLng;
    private MyAddress myAddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ini();

        imgMap.setOnClickListener(v ->
                startActivityForResult(new Intent(mActivity, PackageAddressActivity.class), 33)
        );


        // Validation and hand-off to the next screen both happen in passData.
        btnRequest.setOnClickListener(v -> passData());
    }

    private void passData() {
        if (checkData()){

            // Fills the order held by UserOrderData, so the next screen works on that same object.
            Order mOrder = UserOrderData.getParseObjectOrder();
            mOrder.setIsPackage(1);
            mOrder.setPackage_type(packageType);
            mOrder.setDetails(editDetails.getText().toString());
            mOrder.setImageParse(photoList);

            mOrder.setLatitude(mLat);
            mOrder.setLongitude(mLng);
            // Uses the label text, which the address result set, as the order's address.
            mOrder.setAddress(tvAddress.getText().toString());
            StaticMethods.openActivityWithoutData(mActivity,ChooseMapAddressActivity.class,false);
        }
    }

    private boolean checkData() {
        // The details text is required; images are optional.
        if (editDetails.getText().length() == 0){
            editDetails.setError(mActivity.getString(R.string.empty_field));
            return false;
        }
        // Set only by a successful result for request 33 that parses to a non-null address.
        if (myAddress==null){
            StaticMethods.showToastError(getString(R.string.please_choose_address),mActivity);
            return false;
        }
        return true;
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);


        photoList = new ArrayList<>();
        // The adapter works on photoList itself, so each change to the list must be followed by a
        // notify call.
        selectedImageAdapter = new SelectedImageAdapter(mActivity, photoList);
        rvSelectImages.setAdapter(selectedImageAdapter);


        iniItems();
    }

    private void iniItems() {
        // The toggles swap backgrounds and icons so only the chosen type looks active.
        linearReceive.setOnClickListener(v -> {
            packageType = "RECEIVE";
            linearReceive.setBackgroundResource(R.drawable.bg_payment_select);
            linearSend.setBackgroundResource(R.drawable.bg_payment_unselect);
            imgReceive.setImageResource(R.drawable.ic_receive_active);
            imgSend.setImageResource(R.drawable.ic_send_inactive);
        });
        linearSend.setOnClickListener(v -> {
            packageType = "SEND";
            linearSend.setBackgroundResource(R.drawable.bg_payment_select);
            linearReceive.setBackgroundResource(R.drawable.bg_payment_unselect);
            imgSend.setImageResource(R.drawable.ic_send_active);
            imgReceive.setImageResource(R.drawable.ic_recieve_inactive);
        });
        imgAddImg.setOnClickListener(v -> chooseImage());
    }

    private void chooseImage() {
        // The picker opens only when all three permissions are granted; otherwise nothing happens.
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.
                        READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestId, response) -> {
                    if (response.isAllGranted()) {
                        getPicture();
                    }
                })
                .check();
    }

    private void getPicture() {
        // Multiple selection with camera; results come back to onActivityResult under request code
        // 55.
        ImagePicker.with(this)
                .setToolbarColor("#FFFFFF")
                .setStatusBarColor("#EF5E2E")
                .setToolbarTextColor("#110028")
                .setToolbarIconColor("#110028")
                .setProgressBarColor("#EF5E2E")
                .setBackgroundColor("#212121")
                .setCameraOnly(false)
                .setMultipleMode(true)
                .setFolderMode(false)
                .setShowCamera(true)
                .setImageTitle(getString(R.string.gallary))
                .setDoneTitle(getString(R.string.done_2))
                .setMaxSize(4)
                .setSavePath("ImagePicker")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(55)
                .setKeepScreenOn(true)
                .start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == RESULT_OK && data != null) {
            String myAddressStr =data.getStringExtra("item_object");
             // If the extra is missing, fromJson gives null and the address stays unset.
             myAddress = new Gson().fromJson(myAddressStr, MyAddress.class);

             if (myAddress!=null){
                 mLat = myAddress.getLatitude();
                 mLng = myAddress.getLongitude();
                 tvAddress.setText(myAddress.getAddress());
             }
        }else if (requestCode==55 && resultCode == RESULT_OK && data != null){
            // The picker returns the chosen images under "ImagePickerImages".
            ArrayList<Image> mImages = data.getParcelableArrayListExtra("ImagePickerImages");
            if (mImages != null)
                fillImagesList(mImages);
        }
    }

    private void fillImagesList(ArrayList<Image> mPaths) {
        // Each pick is added to what is already there, so repeated picks build up the list.
        photoList.addAll(mPaths);
        selectedImageAdapter.notifyDataSetChanged();
        // The listener is set again on every pick; a tap removes the image at that position.
        selectedImageAdapter.setOnItemClickListener((view, operation, position, image) -> {
            photoList.remove(position);
            selectedImageAdapter.notifyItemRemoved(position);
        });
    }


    /**
     * Base-class hooks: toolbar title, layout, a visible back button and a non-transparent status
     * bar.
     */
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.packages);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_package_order;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }
}
