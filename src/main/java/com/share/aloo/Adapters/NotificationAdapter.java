/*
 * Lists notifications with message text, an icon, a time and an unread marker. onBindViewHolder
 * reads each Notification from the list. A tap on a row goes to the listener set through
 * setOnItemClickListener as SHOW_ITEM, with the item at the tapped position, so the listener must
 * be set before taps.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.Notification;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.List;

public class NotificationAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Notification> mList;
    private Context context;

    public NotificationAdapter(Context context, List<Notification> items) {
        this.mList = items;
        this.context = context;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_notification, viewGroup, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MainViewHolder mainViewHolder = (MainViewHolder) holder;
        Notification noti = mList.get(position);
        mainViewHolder.tvDetails.setText(noti.getMessage());
        StaticMethods.LoadImage(noti.getIcon(), mainViewHolder.imgNoti, false);
        // The unread dot shows for any is_seen value other than 1, e.g. 0 shows it and 1 hides it;
        // setting it both ways keeps a recycled row from keeping a stale dot.
        mainViewHolder.imgUnread.setVisibility(noti.getIs_seen() == 1 ? View.GONE : View.VISIBLE);
        // The creation stamp goes through the same time formatter the chat rows use.
        mainViewHolder.txtDate.setText(StaticMethods.changeDateFormatToTime24(noti.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only at the position it was
        // made for.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDetails, txtDate;
        private RoundedImageView imgNoti;
        private ImageView imgUnread;

        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
            // The position is taken when the tap happens, so it names the row's current item even
            // after list changes.
            view.setOnClickListener(view1 -> {
                onItemClickListener.onItemClick(view1, Constants.SHOW_ITEM, getAdapterPosition(), mList.get(getAdapterPosition()));
            });
        }

        private void bindViews(View view) {
            tvDetails = view.findViewById(R.id.tv_details);
            txtDate = view.findViewById(R.id.txt_date);
            imgNoti = view.findViewById(R.id.img_noti);
            imgUnread = view.findViewById(R.id.img_unread);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, Notification item);
    }

    public void setOnItemClickListener(NotificationAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
