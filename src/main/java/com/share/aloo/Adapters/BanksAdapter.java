/*
 * Lists Bank entries in a RecyclerView, binding each bank's name into an item_bank row. Each
 * holder looks up its row views once, and a listener can be stored through setOnItemClickListener.
 */
package com.share.aloo.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Bank;
import com.share.aloo.R;

import java.util.List;

public class BanksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity context;
    private final List<Bank> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Static, so one value is shared by every BanksAdapter instance and outlives any single list;
     * it starts at -1.
     */
    public static int sSelected = -1;

    public interface OnItemClickListener {
        void onItemClick(View v, int type, int position, Bank bank);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BanksAdapter(Activity context, List<Bank> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.item_bank, parent, false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        Bank model = mList.get(position);
        // Only the name is set; the image, number and IBAN views found in bindViews keep what the
        // layout inflated.
        mainViewHolder.tvUserName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are reused only for the same position.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBank;
        TextView tvUserName, bankNumber, tvBankNumber, bankIban, tvBankIban;

        /**
         * Looks up the row's views once per holder, so onBindViewHolder makes no findViewById
         * calls.
         */
        private void bindViews(View itemView) {
            imgBank = itemView.findViewById(R.id.img_bank);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            bankNumber = itemView.findViewById(R.id.bank_number);
            tvBankNumber = itemView.findViewById(R.id.tv_bank_number);
            bankIban = itemView.findViewById(R.id.bank_iban);
            tvBankIban = itemView.findViewById(R.id.tv_bank_iban);

        }

        public MainViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }
    }
}
