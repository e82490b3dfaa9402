/*
 * Shows a single-choice list of Filter options, marking the chosen row with a tick and a highlight
 * text color. The choice lives in the static sSelected index, so it is shared by every
 * FilterAdapter and outlives any one instance. A tap updates that index, tells the listener, then
 * redraws every row so the old tick clears. getSelectedItem reads the same index back.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Filter;
import com.share.aloo.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Filter> mList;
    private Context context;
    /**
     * -1 means no row is chosen; only a row tap changes it.
     */
    public static int sSelected = -1;

    public FilterAdapter(Context context, List<Filter> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sort_by, parent, false);
        return new MainViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        Filter filter = mList.get(position);
        mainViewHolder.txtName.setText(filter.getName());

        // Binding also writes the flag into the Filter, so rows bound since the last tap agree
        // with sSelected.
        if (sSelected == position) {
            mainViewHolder.img.setImageResource(R.drawable.ic_tick_filter);
            mainViewHolder.txtName.setTextColor(Color.parseColor("#EF5E2E"));
            filter.setSelect(true);
        } else {
            mainViewHolder.img.setImageResource(0);
            mainViewHolder.txtName.setTextColor(Color.parseColor("#110028"));
            filter.setSelect(false);
        }

    }


    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public Filter getSelectedItem() {
        // Returns null when nothing is chosen or the index no longer fits the list, e.g. sSelected
        // 3 with two filters.
        if (sSelected > -1 && mList.size() > 0 && sSelected < mList.size())
            return mList.get(sSelected);
        else
            return null;
    }

    /**
     * Each position gets its own view type, so a holder is only reused at the position it was
     * built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView txtName;

        private MainViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            txtName = view.findViewById(R.id.txt_name);


            view.setOnClickListener(view1 -> {
                // The index is stored before the listener runs, so a listener calling
                // getSelectedItem already sees the new choice.
                sSelected = getAdapterPosition();
                onItemClickListener.onItemClick(view1, 1, getAdapterPosition(), mList.get(getAdapterPosition()));
                FilterAdapter.this.notifyDataSetChanged();
            });
        }

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int type, int position, Filter item);
    }


    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

}
