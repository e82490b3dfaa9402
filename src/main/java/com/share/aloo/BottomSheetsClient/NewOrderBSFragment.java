/*
 * A two-step bottom sheet for building an order. Step 1 needs a non-empty description and can take
 * picked images; step 2 chooses immediate or scheduled delivery with a date picker. The request
 * button moves from step 1 to step 2, then fills the shared Order from UserOrderData and opens
 * ChooseMapAddressActivity, and the back button undoes the step change. Images take this path:
 * chooseImage asks for permissions, getPicture opens ImagePicker with request code 55, and
 * onActivityResult appends the result to photoList, which the adapter shows. placeId comes from
 * the "PLACE_ID" argument that newInstanceFragment sets.
 */
package com.share.aloo.BottomSheetsClient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Activities.ChooseMapAddressActivity;
import com.share.aloo.Adapters.SelectedImageAdapter;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;
import com.share.aloo.Utilities.UserOrderData;

import java.util.ArrayList;

import net.alhazmy13.gota.Gota;

public class NewOrderBSFragment extends BottomSheetDialogFragment {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.linear_step1)
    LinearLayout linearStep1;
    @BindView(R.id.edit_details)
    EditText editDetails;
    @BindView(R.id.img_add_img)
    ImageView imgAddImg;
    @BindView(R.id.rv_select_images)
    RecyclerView rvSelectImages;
    @BindView(R.id.linear_step2)
    LinearLayout linearStep2;
    @BindView(R.id.relative_immediate)
    RelativeLayout relativeImmediate;
    @BindView(R.id.img_check_im)
    ImageView imgCheckIm;
    @BindView(R.id.relative_schedule_ride)
    RelativeLayout relativeScheduleRide;
    @BindView(R.id.img_check_ch)
    ImageView imgCheckCh;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * Only the request and back handlers change step, and each time they swap the visibility of
     * linearStep1 and linearStep2 to match it.
     */
    private int step = 1;
    @BindView(R.id.single_day_picker)
    SingleDateAndTimePicker timePicker;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int placeId;
    /**
     * Holds "IMMEDIATE" or "SCHEDULED" and becomes the delivery status; it is "IMMEDIATE" until
     * the user taps one of the two options.
     */
    private String orderType = "IMMEDIATE";
    private Activity mActivity;
    /**
     * The adapter holds this same list, so every add or remove here needs a matching notify call
     * on selectedImageAdapter.
     */
    private ArrayList<Image> photoList;
    private SelectedImageAdapter selectedImageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_new_order, container, false);
        // ini binds the ButterKnife fields, so it must run before btnRequest is used on the next
        // line.
        ini(view);

        btnRequest.setOnClickListener(v -> {
            // Validation runs on every click, so a description cleared after advancing also blocks
            // the second step.
            if (!checkData()) {
                return;
            }
            if (step == 1) {
                linearStep1.setVisibility(View.GONE);
                linearStep2.setVisibility(View.VISIBLE);
                step = 2;
            } else {
                passData();
            }
        });
        return view;
    }

    private void passData() {
        if (checkData()) {
            // The fields are written into the object that UserOrderData returns. No extras are
            // passed to the activity opened below.
            Order order = UserOrderData.getParseObjectOrder();
            // A merchant order: a package order sent before left the shared order marked as a package.
            order.setIsPackage(0);
            order.setPlace_id(placeId);
            order.setDetails(editDetails.getText().toString());
            order.setDelivery_status(orderType);
            order.setImageParse(photoList);
            // The picker's date is recorded whatever orderType is, so an IMMEDIATE order still
            // carries the picker's current date.
            order.setDeliveryTime(StaticMethods.changeDateFormat(timePicker.getDate()));
            Log.v("mySelectDate",StaticMethods.changeDateFormat(timePicker.getDate()));

            StaticMethods.openActivityWithoutData(mActivity, ChooseMapAddressActivity.class, false);
        }
    }

    private boolean checkData() {
        // Only an empty text is rejected: a single space has length 1 and passes.
        if (editDetails.getText().length() == 0) {
            editDetails.setError(mActivity.getString(R.string.empty_field));
            return false;
        }
        return true;
    }

    private void chooseImage() {
        // getPicture runs only when all three permissions are granted; if any is denied, the tap
        // does nothing.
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
        // with(this) sends the result to this fragment's onActivityResult, where request code 55
        // must match. setMaxSize(4) limits one launch only; fillImagesList appends, so photoList
        // can grow past four over several picks.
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
                .setImageTitle(mActivity.getString(R.string.gallary))
                .setDoneTitle(mActivity.getString(R.string.done_2))
                .setMaxSize(4)
                .setSavePath("ImagePicker")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(55)
                .setKeepScreenOn(true)
                .start();
    }

    private void ini(View view) {
        // Assigned first because checkData, chooseImage and getPicture all read mActivity.
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        // Runs after bind because it sets listeners on the bound views and the picker's minimum
        // date.
        iniItems();
        // Only onActivityResult reads photoList, and that follows a user tap, so creating it after
        // iniItems is enough.
        photoList = new ArrayList<>();
        selectedImageAdapter = new SelectedImageAdapter(mActivity, photoList);
        rvSelectImages.setAdapter(selectedImageAdapter);
        if (getArguments() != null) {
            placeId = getArguments().getInt("PLACE_ID");
        }
        // Going back from step 2 keeps the text, images and delivery choice; from step 1 the sheet
        // closes.
        imgBack.setOnClickListener(view1 -> {
            if (step == 2) {
                step = 1;
                linearStep1.setVisibility(View.VISIBLE);
                linearStep2.setVisibility(View.GONE);
            } else {
                dismiss();
            }
        });

    }

    private void iniItems() {
        imgAddImg.setOnClickListener(view -> chooseImage());
        relativeImmediate.setOnClickListener(view -> {
            orderType = "IMMEDIATE";
            chooseType();
        });
        relativeScheduleRide.setOnClickListener(view -> {
            orderType = "SCHEDULED";
            chooseType();
        });
        // The minimum is computed once, when the view is created: one hour after that moment.
        timePicker.setMinDate(StaticMethods.getTimeInOneHour());
    }

    private void chooseType() {
        // Redraws both options from orderType: the chosen one gets bg_input_color2 and the check
        // icon, and the date picker is visible only for SCHEDULED.
        if (orderType.equals("IMMEDIATE")) {
            orderType = "IMMEDIATE";
            relativeImmediate.setBackgroundResource(R.drawable.bg_input_color2);
            relativeScheduleRide.setBackgroundResource(R.drawable.bg_input6);
            imgCheckIm.setImageResource(R.drawable.ic_check_img);
            imgCheckCh.setImageResource(R.drawable.ic_uncheck_img);
            timePicker.setVisibility(View.GONE);
        } else {
            orderType = "SCHEDULED";
            relativeImmediate.setBackgroundResource(R.drawable.bg_input6);
            relativeScheduleRide.setBackgroundResource(R.drawable.bg_input_color2);
            imgCheckIm.setImageResource(R.drawable.ic_uncheck_img);
            imgCheckCh.setImageResource(R.drawable.ic_check_img);
            timePicker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker, another request code or a missing intent leaves photoList unchanged.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK && data != null) {
            // Get a list of picked images
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if (images != null)
                fillImagesList(images);
        }
    }

    private void fillImagesList(ArrayList<Image> mPaths) {
        photoList.addAll(mPaths);
        selectedImageAdapter.notifyDataSetChanged();
        // The listener is set again after each pick. Removing by position and then calling
        // notifyItemRemoved keeps the adapter's positions in line with photoList.
        selectedImageAdapter.setOnItemClickListener((view, operation, position, image) -> {
            photoList.remove(position);
            selectedImageAdapter.notifyItemRemoved(position);
        });
    }

    /**
     * An instance method that ignores its own instance: it builds a new fragment whose arguments
     * carry placeId under "PLACE_ID", which ini reads back.
     */
    public NewOrderBSFragment newInstanceFragment(int placeId) {
        NewOrderBSFragment fragment = new NewOrderBSFragment();
        Bundle b = new Bundle();
        b.putInt("PLACE_ID", placeId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is applied in onCreate, before the dialog is built, so the frameless style and
        // BottomSheetDialogTheme take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }
}
