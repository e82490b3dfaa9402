/*
 * Lets the user pick a saved card and pay online with it, delete a card, or go add a new one. ini
 * binds the views, reads the payment type, request type and item id through StaticMethods, and
 * builds the adapter over an empty list before getData runs. For the "ONLINE" type, getData shows
 * the card section and fetches cards from the server. setResultData fills the shared list and
 * routes each delete tap to a confirm dialog. Paying sends the selected card, request type and
 * item id, and on success opens OnlinePaymentActivity with the returned address. Coming back from
 * the add-card screen triggers a refetch.
 */
package com.share.aloo.ActivitiesPayment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Activities.BaseActivity;
import com.share.aloo.General.OnBottomSheetSelect;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.PaymentCard;
import com.share.aloo.Models.PaymentUrl;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class PaymentsCardListActivity extends BaseActivity implements OnBottomSheetSelect {

    private Activity mActivity;
    private PreferenceClass preferenceClass;
    /**
     * The "ONLINE" default is overwritten in ini with the stored value, so getData tests what
     * StaticMethods returned.
     */
    private String walletBalance, paymentType = "ONLINE", payRequestType;
    private int itemId;
    /**
     * Set only when the add-card screen is opened, so onResume refetches after that trip and not
     * on every resume.
     */
    private boolean isOpenAddNewCard;
    private ArrayList<PaymentCard> paymentCardList;
    private PaymentCardsAdapter paymentCardsAdapter;


    @BindView(R.id.img_card_type)
    ImageView imgCardType;
    @BindView(R.id.tv_payment_type_name)
    TextView tvPaymentTypeName;
    @BindView(R.id.linear_cards)
    LinearLayout linearCards;
    @BindView(R.id.rv_cards)
    RecyclerView rvCards;
    @BindView(R.id.relative_add_new_payment)
    RelativeLayout relativeAddNewPayment;
    @BindView(R.id.btn_request)
    Button btnRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();

        getData();
    }

    private void getData() {
        // Any type other than "ONLINE" hides the card section and makes no request.
        if (paymentType.equals("ONLINE")) {
            imgCardType.setImageResource(R.drawable.ic_visa_master_card);
            tvPaymentTypeName.setText(getText(R.string.visa_payment));
            linearCards.setVisibility(View.VISIBLE);
            getCards();

        } else {
            linearCards.setVisibility(View.GONE);

        }
    }


    private void getCards() {
        new ApiMethods(mActivity, true)
                .jsonGetAllCards(new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            // The cast relies on this call's result data being a list of
                            // PaymentCard.
                            setResultData((ArrayList<PaymentCard>) result.getData());
                        } else
                            StaticMethods.showToastError(result.getMessage(), mActivity);
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        StaticMethods.showToastError(msg, mActivity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void payNowRequest() {

        // The selected card is dereferenced without a check here; checkData, the caller, has
        // already made sure one is selected.
        new ApiMethods(mActivity, true)
                .jsonOnlinePaymentByCard(paymentCardsAdapter.getSelectCard().getId(), payRequestType, itemId, new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                            PaymentUrl paymentUrl = (PaymentUrl) result.getData();
                            if (paymentUrl != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("payment_url", paymentUrl.getUrl());
                                StaticMethods.openActivityWithData(mActivity, OnlinePaymentActivity.class,
                                        bundle, false);
                            }


                        } else
                            StaticMethods.showToastError(result.getMessage(), mActivity);
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        StaticMethods.showToastError(msg, mActivity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void deleteCard(int cardId) {
        new ApiMethods(mActivity, true)
                .jsonDeleteCard(cardId, new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            StaticMethods.showToastSuccess(result.getMessage(), mActivity);
                            // The selection is cleared because positions shift once the deleted
                            // card leaves the list, so the old index could point at another card
                            // or past the end. getCards then reloads the list.
                            PaymentCardsAdapter.sSelected = -1;
                            getCards();
                            // The delete reply holds no payment address, so this opens nothing.
                            PaymentUrl paymentUrl = result.getData() instanceof PaymentUrl ? (PaymentUrl) result.getData() : null;
                            if (paymentUrl != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("payment_url", paymentUrl.getUrl());
                                StaticMethods.openActivityWithData(mActivity, OnlinePaymentActivity.class,
                                        bundle, false);
                            }


                        } else
                            StaticMethods.showToastError(result.getMessage(), mActivity);
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        StaticMethods.showToastError(msg, mActivity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void setResultData(ArrayList<PaymentCard> data) {
        // The list the adapter already holds is cleared and refilled rather than replaced, because
        // the adapter keeps its own reference to this exact list.
        paymentCardList.clear();
        paymentCardList.addAll(data);
        paymentCardsAdapter.notifyDataSetChanged();
        // The listener is set again on every load. It ignores the view, id and position and uses
        // only the card's id.
        paymentCardsAdapter.setOnItemClickListener((v, id, position, item) ->
                deleteCardConfirm(item.getId())
        );

    }

    private void deleteCardConfirm(int cardId) {
        StaticMethods.showCustomDialog(mActivity, 0,
                mActivity.getString(R.string.delete_card),
                mActivity.getString(R.string.are_you_sure),
                mActivity.getString(R.string.yes_buy),
                mActivity.getString(R.string.cancel),
                new ShowDialogListener() {
                    @Override
                    public void onPositive() {
                        // Deletion runs only on the positive button; the cancel button does
                        // nothing.
                        deleteCard(cardId);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }


    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);

        preferenceClass = new PreferenceClass(mActivity);
        walletBalance = StaticMethods.getStringParse(mActivity, "WALLET_BALANCE");
        paymentType = StaticMethods.getStringParse(mActivity, "PAYMENT_TYPE");
        payRequestType = StaticMethods.getStringParse(mActivity, "PAYMENT_REQUEST_TYPE");
        itemId = StaticMethods.getIntParse(mActivity, "PAYMENT_REQUEST_ID_ITEM");
        iniItems();
        iniAdapters();
    }

    // Init Items of UI
    private void iniItems() {
        btnRequest.setOnClickListener(view -> {
            checkData();
        });
        relativeAddNewPayment.setOnClickListener(view -> {
            isOpenAddNewCard = true;
            StaticMethods.openActivityWithoutData(mActivity, VisaPaymentActivity.class,
                    false);
        });
    }

    private void checkData() {
        // Paying needs a selected card. With none selected, an error toast is shown and no request
        // is sent.
        if (paymentCardsAdapter != null && paymentCardsAdapter.getSelectCard() == null)
            StaticMethods.showToastError(mActivity.getString(R.string.please_select_card), mActivity);
        else
            payNowRequest();
    }


    private void iniAdapters() {
        paymentCardList = new ArrayList<>();
        paymentCardsAdapter = new PaymentCardsAdapter(mActivity,
                paymentCardList);
        rvCards.setAdapter(paymentCardsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after getData so that later resumes, such as returning from
        // OnlinePaymentActivity, skip the refetch.
        if (isOpenAddNewCard) {
            getData();
            isOpenAddNewCard = false;
        }
    }

    @Override
    public void onSelect(Object item) {

        if (item != null) {
            paymentType = (String) item;

        }
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.payment_card_list);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_payments_card_list;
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
