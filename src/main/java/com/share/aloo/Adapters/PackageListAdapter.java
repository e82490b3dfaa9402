/*
 * Lists delivery packages as cards, each showing a name, an image, a price with the currency
 * suffix and a delivery count. A tap on a card's buy button is passed to the listener with
 * operation 1, the adapter position and the Packages at that position. The adapter only reads
 * mList and never changes it.
 */
package com.share.aloo.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Packages;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An Activity is held and used both to inflate rows and to resolve strings.
     */
    private final Activity context;
    private OnItemClickListener onItemClickListener;
    private final List<Packages> mList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PackageListAdapter(Activity context, List<Packages> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_package, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        Packages packages = mList.get(position);
        mainHolder.tvPackageName.setText(packages.getName());
        StaticMethods.LoadImage(packages.getImage(), mainHolder.imgPackage, false);
        // No space is added between the price and getRial's text, so any spacing has to come from
        // the string getRial returns.
        mainHolder.tvPackageCost.setText(packages.getPrice() + StaticMethods.getRial(context));
        mainHolder.tvPackageCount.setText(context.getString(R.string.delivery_count) + " " + packages.getDelivery_number());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a holder is only recycled for the same position.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPackage;
        TextView tvPackageName, tvPackageCost, tvPackageCount, tvBuy;

        private void bindViews(View view) {
            imgPackage = view.findViewById(R.id.img_package);
            tvPackageName = view.findViewById(R.id.tv_package_name);
            tvPackageCost = view.findViewById(R.id.tv_package_cost);
            tvPackageCount = view.findViewById(R.id.tv_package_count);
            tvBuy = view.findViewById(R.id.tv_buy);
        }

        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
            // The position is read when the button is tapped, not when the holder is made, so it
            // matches the package the holder shows at that moment.
            tvBuy.setOnClickListener(v -> onItemClickListener.onItemClick(v, 1, getAdapterPosition(), mList.get(getAdapterPosition())));
        }
    }

    /**
     * Only operation 1 is sent from this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int operation, int position, Packages packages);
    }
}
