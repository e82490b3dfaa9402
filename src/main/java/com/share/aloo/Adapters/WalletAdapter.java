/*
 * Shows wallet transaction history, where each row holds an operation description, an amount
 * formatted to two decimals with the riyal suffix, and a date reformatted by StaticMethods. Rows
 * are display-only, since no click handler is attached in the holder.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Wallet;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Wallet> mList;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WalletAdapter(Context context, List<Wallet> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wallet, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainHolder = (MainViewHolder) holder;
        Wallet wallet = mList.get(position);
        mainHolder.tvId.setText(wallet.getOperation_description());
        // The amount goes through Double.valueOf before decimalNumber rounds it to two places; for
        // example, 7.5 becomes a two-decimal value followed by a space and the riyal string.
        mainHolder.tvBalance.setText(StaticMethods.decimalNumber(Double.valueOf(wallet.getAmount()), 2) + " " + context.getString(R.string.riyal));
        mainHolder.tvDate.setText(StaticMethods.changeDateFormatToDottedDateTime(wallet.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are pooled per position.
        return position;
    }

    /**
     * Declared static because it uses no adapter state, unlike the other holders, which need mList
     * and the listener from the outer instance.
     */
    private static class MainViewHolder extends RecyclerView.ViewHolder {
        TextView tvId, tvDate, tvBalance;

        private void bindViews(View view) {
            tvId = view.findViewById(R.id.tv_id);
            tvDate = view.findViewById(R.id.tv_date);
            tvBalance = view.findViewById(R.id.tv_balance);
        }

        private MainViewHolder(View view) {
            super(view);
            bindViews(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int operation, int position, Wallet wallet);
    }
}
