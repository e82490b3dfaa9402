/*
 * Shows home-screen category cards from a Category list, with the first slot replaced by a fixed
 * packages card built from string and drawable resources. Every other row takes its name,
 * description and image from its Category. Row taps go to one listener with Constants.SHOW_ITEM,
 * the position and the Category at that position.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.share.aloo.Models.Category;
import com.share.aloo.R;
import com.share.aloo.Utilities.Constants;
import com.share.aloo.Utilities.StaticMethods;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Category> mList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int type, int position, Category category);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CategoryAdapter(Context context, List<Category> mList) {
        this.context = context;
        this.mList = mList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_home_cat, parent, false);
        return new MainViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainViewHolder mainViewHolder = (MainViewHolder) holder;
        // Position 0 never reads mList.get(0), so a list of n entries yields n cards: the packages
        // card and entries 1 to n-1.
        if (position == 0) {
            mainViewHolder.tvName.setText(context.getString(R.string.packages));
            mainViewHolder.tvDetails.setText(context.getString(R.string.packages_content));
            mainViewHolder.itemView.setBackgroundResource(R.drawable.bg_input1);
            mainViewHolder.imgIcon.setImageResource(R.drawable.ic_pkg);
        } else {
            // The background set at position 0 cannot carry over here, because each position has
            // its own view type and therefore its own holders.
            Category obj = mList.get(position);
            mainViewHolder.tvName.setText(obj.getName());
            mainViewHolder.tvDetails.setText(obj.getDescription());
            StaticMethods.LoadImage(obj.getImage(), mainViewHolder.imgIcon, false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the position itself, which keeps the packages card's holder apart from
        // the others.
        return position;
    }

    private class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName, tvDetails;

        private void bindViews(View itemView) {
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetails = itemView.findViewById(R.id.tv_details);
        }

        private MainViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setOnClickListener(view -> {
            });
            // A tap on the packages card at position 0 still passes mList.get(0), so the listener
            // must tell that card apart by position.
            itemView.setOnClickListener(view -> onItemClickListener.onItemClick(view, Constants.SHOW_ITEM, getAdapterPosition(), mList.get(getAdapterPosition())));
        }
    }
}
