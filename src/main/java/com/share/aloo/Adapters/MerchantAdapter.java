/*
 * Lists merchants in a RecyclerView, one layout_merchant row each, showing name, address,
 * distance, an image and an optional discount label. Merchants flagged as coming from the map are
 * drawn from their icon and never show a discount. A tap anywhere on a row reaches the listener
 * set through setOnItemClickListener with the type SHOW_ITEM, so that listener must be set before
 * rows are tapped.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.Merchant;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.List;

public class MerchantAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Merchant> mList;
    private Context context;
    private boolean isFromDetails;

    public MerchantAdapter(Context context, List<Merchant> items) {
        this.mList = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_merchant, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainViewHolder = (MainViewHolder) holder;
        Merchant merchant = mList.get(position);
        // is_from_map 0 marks a regular merchant, which uses its image and may show a discount;
        // any other value takes the icon branch below.
        if (merchant.getIs_from_map() == 0) {
            mainViewHolder.tvName.setText(merchant.getName());
            mainViewHolder.tvAddress.setText(merchant.getAddress());
            mainViewHolder.tvDistance.setText(merchant.getDistance());
            StaticMethods.LoadImage(merchant.getImage(), mainViewHolder.imgCenter, false);
            // Only has_discount exactly 1 shows the label, with text built from discount_percent
            // by the shared offer formatter; other values hide it so a recycled row drops an old
            // label.
            if (merchant.getHas_discount() == 1) {
                mainViewHolder.tvDiscount.setVisibility(View.VISIBLE);
                mainViewHolder.tvDiscount.setText(StaticMethods.getOfferString(context, merchant.getDiscount_percent()));
            } else {
                mainViewHolder.tvDiscount.setVisibility(View.GONE);
            }
        } else {
            mainViewHolder.tvName.setText(merchant.getName());
            mainViewHolder.tvAddress.setText(merchant.getAddress());
            mainViewHolder.tvDistance.setText(merchant.getDistance());
            // Map merchants show their icon rather than an image, and the label is hidden outright
            // since no discount data is read for them.
            StaticMethods.LoadImage(merchant.getIcon(), mainViewHolder.imgCenter, false);
            mainViewHolder.tvDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder at the position it was built for.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imgCenter;
        private TextView tvName, tvAddress, tvDiscount, tvKm, tvDistance;

        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
            view.setOnClickListener(view1 -> {
                // The position is read at tap time, so the item passed is the one now at that row.
                onItemClickListener.onItemClick(view1, Constants.SHOW_ITEM, getAdapterPosition(), mList.get(getAdapterPosition()));
            });
        }

        private void bindViews(View view) {
            imgCenter = view.findViewById(R.id.img_center);
            tvName = view.findViewById(R.id.tv_name);
            tvAddress = view.findViewById(R.id.tv_address);
            tvDiscount = view.findViewById(R.id.tv_discount);
            tvKm = view.findViewById(R.id.tv_km);
            tvDistance = view.findViewById(R.id.tv_distance);
        }

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, Merchant item);
    }


    public void setOnItemClickListener(MerchantAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
