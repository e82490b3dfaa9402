/*
 * Lets a user name an already chosen address, tag it home, work or other, and save it to the
 * server. The address arrives as JSON under the "item_object" argument, which newInstanceFragment
 * writes and ini parses. Tapping one of the three type labels updates addressType and restyles the
 * labels. The button runs checkData and then jsonSaveLocation. A successful save passes the
 * response data to the host through OnBottomSheetSelect and closes the sheet; a rejected save
 * shows a toast; a failed request goes to parseError, which gathers per-field server messages into
 * a dialog.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewLocationBSFragment extends BottomSheetDialogFragment {

    @BindView(R.id.edit_location_name)
    EditText editLocationName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_request)
    Button btnRequest;


    private Activity mActivity;

    private OnBottomSheetSelect onBottomSheetSelect;

    /**
     * Set only from the arguments in ini; it stays null when there are no arguments or the JSON is
     * missing, and checkData then blocks saving.
     */
    private MyAddress myAddress;
    /**
     * Used when no label is tapped; each label's listener overwrites it with "home", "work" or
     * "other".
     */
    private String addressType = "home";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_new_location, container, false);
        ini(view);

        btnRequest.setOnClickListener(view1 -> {
            // Validation comes first so jsonSaveLocation never writes into a null address or sends
            // an empty name.
            if (checkData())
                jsonSaveLocation();
        });
        return view;
    }

    private void jsonSaveLocation() {
        // The type and typed name are written into the parsed address object itself, so the
        // request carries them together with the original address fields.
        myAddress.setLocation_type(addressType);
        myAddress.setLocation_name(editLocationName.getText().toString());
        new ApiMethods(mActivity, true).jsonSaveUserLocation(myAddress, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    // Needs a host that implements OnBottomSheetSelect, since the listener is set
                    // only in onAttach under that condition.
                    onBottomSheetSelect.onSelect(result.getData());
                    dismiss();
                } else
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());

            }

            @Override
            public void onFailure(Object result, String msg) {
                parseError(result, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The result is cast to ANError, so callers must pass the failure object from the network
     * layer. Only the first message of each field's array is used. For example, errors
     * {"location_name":["a"],"address":["b"]} give messages "a\nb\n", and the dialog shows msg,
     * two newlines, then those lines.
     */
    private void parseError(Object result, String msg) {
        // Each matched field adds its first message, so all of them reach the dialog.
        String messages = "";

        ANError anError = (ANError) result;
        try {
            JSONObject object = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
            // Expects a body shaped like {"data":{"errors":{field:[message,...]}}}; any other
            // shape, or a null body, throws JSONException and the dialog shows msg alone.
            object = object.getJSONObject("data").getJSONObject("errors");
            if (object.has("latitude")) {
                JSONArray array = object.getJSONArray("latitude");
                // Plain assignment is enough here because messages is still empty at this point;
                // later fields append.
                messages = array.getString(0) + "\n";
            }
            if (object.has("longitude")) {
                JSONArray array = object.getJSONArray("longitude");
                messages += array.getString(0) + "\n";
            }
            if (object.has("location_name")) {
                JSONArray array = object.getJSONArray("location_name");
                messages += array.getString(0) + "\n";
            }
            if (object.has("address")) {
                JSONArray array = object.getJSONArray("address");
                messages += array.getString(0) + "\n";
            }

            // Only these four keys are read, in a fixed order, and any other error field is
            // ignored. If none match, the dialog shows msg followed by two newlines and nothing
            // else.
            LoadingAndDialog.responseDialog(mActivity, msg + "\n\n" + messages);

        } catch (JSONException e) {
            e.printStackTrace();
            LoadingAndDialog.responseDialog(mActivity, msg);
        }

    }

    private boolean checkData() {
        // The name is checked before the address, so an empty name shows the field error and the
        // address toast is not reached on that tap.
        if (editLocationName.getText().length() == 0) {
            editLocationName.setError(mActivity.getString(R.string.empty_field));
            return false;
        }
        if (myAddress == null) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_rechoose_address), mActivity);
            return false;
        }
        return true;
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);

        iniItems();
        if (getArguments() != null) {
            // A missing "item_object" key gives a null string, which Gson turns into a null
            // address rather than an exception.
            myAddress = new Gson().fromJson(getArguments().getString("item_object"), MyAddress.class);
            if (myAddress != null) {
                tvAddress.setText(myAddress.getAddress());
            }
        }
    }

    private void iniItems() {
        // Each listener gives the tapped label white text, the filled background and its white
        // icon, and resets the other two to grey #ACB1C0 text, the bordered background and their
        // normal icons. After any tap, only the tapped label looks selected and addressType
        // matches it.
        tvHome.setOnClickListener(view -> {
            addressType = "home";
            tvHome.setTextColor(Color.WHITE);
            tvOther.setTextColor(Color.parseColor("#ACB1C0"));
            tvWork.setTextColor(Color.parseColor("#ACB1C0"));

            tvHome.setBackgroundResource(R.drawable.bg_btn);
            tvOther.setBackgroundResource(R.drawable.bg_btn_border);
            tvWork.setBackgroundResource(R.drawable.bg_btn_border);

            tvHome.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_home_address_white, 0, 0, 0);
            tvOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_map, 0, 0, 0);
            tvWork.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_work, 0, 0, 0);
        });
        tvOther.setOnClickListener(view -> {
            addressType = "other";
            tvOther.setTextColor(Color.WHITE);
            tvHome.setTextColor(Color.parseColor("#ACB1C0"));
            tvWork.setTextColor(Color.parseColor("#ACB1C0"));

            tvOther.setBackgroundResource(R.drawable.bg_btn);
            tvHome.setBackgroundResource(R.drawable.bg_btn_border);
            tvWork.setBackgroundResource(R.drawable.bg_btn_border);

            tvOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_map_white, 0, 0, 0);
            tvHome.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_home_address, 0, 0, 0);
            tvWork.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_work, 0, 0, 0);
        });
        tvWork.setOnClickListener(view -> {
            addressType = "work";
            tvWork.setTextColor(Color.WHITE);
            tvOther.setTextColor(Color.parseColor("#ACB1C0"));
            tvHome.setTextColor(Color.parseColor("#ACB1C0"));

            tvWork.setBackgroundResource(R.drawable.bg_btn);
            tvOther.setBackgroundResource(R.drawable.bg_btn_border);
            tvHome.setBackgroundResource(R.drawable.bg_btn_border);

            tvWork.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_work_whire, 0, 0, 0);
            tvOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_map, 0, 0, 0);
            tvHome.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_home_address, 0, 0, 0);
        });

    }

    /**
     * This is an instance method that builds a separate fragment, so the receiver is only a
     * vehicle. The address is stored as JSON under "item_object", the key ini reads back.
     */
    public AddNewLocationBSFragment newInstanceFragment(MyAddress myAddress) {
        AddNewLocationBSFragment fragment = new AddNewLocationBSFragment();
        Bundle args = new Bundle();
        args.putString("item_object", new Gson().toJson(myAddress));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog exists, so the frameless bottom-sheet theme takes
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement OnBottomSheetSelect, the field stays null.
        if (context instanceof OnBottomSheetSelect) {
            onBottomSheetSelect = (OnBottomSheetSelect) context;
        }

    }


}
