/*
 * Collects card details in a card form, passes each field through PaymentEncryption, and posts the
 * results as a PaymentCard through ApiMethods. onCreate binds the views, configures the form, then
 * wires the button to sendData. A successful response that carries a payment URL opens
 * OnlinePaymentActivity with that URL. A false status is shown as a toast and a failure as a
 * dialog.
 */
package com.share.aloo.ActivitiesPayment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braintreepayments.cardform.view.CardForm;
import com.share.aloo.Activities.BaseActivity;
import com.share.aloo.Models.PaymentCard;
import com.share.aloo.Models.PaymentUrl;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.LoadingAndDialog;
import com.share.aloo.Utilities.StaticMethods;

import java.util.Objects;

public class VisaPaymentActivity extends BaseActivity {
    /**
     * Kept so the anonymous network callback can refer to this activity when showing toasts,
     * dialogs and the next screen.
     */
    private Activity mActivity;
    @BindView(R.id.card_form)
    CardForm cardForm;
    @BindView(R.id.btn_request)
    Button btnRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
    }


    /**
     * Order matters: ButterKnife.bind fills cardForm and btnRequest, so it must run before iniForm
     * and iniItems touch them.
     */
    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        iniForm();
        iniItems();
    }

    /**
     * Card number, expiry, CVV and cardholder name are required; postal code and mobile number are
     * not.
     */
    private void iniForm() {
        cardForm.cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .cardholderName(CardForm.FIELD_REQUIRED)
                .postalCodeRequired(false)
                .mobileNumberRequired(false)
                .actionLabel(getString(R.string.save))
                .setup(this);
    }

    private void iniItems() {
        btnRequest.setOnClickListener(view -> {
            sendData();
        });
    }

    /**
     * A value with no ':' is kept whole, so "ab:cd" gives "ab" while "abcd" stays "abcd". If
     * encrypt returns null, requireNonNull throws before jsonSaveCard, so nothing is posted.
     */
    private void sendData() {
        PaymentCard paymentCard = new PaymentCard();
        // Only the part before the first ':' of each encrypted value is sent
        paymentCard.setMember(Objects.requireNonNull(PaymentEncryption.encrypt(cardForm.getCardholderName())).split(":")[0]);
        paymentCard.setCardNo(Objects.requireNonNull(PaymentEncryption.encrypt(cardForm.getCardNumber())).split(":")[0]);
        paymentCard.setCvv2(Objects.requireNonNull(PaymentEncryption.encrypt(cardForm.getCvv())).split(":")[0]);
        paymentCard.setExpMonth(Objects.requireNonNull(PaymentEncryption.encrypt(cardForm.getExpirationMonth())).split(":")[0]);
        paymentCard.setExpYear(Objects.requireNonNull(PaymentEncryption.encrypt(cardForm.getExpirationYear())).split(":")[0]);
        jsonSaveCard(paymentCard);
    }

    private void jsonSaveCard(PaymentCard paymentCard) {
        new ApiMethods(mActivity, true).jsonSavePaymentCard(paymentCard, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                // On a true status the data is cast to PaymentUrl, and the payment page opens only
                // when it is non-null, with the URL under the key "payment_url".
                if (responseObject.isStatus()) {
                    StaticMethods.showToastSuccess(responseObject.getMessage(), mActivity);
                    PaymentUrl paymentUrl = (PaymentUrl) responseObject.getData();
                    if (paymentUrl != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("payment_url", paymentUrl.getUrl());
                        StaticMethods.openActivityWithData(mActivity, OnlinePaymentActivity.class, bundle, false);
                    }
                } else StaticMethods.showToastError(responseObject.getMessage(), mActivity);
            }

            // onFailure shows errorMessage in a dialog, while a false status in onResponse gets a
            // toast instead.
            @Override
            public void onFailure(Object data, String errorMessage) {
                LoadingAndDialog.responseDialog(mActivity, errorMessage);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Values the base activity asks for: toolbar title, layout resource, back control shown and
     * non-transparent status.
     */
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.visa_payment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_visa_payment;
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
