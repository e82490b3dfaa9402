/*
 * Shows a support chat thread in a RecyclerView, one row per ChatSupport message, using one of two
 * row layouts depending on whether the message came from support. onCreateViewHolder inflates the
 * layout for the type given by getItemViewType. onBindViewHolder then fills in the time, the text
 * and one attachment image. That image is either the message's own picture, loaded with Glide, or
 * a static map of the order's location when the message type is "map". Taps on the image go to the
 * listener set through setOnItemClickListener, which must be set before any tap.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.common.base.Strings;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.aloo.Models.ChatSupport;
import com.share.aloo.Models.Order;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class ChatSupportAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ChatSupport> messages;
    private boolean isForSend;
    private Order order;

    public ChatSupportAdapter(Context context, ArrayList<ChatSupport> messages, Order order) {
        this.messages = messages;
        this.context = context;
        this.order = order;
    }

    /**
     * Row types returned by getItemViewType and matched in onCreateViewHolder; any type other than
     * VIEW_TYPE_ITEM_ME gets the other layout.
     */
    private static final int VIEW_TYPE_ITEM_ME = 1;
    private static final int VIEW_TYPE_ITEM_OTHER = 2;


    @Override
    public int getItemViewType(int position) {
        ChatSupport message = messages.get(position);
        // A flag of 0 means the user's own message; any other value, such as 1, is treated as
        // coming from support.
        if (message.getIs_from_support() == 0) {
            return VIEW_TYPE_ITEM_ME;
        } else {
            return VIEW_TYPE_ITEM_OTHER;
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, ChatSupport item);
    }

    public void setOnItemClickListener(ChatSupportAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_ITEM_ME) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_chat_item_me, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(
                    R.layout.layout_chat_item_other, parent, false);
        }
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;
            ChatSupport chat = messages.get(position);

            viewHolder.txtDate.setText(StaticMethods.changeDateFormatToTime24(chat.getCreated_at()));
            // A map row needs both the "map" type and an order, because the coordinates come from
            // the order; without one the row falls back to a plain text or image row.
            boolean isMap = chat.getType() != null && chat.getType().equals("map") && order != null;
            if (isMap) {
                // For a non-package order (isPackage 0) the map points at the order's place; for a
                // package order it uses the coordinates stored on the order itself.
                if (order.getIsPackage() == 0)
                    StaticMethods.LoadImage(StaticMethods.getMapImageUrl(order.getPlace().getLatitude(), order.getPlace().getLongitude(), context), viewHolder.imgAttach, false);
                else
                    StaticMethods.LoadImage(StaticMethods.getMapImageUrl(order.getLatitude(), order.getLongitude(), context), viewHolder.imgAttach, false);
            }

            // Visibility is set in both branches because holders are recycled, and a row without
            // text must hide a TextView that may still show an earlier message.
            if (!Strings.isNullOrEmpty(chat.getMessage())) {
                viewHolder.txtMsg.setVisibility(View.VISIBLE);
                viewHolder.txtMsg.setText(chat.getMessage());
            } else
                viewHolder.txtMsg.setVisibility(View.GONE);

            // The message's own image wins over the map, since Glide loads it into the same view
            // after the map request. With no image the view stays visible only for map rows: a map
            // message with an empty image shows the map, and a plain text message hides the view.
            if (!Strings.isNullOrEmpty(chat.getImage())) {
                viewHolder.imgAttach.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(chat.getImage())
                        .into(viewHolder.imgAttach);
            } else
                viewHolder.imgAttach.setVisibility(isMap ? View.VISIBLE : View.GONE);
        }
    }

    public void isForSend(boolean isForSend) {
        this.isForSend = isForSend;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView txtMsg, txtDate;
        private ImageView imgAttach;
        private RoundedImageView userImg;
        private LoadingDots loadingDots;

        private MessageViewHolder(View view) {
            super(view);
            // Views must be looked up before the tap handler below is attached to imgAttach.
            bindViews(view);

            // The position is read when the tap happens, so the reported item follows later
            // inserts and moves; the type is always SHOW_ITEM.
            imgAttach.setOnClickListener(view1 -> {
                onItemClickListener.onItemClick(view1, Constants.SHOW_ITEM, getAdapterPosition(), messages.get(getAdapterPosition()));
            });

        }

        private void bindViews(View view) {
            txtMsg = view.findViewById(R.id.txt_msg);
            imgAttach = view.findViewById(R.id.img_attach);
            txtDate = view.findViewById(R.id.txt_date);
            userImg = view.findViewById(R.id.user_img);
            loadingDots = view.findViewById(R.id.loading_dots);
        }

    }


}
