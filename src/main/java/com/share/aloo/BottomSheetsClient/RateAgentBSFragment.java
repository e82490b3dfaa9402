/*
 * Shows a bottom sheet where the signed-in user rates the other party of an order and may add a
 * comment. On creation it reads order_id from the arguments and fetches the order. It then fills
 * the name, photo, cost and time views from that order. A tap on the button first passes
 * checkData, which needs a nonzero rating and a loaded order, and then rateOrderAndCustomer posts
 * the rating. Success moves the user to MainActivity. A failure gathers the server's per-field
 * errors into one dialog.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Models.Order;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.willy.ratingbar.ScaleRatingBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.share.aloo.Utilities.LoadingAndDialog.responseDialog;
import static com.share.aloo.Utilities.StaticMethods.LoadImage;
import static com.share.aloo.Utilities.StaticMethods.decimalNumber;
import static com.share.aloo.Utilities.StaticMethods.openActivity;
import static com.share.aloo.Utilities.StaticMethods.showToastError;
import static com.share.aloo.Utilities.StaticMethods.showToastErrorBS;
import static com.share.aloo.Utilities.StaticMethods.showToastSuccess;

public class RateAgentBSFragment extends BottomSheetDialogFragment {

    @BindView(R.id.img_agent)
    RoundedImageView imgAgent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.linear_cost)
    LinearLayout linearCost;
    @BindView(R.id.tv_final_cost)
    TextView tvFinalCost;
    @BindView(R.id.tv_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.btn_request)
    Button btnRequest;

    /**
     * Set in ini from getActivity. It is the context for the API calls, strings, toasts and
     * navigation below.
     */
    private Activity mActivity;
    /**
     * Stays 0 when the fragment has no arguments. In that case no order is fetched.
     */
    private int order_id;
    private PreferenceClass preferenceClass;
    /**
     * Null until getOrderDetails succeeds. checkData and rateOrderAndCustomer both need it to
     * decide who is rating.
     */
    private Order mOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_rate_agent, container, false);
        // ini must run before the listener is attached, because it binds btnRequest. The order
        // fetch it starts is asynchronous, so the view is returned before any order data arrives.
        ini(view);
        btnRequest.setOnClickListener(v -> {
            if (checkData()) {
                rateOrderAndCustomer();
            }
        });
        return view;
    }

    private void getOrderDetails() {
        // On success the order is stored in mOrder and the views are filled. Otherwise the message
        // is shown on this sheet's own view.
        new ApiMethods(mActivity, true)
                .jsonGetOrderDetails(order_id, new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            mOrder = (Order) result.getData();
                            fillItems();
                            Log.v("getOrderDetails", new Gson().toJson(mOrder));
                        } else {
                            showToastErrorBS(result.getMessage(), mActivity, getView());
                        }
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        Log.v("getOrderDetails", msg);
                        showToastErrorBS(msg, mActivity, getView());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void fillItems() {
        // Shows the counterpart of the signed-in user. For example, with user id 7 and agent id 7
        // the user is the agent, so the order's user name and image are shown. With any other
        // agent id, the agent's name and image are shown.
        if (mOrder.getAgent().getId() == preferenceClass.getUser().getId()) {
            tvName.setText(mOrder.getUser().getName());
            LoadImage(mOrder.getUser().getImage(), imgAgent,true);
        } else {
            tvName.setText(mOrder.getAgent().getName());
            LoadImage(mOrder.getAgent().getImage(), imgAgent,true);
        }

        // A null or empty total shows "-". Otherwise the text is parsed and passed with two
        // decimals to decimalNumber, followed by the riyal string. For example, "12.5" becomes
        // decimalNumber(12.5, 2) + " " + riyal.
        tvFinalCost.setText(Strings.isNullOrEmpty(mOrder.getTotal_amount())?"-":decimalNumber(Double.parseDouble(mOrder.getTotal_amount()), 2) + " " + mActivity.getString(R.string.riyal));
        tvArrivalTime.setText(!Strings.isNullOrEmpty(mOrder.getTime_consumed())?mOrder.getTime_consumed():"-");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    private boolean checkData() {
        // A rating of 0 means no star was chosen, so the tap is rejected with a prompt to rate.
        if (rbarReview.getRating() == 0) {
            showToastError(mActivity.getString(R.string.please_rate), mActivity);
            return false;
        }
        // The order is needed to tell which side is rating; it is missing until its details load.
        if (mOrder == null) {
            showToastError(mActivity.getString(R.string.please_try_again_later), mActivity);
            return false;
        }
        return true;
    }

    /**
     * mOrder is set only after getOrderDetails succeeds; checkData stops a tap before that, or
     * after that call fails.
     */
    private void rateOrderAndCustomer() {
        // The current user rates as customer unless they are the order's agent
        boolean is_customer = preferenceClass.getUser().getId() != mOrder.getAgent().getId();
        // The float rating is cast to int before sending, so 3.5 stars goes out as 3. On success
        // the user is moved to MainActivity; the sheet is not dismissed here.
        new ApiMethods(mActivity, true)
                .jsonRateOrder(is_customer,order_id, (int) rbarReview.getRating(), editComment.getText().toString(), new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            showToastSuccess(result.getMessage(), mActivity);
                            openActivity(mActivity, MainActivity.class, true);
                        } else {
                            showToastErrorBS(result.getMessage(), mActivity, getView());
                        }
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        // Collects one field message per line. It stays empty when the error body
                        // cannot be read as that structure.
                        String messages = "";
                        // The failure object is cast to ANError so its raw error body can be read.
                        ANError anError = (ANError) result;
                        try {
                            // The error body is expected to hold data.errors with one array per
                            // field; only the first message of the rate, comment and order_id
                            // fields is collected.
                            // A null body (no answer) is parsed as empty, which throws JSONException.
                            JSONObject jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody())).getJSONObject("data").getJSONObject("errors");
                            if (jsonObject.has("rate")) {
                                JSONArray array = jsonObject.getJSONArray("rate");
                                messages += array.getString(0) + "\n";
                            }
                            if (jsonObject.has("comment")) {
                                JSONArray array = jsonObject.getJSONArray("comment");
                                messages += array.getString(0) + "\n";
                            }
                            if (jsonObject.has("order_id")) {
                                JSONArray array = jsonObject.getJSONArray("order_id");
                                messages += array.getString(0) + "\n";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The dialog shows the general message, a blank line, and then any
                        // collected field messages. When none were collected, only msg and the
                        // blank line appear.
                        responseDialog(mActivity, msg + "\n\n" + messages);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);

        // Without arguments, order_id stays 0 and mOrder stays null, so checkData blocks every
        // rating attempt.
        if (getArguments() != null) {
            order_id = getArguments().getInt("order_id");
            getOrderDetails();
        }
    }

    /**
     * Puts order_id into the arguments of a new fragment, where ini reads it later. The fragment
     * this is called on is left unchanged.
     */
    public RateAgentBSFragment newInstanceFragment(int order_id) {
        RateAgentBSFragment mFragment = new RateAgentBSFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("order_id", order_id);
        mFragment.setArguments(mBundle);
        return mFragment;
    }
}
