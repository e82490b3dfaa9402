/*
 * Lists delivery offers, each row showing the offering agent's name, photo, rating, review count
 * and delivery price. Every row has two actions. The request button reports ITEM_ACCEPT and the
 * less-offer text reports ITEM_REQUEST, both passing the tapped Offers item to the listener set
 * through setOnItemClickListener. That listener must be set before either control is tapped.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.Offers;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class OffersAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Offers> mList;
    private Context context;

    public OffersAdapter(Context context, List<Offers> items) {
        this.mList = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_offer, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainViewHolder = (MainViewHolder) holder;
        Offers offers = mList.get(position);
        // Name, rating and photo all come from the offer's agent, so every offer needs a non-null
        // agent.
        mainViewHolder.tvName.setText(offers.getAgent().getName());
        // The count is turned into display text by the shared review-string helper.
        mainViewHolder.tvReviewCount.setText(StaticMethods.getReviewString(context, offers.getReviews_count()));
        // Concatenating with an empty string turns the price into a String, so setText shows the
        // value itself as text.
        mainViewHolder.tvPrice.setText("" + offers.getDelivery_price());
        // The bar shows the agent's average rating, not the review count.
        mainViewHolder.rbarReview.setRating(offers.getAgent().getRatings_average());
        StaticMethods.LoadImage(offers.getAgent().getImage(), mainViewHolder.imgAgent, true);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused at its own position.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imgAgent;
        private TextView tvName, tvReviewCount, tvPrice, tvLessOffer;
        private ScaleRatingBar rbarReview;
        private Button btnRequest;

        private MainViewHolder(View view) {
            super(view);
            // Views must be looked up first, because both handlers below are attached to fields
            // that bindViews fills.
            bindViews(view);

            // Both handlers read the position at tap time, so they report the offer currently at
            // that row; the type tells the listener which control was hit.
            btnRequest.setOnClickListener(view1 -> {
                onItemClickListener.onItemClick(view1, Constants.ITEM_ACCEPT, getAdapterPosition(), mList.get(getAdapterPosition()));
            });

            tvLessOffer.setOnClickListener(view1 -> {
                onItemClickListener.onItemClick(view1, Constants.ITEM_REQUEST, getAdapterPosition(), mList.get(getAdapterPosition()));
            });

        }

        private void bindViews(View view) {
            imgAgent = view.findViewById(R.id.img_agent);
            tvName = view.findViewById(R.id.tv_name);
            rbarReview = view.findViewById(R.id.rbar_review);
            tvReviewCount = view.findViewById(R.id.tv_review_count);
            tvPrice = view.findViewById(R.id.tv_price);
            btnRequest = view.findViewById(R.id.btn_request);
            tvLessOffer = view.findViewById(R.id.tv_less_offer);
        }

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, Offers item);
    }

    public void setOnItemClickListener(OffersAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
