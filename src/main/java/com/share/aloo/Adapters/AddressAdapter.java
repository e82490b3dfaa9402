/*
 * Shows a list of MyAddress entries, each with its address text, place name and an icon chosen by
 * location type. A tap on a row reports Constants.SHOW_ITEM and a tap on its delete image reports
 * Constants.ITEM_DELETE. Both go to one listener together with the position and the address.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.MyAddress;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<MyAddress> mList;
    /**
     * Must be set before any row is tapped, because the click lambdas call it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int type, int position, MyAddress address);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddressAdapter(Context context, List<MyAddress> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_address, parent, false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        MyAddress obj = mList.get(position);
        mainViewHolder.tvAddress.setText(obj.getAddress());
        mainViewHolder.placeName.setText(obj.getLocation_name());
        // "home" and "work" get their own icons; any other type, including an empty one, gets the
        // map icon. Relative drawables put the icon on the start side, which flips in
        // right-to-left layouts.
        if (obj.getLocation_type().equals("home"))
            mainViewHolder.tvAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_home_address, 0, 0, 0);
        else if (obj.getLocation_type().equals("work"))
            mainViewHolder.tvAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_work, 0, 0, 0);
        else
            mainViewHolder.tvAddress.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_address_map, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position; onCreateViewHolder ignores the value.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress, placeName;
        ImageView imgDel;

        private void bindViews(View itemView) {
            tvAddress = itemView.findViewById(R.id.tv_address);
            placeName = itemView.findViewById(R.id.place_name);
            imgDel = itemView.findViewById(R.id.img_del);
        }

        private MainViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // Taps are dropped while the holder has no adapter position, for example during a
            // removal animation, so mList.get never receives NO_POSITION.
            itemView.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClickListener.onItemClick(view, Constants.SHOW_ITEM, getAdapterPosition(), mList.get(getAdapterPosition()));
            });
            imgDel.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClickListener.onItemClick(view, Constants.ITEM_DELETE, getAdapterPosition(), mList.get(getAdapterPosition()));
            });
        }
    }
}
