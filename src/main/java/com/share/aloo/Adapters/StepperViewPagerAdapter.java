package com.share.aloo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.share.aloo.Models.MainAds;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

/**
 * Home ads slider: one page per ad, showing the ad's image. The list is the caller's and is read
 * at each notifyDataSetChanged.
 */
public class StepperViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<MainAds> mList;

    public StepperViewPagerAdapter(Context context, ArrayList<MainAds> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Not attached on inflate; the pager needs the view added to the container here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ads_slider, container, false);
        ImageView imgAd = view.findViewById(R.id.img_ad);
        // The image is loaded again each time the page is created, not cached by this adapter.
        StaticMethods.LoadImage(mList.get(position).getImage(), imgAd, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned.
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so a refreshed list shows its new images.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
