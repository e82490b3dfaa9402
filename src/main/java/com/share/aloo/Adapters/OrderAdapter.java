/*
 * Shows a list of orders as cards in a RecyclerView and reports taps on each card back to one
 * listener. onBindViewHolder first picks a merchant layout or a package layout from getIsPackage.
 * It then switches the card between its unassigned form, with a cancel button, and its assigned
 * form, with the agent's name, photo, cost and time, depending on whether getAgent is null. The
 * isAgent flag is fixed at construction and is only used to decide whether the cancel button can
 * appear. Taps on the card, the cancel button and the chat button all go to the same
 * OnItemClickListener with an operation code, the position and the Order, so
 * setOnItemClickListener must be called before any tap.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.common.base.Strings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean isAgent;
    /**
     * Kept as the caller's list reference; every bind and every tap reads the current element at
     * the holder's position.
     */
    private List<Order> mList;
    /**
     * Stays null until setOnItemClickListener is called, and the click lambdas call it without a
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OrderAdapter(Context context, List<Order> mList, boolean isAgent) {
        this.context = context;
        this.mList = mList;
        this.isAgent = isAgent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MainViewHolder.
        MainViewHolder mainHolder = (MainViewHolder) holder;
        Order order = mList.get(position);
        mainHolder.tvPayment.setText(context.getString(R.string.payment2) + " " + StaticMethods.paymentMethodName(context, order.getPayment_method()));
        mainHolder.tvDestinationLocation.setText(order.getUser_location().getAddress());
        mainHolder.tvDate.setText(StaticMethods.changeDateFormatToDate(order.getDelivery_date_time()));
        mainHolder.tvTime.setText(StaticMethods.changeDateFormatToTime12(order.getDelivery_date_time()));
        mainHolder.tvOrderDetails.setText(order.getDetails() + "  ");

        // Placeholders for an empty price and an empty consumed time.
        String defaultPrice = "--";
        String defaultTime = "-";

        // A value of 0 marks a merchant order, which maps the route from the user to the place.
        // Any other value is a package order, which maps the route to the order's own coordinates
        // and shows its own address.
        if (order.getIsPackage() == 0) {
            mainHolder.merchant.setText(context.getString(R.string.merchant));
            mainHolder.tvMerchant.setText(order.getPlace().getName());
            // For example, an order_price of "25" shows "25 " followed by the riyal string, while
            // null or "" shows "-- " followed by the riyal string.
            mainHolder.tvPrice.setText((!Strings.isNullOrEmpty(order.getOrder_price()) ? order.getOrder_price() : defaultPrice) + " " + context.getString(R.string.riyal));
            String mapImg = StaticMethods.getMapImageUrl(order.getUser_location().getLatitude(), order.getUser_location().getLongitude(), order.getPlace().getLatitude(), order.getPlace().getLongitude(), context);
            StaticMethods.LoadImage(mapImg, mainHolder.imgMap, false);
        } else {
            // Only the exact string "RECEIVE" gets the receive label; every other package_type
            // shows the send label.
            mainHolder.merchant.setText(order.getPackage_type().equals("RECEIVE") ? context.getString(R.string.receive) : context.getString(R.string.send));
            mainHolder.tvMerchant.setText(Strings.isNullOrEmpty(order.getAddress()) ? "-" : order.getAddress());
            mainHolder.tvPrice.setText((!Strings.isNullOrEmpty(order.getTotal_amount()) ? order.getTotal_amount() : defaultPrice) + " " + context.getString(R.string.riyal));
            String mapImg = StaticMethods.getMapImageUrl(order.getUser_location().getLatitude(), order.getUser_location().getLongitude(), order.getLatitude(), order.getLongitude(), context);
            StaticMethods.LoadImage(mapImg, mainHolder.imgMap, false);
        }
        // Both branches set linearCurrent and tvCancelOrder, because a holder can be bound again
        // to another order and must not keep the previous order's visibility.
        if (order.getAgent() != null) {
            mainHolder.tvCancelOrder.setVisibility(View.GONE);
            mainHolder.linearCurrent.setVisibility(View.VISIBLE);
            mainHolder.tvName.setText(order.getAgent().getName());
            // The riyal suffix is part of the else operand only, so an empty amount shows a bare
            // "-". A value such as "12.5" is parsed with Double.parseDouble and formatted to two
            // decimals, and a non-numeric string makes parseDouble throw NumberFormatException.
            mainHolder.tvFinalCost.setText(Strings.isNullOrEmpty(order.getTotal_amount()) ? "-" : StaticMethods.decimalNumber(Double.parseDouble(order.getTotal_amount()), 2) + " " + context.getString(R.string.riyal));
            mainHolder.tvArrivalTime.setText(!Strings.isNullOrEmpty(order.getTime_consumed()) ? order.getTime_consumed() : defaultTime);
            StaticMethods.LoadImage(order.getAgent().getImage(), mainHolder.imgAgent, true);
        } else {
            mainHolder.linearCurrent.setVisibility(View.GONE);
            mainHolder.tvCancelOrder.setVisibility(isAgent ? View.GONE : View.VISIBLE);
        }
        // Chat is shown for any status other than these three.
        if (order.getStatus().equals("COMPLETED") ||
                order.getStatus().equals("CANCELLED") ||
                order.getStatus().equals("PENDING")) {
            mainHolder.tvOrderChat.setVisibility(View.GONE);
        } else {
            mainHolder.tvOrderChat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes RecyclerView pool holders per position, so a
        // holder is never reused for a different position.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMap, imgStart;
        TextView tvDate, tvTime, tvPrice, tvPayment, merchant, destinationLocation, tvMerchant, tvDestinationLocation, tvName, tvFinalCost, tvArrivalTime, tvCancelOrder;
        ReadMoreTextView tvOrderDetails;
        RoundedImageView imgAgent;
        ScaleRatingBar rbarReview;
        LinearLayout linearCurrent;
        TextView tvOrderChat;

        /**
         * Listeners are attached once per holder and call getAdapterPosition when tapped, so they
         * act on whichever order the holder shows at that moment.
         */
        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
            // Cancel is hidden here for agents; onBindViewHolder hides it too once an agent is
            // assigned.
            tvCancelOrder.setVisibility(isAgent ? View.GONE : View.VISIBLE);
            // Item click reports 11 while no agent is assigned, 10 otherwise
            view.setOnClickListener(v -> onItemClickListener.onItemClick(v, mList.get(getAdapterPosition()).getAgent() == null ? Constants.SHOW_ITEM_OFFERS : Constants.SHOW_ITEM_CHAT, getAdapterPosition(), mList.get(getAdapterPosition())));
            // Reports ITEM_CANCEL with the order at the tapped position.
            tvCancelOrder.setOnClickListener(v -> onItemClickListener.onItemClick(v, Constants.ITEM_CANCEL, getAdapterPosition(), mList.get(getAdapterPosition())));
            // The chat button always reports SHOW_ITEM_CHAT, the same code a card tap sends once
            // an agent is set.
            tvOrderChat.setOnClickListener(v -> onItemClickListener.onItemClick(v, Constants.SHOW_ITEM_CHAT, getAdapterPosition(), mList.get(getAdapterPosition())));
        }

        /**
         * Each id must exist in layout_order, because findViewById returns null for an id it
         * cannot find.
         */
        private void bindViews(View view) {
            imgMap = view.findViewById(R.id.img_map);
            tvDate = view.findViewById(R.id.tv_date);
            tvTime = view.findViewById(R.id.tv_time);
            tvPrice = view.findViewById(R.id.tv_price);
            tvPayment = view.findViewById(R.id.tv_payment);
            imgStart = view.findViewById(R.id.img_start);
            merchant = view.findViewById(R.id.merchant);
            tvMerchant = view.findViewById(R.id.tv_merchant);
            destinationLocation = view.findViewById(R.id.destination_location);
            tvDestinationLocation = view.findViewById(R.id.tv_destination_location);
            linearCurrent = view.findViewById(R.id.linear_current);
            imgAgent = view.findViewById(R.id.img_agent);
            tvName = view.findViewById(R.id.tv_name);
            rbarReview = view.findViewById(R.id.rbar_review);
            tvFinalCost = view.findViewById(R.id.tv_final_cost);
            tvArrivalTime = view.findViewById(R.id.tv_arrival_time);
            tvCancelOrder = view.findViewById(R.id.tv_cancel_order);
            tvOrderDetails = view.findViewById(R.id.tv_order_details);
            tvOrderChat = view.findViewById(R.id.tv_order_chat);
        }
    }

    /**
     * operation tells apart the control that was tapped; position and order come from the holder
     * at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int operation, int position, Order order);
    }
}
