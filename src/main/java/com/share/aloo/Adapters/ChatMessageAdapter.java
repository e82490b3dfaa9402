/*
 * Renders a chat thread from a ChatMessage list in three layouts: messages sent by userId,
 * messages from others, and "export_invoice_link" messages. getItemViewType chooses the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it according to the
 * holder's class. Text rows show the time, an optional map or picture attachment and the text.
 * Invoice rows show one button whose label depends on the sender and whose enabled state follows
 * isOrderComplete.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.util.Log;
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
import com.share.aloo.Models.ChatMessage;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes returned by getItemViewType and read back in onCreateViewHolder; any value other than
     * 1 or 2 inflates the invoice layout.
     */
    private static final int VIEW_TYPE_ITEM_ME = 1;
    private static final int VIEW_TYPE_ITEM_OTHER = 2;
    private final int userId;
    private ArrayList<ChatMessage> messages;
    private Context context;
    private static final int VIEW_TYPE_ITEM_EXPORT_INVOICE = 3;
    private OnItemClickListener onItemClickListener;
    /**
     * Read only at bind time, so after setOrderComplete, invoice rows already on screen keep their
     * state until they are rebound.
     */
    private boolean isOrderComplete = false;
    private boolean isForSend;

    public interface OnItemClickListener {
        void onItemClick(View v, int type, int position, ChatMessage model);
    }

    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> messages, int userId) {
        this.userId = userId;
        this.messages = messages;
        this.context = context;
    }

    public void setOrderComplete(boolean orderComplete) {
        isOrderComplete = orderComplete;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The invoice type is checked before the sender, so an invoice message always uses the invoice
     * layout whoever sent it. A null type is not an invoice, as in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        if ("export_invoice_link".equals(message.getType())) {
            return VIEW_TYPE_ITEM_EXPORT_INVOICE;
        } else if (message.getFrom_user_id() == userId) {
            return VIEW_TYPE_ITEM_ME;
        } else {
            return VIEW_TYPE_ITEM_OTHER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_ME) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_item_me, parent, false);
            return new MessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM_OTHER) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_item_other, parent, false);
            return new MessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_item_invoice, parent, false);
            return new MessageInvoiceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            ChatMessage message = messages.get(position);
            messageViewHolder.txtDate.setText(StaticMethods.changeDateFormatToTime24(message.getCreated_at()));

            // Empty unless the message is a map, in which case a label line goes before the text.
            String prefix = "";
            // Map messages show a small map image built from their latitude and longitude instead
            // of the image field. A map_type of "ESTELAM" picks the estelam label, and any other
            // value picks the tstelam label.
            if (message.getType() != null && message.getType().equals("map")) {
                // Both branches set a listener on every bind, so a recycled holder never keeps the
                // click code of its previous message.
                messageViewHolder.imgAttach.setOnClickListener(view ->
                        onItemClickListener.onItemClick(view, Constants.SHOW_MAP, holder.getAdapterPosition(), messages.get(holder.getAdapterPosition())));
                messageViewHolder.imgAttach.setVisibility(View.VISIBLE);
                prefix = message.getMap_type().equals("ESTELAM") ? context.getString(R.string.estelam) + "\n" : context.getString(R.string.tstelam) + "\n";
                StaticMethods.LoadImage(StaticMethods.getSmallMapImageUrl(message.getLatitude(), message.getLongitude(), context),
                        messageViewHolder.imgAttach, false);
            } else {
                Log.v("myImage", "" + message.getImage());
                messageViewHolder.imgAttach.setOnClickListener(view ->
                        onItemClickListener.onItemClick(view, Constants.SHOW_ITEM, holder.getAdapterPosition(), messages.get(holder.getAdapterPosition())));
                // A missing image hides the view with GONE so it takes no space, although the
                // listener still reports Constants.SHOW_ITEM.
                if (!Strings.isNullOrEmpty(message.getImage())) {
                    Log.v("myImage", "" + message.getImage());
                    messageViewHolder.imgAttach.setVisibility(View.VISIBLE);
                    Glide.with(context).load(message.getImage()).into(messageViewHolder.imgAttach);
                } else {
                    messageViewHolder.imgAttach.setVisibility(View.GONE);
                }
            }

            // Stored text may hold a backslash followed by n or r, and these two-character pairs
            // become real line breaks. With no text the row hides the text view, so a map row then
            // shows only its image and no label.
            if (!Strings.isNullOrEmpty(message.getMessage())) {
                messageViewHolder.txtMsg.setVisibility(View.VISIBLE);
                String text = message.getMessage()
                        .replace("\\n", "\n")
                        .replace("\\r", "\r");
                messageViewHolder.txtMsg.setText(prefix + text);
            } else {
                messageViewHolder.txtMsg.setVisibility(View.GONE);
            }
        } else if (holder instanceof MessageInvoiceViewHolder) {
            MessageInvoiceViewHolder messageViewHolder = (MessageInvoiceViewHolder) holder;
            // The user's own invoice shows the invoice label and anyone else's shows pay now;
            // either way the button reports Constants.ITEM_REQUEST.
            if (messages.get(position).getFrom_user_id() == userId)
                messageViewHolder.tvRequest.setText(context.getString(R.string.invoice));
            else
                messageViewHolder.tvRequest.setText(context.getString(R.string.pay_now));

            // Once the order is marked complete, the button is disabled for both senders.
            messageViewHolder.tvRequest.setEnabled(!isOrderComplete);
        }
    }

    public void isForSend(boolean isForSend) {
        this.isForSend = isForSend;
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked here, so a null messages list must not be passed.
        return messages.size();
    }

    public class MessageInvoiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvRequest;

        private void bindViews(View itemView) {
            tvRequest = itemView.findViewById(R.id.tv_request);
        }

        private MessageInvoiceViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            tvRequest.setOnClickListener(view ->
                    onItemClickListener.onItemClick(view, Constants.ITEM_REQUEST, getAdapterPosition(), messages.get(getAdapterPosition())));
        }
    }

    /**
     * Static, so it reads no adapter state; its click listeners are set in onBindViewHolder
     * instead.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtMsg;
        LoadingDots loadingDots;
        ImageView imgAttach;
        RoundedImageView userImg;

        private MessageViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            txtMsg = itemView.findViewById(R.id.txt_msg);
            imgAttach = itemView.findViewById(R.id.img_attach);
            txtDate = itemView.findViewById(R.id.txt_date);
            userImg = itemView.findViewById(R.id.user_img);
            loadingDots = itemView.findViewById(R.id.loading_dots);

        }
    }
}
