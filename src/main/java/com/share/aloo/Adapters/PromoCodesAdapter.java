/*
 * Shows coupons as a single-choice list, where a row's background marks whether it is selected.
 * The selected index is kept in the static sSelected, and a tap on a row toggles it. Every tap
 * then rebinds the whole list so the old and new rows redraw. getSelectCoupon turns the index back
 * into a Coupons object, or null when nothing is chosen.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Coupons;
import com.share.aloo.R;

import java.util.List;

public class PromoCodesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Coupons> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Static, so it is shared by every instance; each new adapter starts with nothing selected
     * (-1).
     */
    public static int sSelected = -1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PromoCodesAdapter(Context context, List<Coupons> mList) {
        this.context = context;
        this.mList = mList;
        // Because sSelected is static, creating any new adapter also clears the selection seen by
        // existing instances.
        sSelected = -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_promo_code, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        Coupons coupons = mList.get(position);
        // For example, a percent of 10 and a description of "off" give "10 % off".
        mainHolder.tvTitle.setText(coupons.getPercent() + " % " + coupons.getDescription());
        mainHolder.tvDate.setText(context.getString(R.string.valid_to) + " " + coupons.getValid_to_date());

        // The background is set in both branches so a recycled row never keeps the highlight of an
        // earlier bind.
        if (sSelected == position) {
            mainHolder.itemView.setBackgroundResource(R.drawable.ic_check_promo);
        } else {
            mainHolder.itemView.setBackgroundResource(R.drawable.ic_un_select_promo);
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * -1 means no selection, so it returns null; any other value is used directly as an index into
     * mList.
     */
    public Coupons getSelectCoupon() {
        if (sSelected > -1) {
            return mList.get(sSelected);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvTitle, tvDate;

        private void bindViews(View view) {
            img = view.findViewById(R.id.img);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
        }

        private MainViewHolder(View view) {
            super(view);

            bindViews(view);

            // Tapping the selected coupon again clears the selection
            view.setOnClickListener(v -> {
                // If row 2 is selected, tapping row 2 sets -1 and tapping row 4 sets 4.
                sSelected = sSelected == getAdapterPosition() ? -1 : getAdapterPosition();
                // A full rebind is needed because the previously selected row must also lose its
                // checked background.
                notifyDataSetChanged();
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int operation, int position, Coupons coupon);
    }
}
