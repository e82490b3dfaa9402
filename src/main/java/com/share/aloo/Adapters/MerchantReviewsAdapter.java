/*
 * Shows a merchant's reviews as rows, each with a star rating, a date and an optional comment.
 * onBindViewHolder copies each Reviews entry from the list into the row views; the holder attaches
 * no click handler.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;
import com.share.aloo.Models.Reviews;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class MerchantReviewsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Reviews> mList;
    private Context context;

    public MerchantReviewsAdapter(Context context, List<Reviews> items) {
        this.mList = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_reviews, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainViewHolder = (MainViewHolder) holder;

        Reviews review = mList.get(position);
        // The rate value goes straight to the rating bar, and the date is shown through the shared
        // date-only formatter.
        mainViewHolder.rbarReview.setRating(review.getRate());
        mainViewHolder.tvDate.setText(StaticMethods.changeDateFormatToDate(review.getCreated_at()));
        // A null or empty comment hides the text view, so a rating-only review takes less space;
        // both branches set visibility because holders are reused.
        if (!Strings.isNullOrEmpty(review.getComment())) {
            mainViewHolder.tvContent.setVisibility(View.VISIBLE);
            mainViewHolder.tvContent.setText(review.getComment());
        } else {
            mainViewHolder.tvContent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are only reused at their own position.
        return position;
    }

    /**
     * Static, since the holder needs nothing from the adapter instance.
     */
    private static class MainViewHolder extends RecyclerView.ViewHolder {

        private ScaleRatingBar rbarReview;
        private TextView tvDate, tvContent;

        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            rbarReview = view.findViewById(R.id.rbar_review);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, Reviews item);
    }

    public void setOnItemClickListener(MerchantReviewsAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
