/*
 * Shows an agent an invoice form for an order passed in as JSON. The form lists the order's
 * delivery price, taxes and total, and lets the agent type a cost and attach one picked image.
 * onCreateDialog calls ini, which binds the views, decodes the order, fills the labels and wires
 * the listeners. Each edit of the cost recomputes the total on screen. The request button sends
 * either an export invoice or a package-received call, chosen by the order's package flag. On
 * success the returned data goes to the host activity through the OnOrderChangeStatus listener set
 * in onAttach, and the dialog closes.
 */
package com.share.aloo.BottomSheetAgent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.General.OnOrderChangeStatus;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Objects;

import net.alhazmy13.gota.Gota;

import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * Dialog state lives in the bound views plus the order, the host listener and the picked image
 * path; all of them are filled during creation, attachment or the picker result.
 */
public class CreateInvoiceDialog extends DialogFragment {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edit_order_cost)
    EditText editOrderCost;
    @BindView(R.id.tv_delivery_cost)
    TextView tvDeliveryCost;
    @BindView(R.id.tv_fat)
    TextView tvFat;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_vat)
    TextView tvVat;
    @BindView(R.id.add_image)
    RoundedImageView addImage;
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.relative_order_cost)
    RelativeLayout relativeOrderCost;
    @BindView(R.id.img_add_img)
    ImageView imgAddImg;
    /**
     * Host activity captured in ini and used for strings, toasts, dialogs, Glide loading and as
     * the context of both API calls.
     */
    private FragmentActivity mActivity;
    /**
     * Order decoded from the "item_object" argument; it stays null when the dialog has no
     * arguments, and fillData then leaves the labels as inflated.
     */
    private Order mOrder;
    /**
     * Assigned in onAttach only when the host activity implements OnOrderChangeStatus; it receives
     * the server's data after a successful request.
     */
    private OnOrderChangeStatus onOrderChangeStatus;
    /**
     * Path of the picked image, sent with either request; it stays empty until onActivityResult
     * stores a path.
     */
    private String attach = "";


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // ini must run before setView so that the views are bound and their listeners exist when
        // the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        @SuppressLint("InflateParams")
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_create_invoice, null);
        // Binds the inflated view to this fragment's fields before the builder takes it.
        ini(view);
        builder.setView(view);
        return builder.create();
    }

    private void ini(View view) {
        mActivity = getActivity();
        // Binding comes first because fillData and iniItems both use the bound views.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // The order arrives as the JSON string that getInstance stores, and Gson decodes it
            // into an Order.
            mOrder = new Gson().fromJson(getArguments().getString("item_object"), Order.class);
            fillData();
        }
        // Listeners are wired whether or not an order was decoded.
        iniItems();
    }


    private void fillData() {
        if (mOrder != null) {
            // A package flag of 1 hides the cost input and shows the package title; any other
            // value shows the cost row and the export title.
            relativeOrderCost.setVisibility(mOrder.getIsPackage() == 1 ? View.GONE : View.VISIBLE);
            tvName.setText(mOrder.getIsPackage() == 1 ? mActivity.getString(R.string.package_invoice) : mActivity.getString(R.string.export_invoice));
            tvDeliveryCost.setText(mOrder.getDelivery_price() + " " + mActivity.getString(R.string.riyal));
            tvVat.setText(mOrder.getVat_value() + " " + mActivity.getString(R.string.riyal));
            // The tvFat label shows the added-value tax, and tvVat shows the VAT value.
            tvFat.setText(mOrder.getAdded_value_tax() + " " + mActivity.getString(R.string.riyal));
            // The server total is a string: null or empty shows 0.00, otherwise it is parsed and
            // rounded to two places. Once the cost is edited, calculateTotal replaces this figure
            // with a sum computed on the device.
            double totalAmount = (Strings.isNullOrEmpty(mOrder.getTotal_amount())) ? 0.0 : Double.parseDouble(mOrder.getTotal_amount());
            tvTotal.setText(StaticMethods.decimalNumber(totalAmount, 2) + " " + mActivity.getString(R.string.riyal));
        }
    }

    private void iniItems() {
        imgClose.setOnClickListener(v -> dismiss());
        // The image view and its add icon both open the same permission check and picker.
        addImage.setOnClickListener(v -> chooseImage());
        imgAddImg.setOnClickListener(v -> chooseImage());
        btnRequest.setOnClickListener(view -> {
            // Follows the same flag as fillData, but here only 0 sends the export invoice with the
            // typed cost; any other value reports the package as received.
            if (mOrder.getIsPackage() == 0)
                jsonCreateInvoice();
            else
                agentReceivedPackage();
        });
        editOrderCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field recalculates too, with a cost of 0.
                calculateTotal();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Total = typed cost + added-value tax + VAT value + delivery price. For example 50 + 7.5 +
     * 2.5 + 15 gives 75.00. A leading "0" lets a cost typed as "." or ".5" parse.
     */
    private void calculateTotal() {
        double productPrice = (editOrderCost.getText().length() > 0) ? Double.parseDouble("0" + editOrderCost.getText().toString()) : 0.0;
        // Taxes and delivery come from the order and do not change, so the typed cost is the only
        // input that varies between calls.
        double vatFat = mOrder.getAdded_value_tax() + mOrder.getVat_value();
        double total = productPrice + vatFat + mOrder.getDelivery_price();
        tvTotal.setText(StaticMethods.decimalNumber(total, 2) + " " + mActivity.getString(R.string.riyal));
    }

    private void agentReceivedPackage() {
        // Only the order id and the image path are sent; the cost field is hidden for packages and
        // is not part of this call.
        new ApiMethods(mActivity, true).jsonAgentReceivedPackage(mOrder.getId(), attach, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // A false status shows the server message against this dialog's view and keeps the
                // dialog open for another try.
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    // The host is told first, then the dialog dismisses.
                    onOrderChangeStatus.onChange(result.getData());
                    dismiss();
                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                StaticMethods.showToastErrorBS(msg, mActivity, getView());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void jsonCreateInvoice() {
        // Defaults to 0 when the order has no accepted offer, and that 0 is sent as it is.
        int offerId = 0;
        if (mOrder.getAccepted_offer() != null)
            offerId = mOrder.getAccepted_offer().getId();
        // The cost goes as the raw text of the field, which may be empty, together with the image
        // path.
        new ApiMethods(mActivity, true).jsonAgentExportInvoice(offerId, editOrderCost.getText().toString(), attach, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                    onOrderChangeStatus.onChange(result.getData());
                    dismiss();
                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                String notes = "";
                // The failure object is treated as an ANError so that its error body can be read.
                ANError anError = (ANError) result;
                try {
                    // Collects the first message for each of offer_id, image and order_price under
                    // data.errors, one per line. For example, errors {"order_price":["required"]}
                    // gives "required\n". A JSONException stops parsing and keeps whatever notes
                    // were already gathered.
                    JSONObject obj = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                    JSONObject errors = obj.getJSONObject("data").getJSONObject("errors");
                    if (errors.has("offer_id"))
                        notes += errors.getJSONArray("offer_id").getString(0) + "\n";
                    if (errors.has("image"))
                        notes += errors.getJSONArray("image").getString(0) + "\n";
                    if (errors.has("order_price"))
                        notes += errors.getJSONArray("order_price").getString(0) + "\n";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The generic message and any field notes appear together in one response dialog,
                // separated by a blank line.
                LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + notes);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void chooseImage() {
        // Asks for camera and storage permissions. The picker opens only when all of them are
        // granted; otherwise nothing happens.
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener(
                        (requestId, response) -> {
                            if (response.isAllGranted()) {
                                getPicture();
                            }
                        }).check();
    }

    private void getPicture() {
        // Single-image picker started from this fragment, so the result comes back to this
        // fragment's onActivityResult with request code 100.
        ImagePicker.with(this)
                .setToolbarColor("#FFFFFF")                 // set toolbar color
                .setStatusBarColor("#EF5E2E")              // set status bar color
                .setToolbarTextColor("#110028")             // set toolbar text color
                .setToolbarIconColor("#110028")             // set toolbar icon color
                .setProgressBarColor("#EF5E2E")            // set color of progress bar
                .setBackgroundColor("#212121")              // set background color
                .setCameraOnly(false)                       // set mode (camera only / gallery only / camera and gallery)
                .setMultipleMode(false)                     // set mode (single or multiple image selection)
                .setFolderMode(false)                       // set folder mode
                .setShowCamera(true)                       // set show camera icon
                .setImageTitle(getString(R.string.gallary))                  // set toolbar title
                .setDoneTitle(getString(R.string.done_2))                    // set done button title
                .setMaxSize(1)                             // set maximum number of images to select
                .setSavePath("ImagePicker")              // set image directory name
                .setAlwaysShowDoneButton(true)              // set always show done button in multiple mode
                .setRequestCode(100)                        // set request code
                .setKeepScreenOn(true)                      // set keep screen on
                .start();
    }

    /**
     * Stores the order JSON under "item_object", the key that ini reads. This is an instance
     * method, so a caller needs an existing dialog to create a new one.
     */
    public CreateInvoiceDialog getInstance(String item_object) {
        CreateInvoiceDialog f = new CreateInvoiceDialog();
        Bundle args = new Bundle();
        args.putString("item_object", item_object);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the picker's request code with RESULT_OK and non-null data is handled; a cancelled
        // pick keeps the previous attachment and preview.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // The picker returns its list under "ImagePickerImages"; only the first image is used,
            // matching the single mode set in getPicture.
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            if (images != null && images.size() > 0) {
                // Shows the chosen image as a preview, stores its path for the next request and
                // hides the add icon.
                Glide.with(mActivity).load(images.get(0).getPath()).into(addImage);
                attach = images.get(0).getPath();
                Log.v("imgPath", attach);
                imgAddImg.setVisibility(View.GONE);
            }
        }
        // The super call runs for every result, including ones this dialog ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the animation style once the dialog window exists; requireNonNull throws if the
        // fragment has no dialog at this point.
        if (Objects.requireNonNull(getDialog()).getWindow() != null) {
            Objects.requireNonNull(getDialog().getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation2;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement OnOrderChangeStatus leaves the listener null.
        if (context instanceof OnOrderChangeStatus) {
            onOrderChangeStatus = (OnOrderChangeStatus) context;
        }
    }
}
