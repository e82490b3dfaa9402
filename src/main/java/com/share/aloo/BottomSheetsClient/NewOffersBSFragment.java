/*
 * Presents one delivery offer from an agent. The offer arrives as a JSON string under item_object
 * and is turned back into an Offers object with Gson. Accepting runs two calls in order:
 * jsonAcceptOffer, then, on success, getOrderDetails for the offer's order, whose data is
 * serialised to JSON and handed to ChatActivity. The see-all link opens AllOffersActivity for the
 * same order id.
 */
package com.share.aloo.BottomSheetsClient;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Activities.AllOffersActivity;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Models.Offers;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

public class NewOffersBSFragment extends BottomSheetDialogFragment {


    @BindView(R.id.img_agent)
    RoundedImageView imgAgent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_review_count)
    TextView tvReviewCount;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.btn_less_offer)
    Button btnLessOffer;
    @BindView(R.id.btn_request)
    Button btnRequest;
    @BindView(R.id.tv_price)
    TextView tvPrice;


    private Activity mActivity;
    /**
     * Null when the sheet has no arguments; fillData is then skipped and the accept call falls
     * back to id 0.
     */
    private Offers mOffers;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_new_offers, container, false);
        ini(view);
        btnRequest.setOnClickListener(view1 -> {
            jsonAcceptOffer();

        });
        tvSeeAll.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            // Only the order id is passed on, not the offer itself.
            bundle.putInt("order_id", mOffers.getOrder_id());
            StaticMethods.openActivityWithData(mActivity, AllOffersActivity.class, bundle, false);
        });

        return view;
    }


    private void ini(View rootView) {

        mActivity = getActivity();

        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            // The string must be Offers in Gson's JSON form, which newInstanceFragment stores
            // unchanged.
            mOffers = new Gson().fromJson(getArguments().getString("item_object"), Offers.class);
            fillData();
        }

    }


    private void jsonAcceptOffer() {
        // Order details are fetched only after the server confirms the acceptance, so a refused
        // accept never opens the chat.
        new ApiMethods(mActivity, true).jsonAcceptOffer(mOffers != null ? mOffers.getId() : 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    getOrderDetails(mOffers != null ? mOffers.getOrder_id() : 0);


                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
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


    private void getOrderDetails(int id) {

        new ApiMethods(mActivity, true).jsonGetOrderDetails(id, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    Bundle bundle = new Bundle();
                    // The order data is passed on as a JSON string rather than as an object.
                    bundle.putString("item_object", new Gson().toJson(result.getData()));
                    StaticMethods.openActivityWithData(mActivity, ChatActivity.class, bundle, true);


                } else {
                    StaticMethods.showToastErrorBS(result.getMessage(), mActivity, getView());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                // Unlike the accept call, a failed details call shows a toast on the sheet rather
                // than a dialog.
                StaticMethods.showToastErrorBS(msg, mActivity, getView());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Requires mOffers and its agent to be set. The price reads as the delivery price, a space and
     * the riyal label, so 15 becomes "15 " followed by that label.
     */
    private void fillData() {
        tvName.setText(mOffers.getAgent().getName());
        tvReviewCount.setText(StaticMethods.getReviewString(mActivity, mOffers.getAgent().getRatings_count()));
        rbarReview.setRating(mOffers.getAgent().getRatings_average());
        StaticMethods.LoadImage(mOffers.getAgent().getImage(), imgAgent, true);
        tvPrice.setText(mOffers.getDelivery_price() + " " + mActivity.getString(R.string.riyal));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Styled in onCreate, before the dialog is built, like the other sheets.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.BottomSheetDialogTheme);

    }

    /**
     * Returns a new sheet carrying the JSON string as its argument and leaves the instance it is
     * called on unchanged.
     */
    public NewOffersBSFragment newInstanceFragment(String extra_object) {

        NewOffersBSFragment fragment = new NewOffersBSFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_object", extra_object);
        fragment.setArguments(bundle);
        return fragment;


    }


}
