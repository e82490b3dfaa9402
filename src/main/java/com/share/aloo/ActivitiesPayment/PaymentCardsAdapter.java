/*
 * Lists saved payment cards in a RecyclerView with single selection and a delete action. Each row
 * decrypts the stored card number through PaymentEncryption to show its last four characters and a
 * card-type icon. The selected position is kept in the static sSelected: the constructor resets
 * it, a row tap toggles it and getSelectCard reads it. A tap on the delete icon is forwarded to
 * the listener with id 0, so setOnItemClickListener must be called before any delete tap.
 */
package com.share.aloo.ActivitiesPayment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.share.aloo.Models.PaymentCard;
import com.share.aloo.R;
import com.share.aloo.Utilities.CardType;

import java.util.List;

public class PaymentCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View v, int id, int position, PaymentCard item);
    }

    private final Activity context;
    private final List<PaymentCard> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * This field is static, so every instance shares it, and other code also resets it (the card
     * list activity sets it to -1 after a delete). A value of -1 means no card is selected.
     */
    public static int sSelected = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PaymentCardsAdapter(Activity context, List<PaymentCard> mList) {
        this.context = context;
        this.mList = mList;
        sSelected = -1;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }


    private class MainViewHolder extends RecyclerView.ViewHolder {


        ImageView imgDelete, imgCheck, imgCardType;
        TextView tvCardNumber;

        private void bindViews(View rootView) {
            imgCheck = rootView.findViewById(R.id.img_check);
            tvCardNumber = rootView.findViewById(R.id.tv_card_number);
            imgCardType = rootView.findViewById(R.id.img_card_type);
            imgDelete = rootView.findViewById(R.id.img_delete);
        }


        public MainViewHolder(View rootView) {
            super(rootView);
            bindViews(rootView);
            // The listener field is read at click time, not at construction, and receives the
            // row's current position and its card.
            imgDelete.setOnClickListener(v -> onItemClickListener.onItemClick(v, 0, getAdapterPosition(), mList.get(getAdapterPosition())));
            rootView.setOnClickListener(v -> {
                // Tapping the selected row again clears the selection. With sSelected at 2, a tap
                // on row 2 gives -1 and a tap on row 5 gives 5. The whole list is redrawn so the
                // previously checked row loses its mark.
                sSelected = sSelected == getAdapterPosition() ? -1 : getAdapterPosition();
                notifyDataSetChanged();
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_card_item, parent, false);
        return new MainViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;

        PaymentCard paymentCard = mList.get(position);
            // Falls back to "****" when the stored number is empty or decrypts to nothing; decrypt
            // returns null on any error.
            if (!Strings.isNullOrEmpty(paymentCard.getCardNo()) &&
                    !Strings.isNullOrEmpty(PaymentEncryption.decrypt(paymentCard.getCardNo())))
                mainViewHolder.tvCardNumber.setText(changeNumberToStar(
                        PaymentEncryption.decrypt(paymentCard.getCardNo())));
            else
                mainViewHolder.tvCardNumber.setText("****");
        // cardImage returns 0 for any detected type other than Visa or Mastercard, which leaves
        // resource id 0 on the icon.
        mainViewHolder.imgCardType.setImageResource(cardImage(PaymentEncryption.decrypt(paymentCard.getCardNo())));
        if (sSelected == position)
            mainViewHolder.imgCheck.setImageResource(R.drawable.ic_circle_check_new);
        else
            mainViewHolder.imgCheck.setImageResource(R.drawable.ic_circle_uncheck_new);
    }


    private int cardImage(String cardNo) {
        int imageId = 0;
        CardType cardType = CardType.detect(cardNo);
        if (cardType == CardType.VISA)
            imageId = R.drawable.ic_visa_type;
        else if (cardType == CardType.MASTERCARD)
            imageId = R.drawable.ic_mastercard_type;
        return imageId;
    }

    private String changeNumberToStar(String cardNo) {
        // Keeps the last four characters, or the whole string if it is shorter. For example,
        // "1234567890123456" gives "****3456" and "123" gives "****123".
        String last4 = cardNo.substring(Math.max(0, cardNo.length() - 4));
        return "****" + last4;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }


    public PaymentCard getSelectCard() {
        PaymentCard paymentCard = null;
        // Returns null when nothing is selected; the card list activity checks this before it
        // starts a payment.
        if (sSelected > -1)
            paymentCard = mList.get(sSelected);
        return paymentCard;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }


}
