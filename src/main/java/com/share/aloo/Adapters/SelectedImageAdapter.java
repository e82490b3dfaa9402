/*
 * Shows the images a user has picked as rounded thumbnails, loading each one with Glide from its
 * file path. The delete icon on each thumbnail reports operation 0, the position and the Image to
 * the listener. The adapter never changes imagesList itself, so any removal and refresh is left to
 * the listener.
 */
package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.share.aloo.R;

import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Image> imagesList;
    private OnItemClickListener onItemClickListener;

    public SelectedImageAdapter(Context context, List<Image> imagesList) {
        this.context = context;
        this.imagesList = imagesList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Image image = imagesList.get(position);
        ImageViewHolder mainHolder = (ImageViewHolder) holder;

        // Glide.with(context) ties the load to the context's lifecycle. A rebound holder gets a
        // new load into the same view, which replaces the earlier image.
        Glide.with(context).load(image.getPath()).into(mainHolder.imgItem);
    }

    @Override
    public int getItemCount() {
        if (imagesList != null) {
            return imagesList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the other adapters, every row shares view type 0, so any holder can be recycled
        // for any position and each bind fully sets the image.
        return 0;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView imgItem;
        ImageView imgDel;

        private ImageViewHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.img_item);
            imgDel = itemView.findViewById(R.id.img_del);
            // The position is looked up when the icon is tapped, so it points at the image the
            // holder shows at that moment.
            imgDel.setOnClickListener(v -> onItemClickListener.onItemClick(v, 0, getAdapterPosition(), imagesList.get(getAdapterPosition())));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int operation, int position, Image image);
    }
}
