/*
 * Loads the home screen with one API call and lays out its parts: an ad pager that advances on its
 * own, a category row whose first slot opens package ordering, a tab strip of categories, and a
 * merchant list that the selected tab fills. onCreateView binds views and adapters through ini,
 * then calls getHomeData. A successful response goes to setHomeResultData, which clears and
 * refills the lists the adapters hold and rebuilds the tabs and their listener on every load.
 * Swipe-to-refresh and refreshData rerun the same request. A Timer posts a page change to the
 * calling thread every three seconds until the view is destroyed.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.share.aloo.Activities.CategoryMerchantActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.Activities.MapActivity;
import com.share.aloo.Activities.MapMerchantActivity;
import com.share.aloo.Activities.MerchantDetailsActivity;
import com.share.aloo.Activities.PackageOrderActivity;
import com.share.aloo.Activities.SearchActivity;
import com.share.aloo.Adapters.CategoryAdapter;
import com.share.aloo.Adapters.MerchantAdapter;
import com.share.aloo.Adapters.StepperViewPagerAdapter;
import com.share.aloo.Models.Category;
import com.share.aloo.Models.Home;
import com.share.aloo.Models.MainAds;
import com.share.aloo.Models.Merchant;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class HomeFragment extends Fragment {


    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_map)
    ImageView imgMap;
    @BindView(R.id.rv_main_cat)
    RecyclerView rvMainCat;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.txt_no_data)
    TextView txtNoDataAll;
    @BindView(R.id.txt_no_data_place)
    TextView txtNoDataPlace;
    @BindView(R.id.relative_content)
    RelativeLayout relativeContent;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollview;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.img_not_support)
    ImageView imgNotSupport;
    @BindView(R.id.tv_not_support)
    TextView tvNotSupport;

    private Activity mActivity;
    private ArrayList<Category> categoryList;
    private ArrayList<Merchant> merchantList;
    private ArrayList<MainAds> adsArrayList;

    private StepperViewPagerAdapter adsAdapter;
    private CategoryAdapter categoryAdapter;
    private MerchantAdapter merchantAdapter;

    /**
     * Index of the next ad page to show; it is read and advanced only by the update Runnable and
     * is not reset when the data reloads.
     */
    private int currentPage = 0;
    /**
     * Number of ads in the most recent load, used as the point where currentPage wraps back to 0.
     */
    private int NUM_PAGES = 0;
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ini(view);
        // Runs after ini because the callbacks use the bound views and the lists created there.
        getHomeData();
        return view;
    }

    private void getHomeData(){
        new ApiMethods(mActivity, false).jsonGetHome(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                // When status is false, the server's message is shown next to the not-supported
                // image instead of any content.
                if (result.isStatus()){
                    // The cast expects ApiMethods to have stored a Home object as the data for
                    // this call.
                    setHomeResultData((Home) result.getData());
                }else {
                    imgNotSupport.setVisibility(View.VISIBLE);
                    tvNotSupport.setVisibility(View.VISIBLE);
                    tvNotSupport.setText(result.getMessage());
                }
            }

            @Override
            public void onFailure(Object result, String msg) {
                txtNoDataAll.setVisibility(View.VISIBLE);
                txtNoDataAll.setText(msg);
            }

            @Override
            public void onFinish() {
                imgNotSupport.setVisibility(View.GONE);
                tvNotSupport.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                txtNoDataAll.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void setHomeResultData(Home data) {
        // A null Home keeps the current layout and only shows the general no-data text.
        if (data != null){
            relativeContent.setVisibility(View.GONE);
            nestedScrollview.setVisibility(View.VISIBLE);
            // The delivery indicator is on only when has_current_order is exactly 1. The cast
            // expects the host activity to be MainActivity.
            if (getActivity() != null)
                Objects.requireNonNull(((MainActivity)getActivity())).showCurrentDelivery(data.getHas_current_order() == 1);
            //ads
            adsArrayList.clear();
            // Called right after the ads list is cleared, so the pager holds only this load's
            // advertisements.
            setupViewPager(data);

            // all merchant
            merchantList.clear();
            // Calls size() on all_places directly, so the response must include that list, even
            // when it is empty.
            if (data.getAll_places().size() > 0){
                txtNoDataPlace.setVisibility(View.GONE);
                merchantList.addAll(data.getAll_places());
                merchantAdapter.notifyDataSetChanged();
            }else
                txtNoDataPlace.setVisibility(View.VISIBLE);

            // categories
            categoryList.clear();
            // An empty Category takes position 0, and that slot opens package ordering. The real
            // categories shift up by one: with 3 main categories the list has 4 items, and
            // position 2 is main_categories[1].
            categoryList.add(new Category());
            categoryList.addAll(data.getMain_categories());
            categoryAdapter.notifyDataSetChanged();
            // The click handler uses the same position shift: 0 opens PackageOrderActivity, and
            // any other position passes the tapped Category as JSON under "item_object".
            categoryAdapter.setOnItemClickListener((view, type, position, category) -> {
                if (position == 0)
                    StaticMethods.openActivityWithoutData(mActivity, PackageOrderActivity.class, false);
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_object", new Gson().toJson(category));
                    StaticMethods.openActivityWithData(mActivity, CategoryMerchantActivity.class, bundle, false);
                }
            });

            //tablayout
            // The listeners of the previous load go first, so they do not run with its old data.
            tabs.clearOnTabSelectedListeners();
            // After the old tabs are removed, the untitled "All" tab is always added first, so tab
            // positions match the lookup in onTabSelected.
            tabs.removeAllTabs();
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(mActivity.getString(R.string.all));
            tabs.addTab(tab);
            // When all_categories is null, only the "All" tab exists and no listener is added, so
            // changing tabs leaves merchantList untouched.
            if (data.getAll_categories() != null) {
                for (int i = 0; i < data.getAll_categories().size(); i++) {
                    Category category = data.getAll_categories().get(i);
                    TabLayout.Tab tab2 = tabs.newTab();
                    tab2.setCustomView(R.layout.item_tab_layout_custom);
                    // Each category tab uses a custom layout that holds its icon and name, and
                    // both are looked up inside that inflated view.
                    TextView tabText = Objects.requireNonNull(tab2.getCustomView()).findViewById(R.id.tv_menu_text);

                    ImageView tabIcon = tab2.getCustomView().findViewById(R.id.img_icon);
                    StaticMethods.LoadImage(category.getImage(), tabIcon, false);
                    tabText.setText(category.getName());
                    tabs.addTab(tab2);
                }

                // A new listener is added on every load, after the old ones were removed, so
                // only this load's data rebuilds merchantList.
                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab position p > 0 maps to all_categories[p - 1]. For example, tab 2
                        // shows the places of the second category, and tab 0 shows all_places
                        // again.
                        merchantList.clear();
                        if (tab.getPosition() == 0)
                            merchantList.addAll(data.getAll_places());
                        else
                            merchantList.addAll(data.getAll_categories().get(tab.getPosition() - 1).getPlaces());
                        merchantAdapter.notifyDataSetChanged();
                        // The empty-list text follows the current tab's place count, so a category
                        // with no places shows it.
                        if (merchantList.size() > 0){
                            txtNoDataPlace.setVisibility(View.GONE);
                        }else {
                            txtNoDataPlace.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }


        }else txtNoDataAll.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the new ads, reattaches the indicator and sets NUM_PAGES. With 3 ads, the ticks show
     * pages 0, 1 and 2, then currentPage reaches 3, equals NUM_PAGES and wraps, so the cycle
     * starts again at 0.
     */
    private void setupViewPager(Home data) {
        adsArrayList.addAll(data.getAdvertisements());
        adsAdapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
        NUM_PAGES = data.getAdvertisements().size();

        // new Handler() uses the looper of the thread running setupViewPager, so page changes run
        // there and not on the Timer's background thread.
        final Handler handler = new Handler();
        final Runnable update = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            // The move is skipped if the viewPager field has been nulled, so a late tick does not
            // dereference a cleared binding.
            if (viewPager != null)
                viewPager.setCurrentItem(currentPage++, true);
        };
        // A new Timer is created on each load; the previous one is cancelled, so one ticker
        // advances currentPage. onDestroyView cancels the last one.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // The first tick comes after 3000 ms, and later ticks come every 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);
    }

    /**
     * mActivity is set before the adapters are built, and binding comes before iniAdapters and
     * iniItems touch any view.
     */
    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        iniAdapters();
        iniItems();
    }

    /**
     * Each list is created once and handed to its adapter. Later loads change these same lists
     * with clear and addAll instead of replacing them, so the adapters keep seeing the current
     * contents.
     */
    private void iniAdapters(){
        categoryList = new ArrayList<>();
        merchantList = new ArrayList<>();
        adsArrayList = new ArrayList<>();

        // categories
        categoryAdapter = new CategoryAdapter(mActivity, categoryList);
        rvMainCat.setHasFixedSize(true);
        rvMainCat.setAdapter(categoryAdapter);

        //ads
        adsAdapter = new StepperViewPagerAdapter(mActivity, adsArrayList);
        viewPager.setAdapter(adsAdapter);

        // all merchant
        merchantAdapter = new MerchantAdapter(mActivity, merchantList);
        rvItems.setHasFixedSize(true);
        rvItems.setAdapter(merchantAdapter);
        // Both targets receive the merchant id as "PLACE_ID"; is_from_map equal to 1 chooses the
        // map screen, and any other value chooses the details screen.
        merchantAdapter.setOnItemClickListener((view, type, position, merchant) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("PLACE_ID", merchant.getId());
            if (merchant.getIs_from_map() == 1)
                StaticMethods.openActivityWithData(mActivity, MapMerchantActivity.class, bundle, false);
            else
                StaticMethods.openActivityWithData(mActivity, MerchantDetailsActivity.class, bundle, false);
        });
    }

    private void iniItems(){
        tvSearch.setOnClickListener((view) -> StaticMethods.openActivityWithoutData(mActivity, SearchActivity.class, false));
        imgMap.setOnClickListener((view) -> StaticMethods.openActivityWithoutData(mActivity, MapActivity.class, false));

        // swipe refresh
        swipeRefresh.setOnRefreshListener(() -> refreshData(false));
    }

    /**
     * When isFromMain is true, the current content stays visible during the reload. Both branches
     * need the fragment to be attached, which is checked with getActivity.
     */
    public void refreshData(boolean isFromMain){
        if (!isFromMain && getActivity() != null) {
            relativeContent.setVisibility(View.VISIBLE);
            nestedScrollview.setVisibility(View.GONE);
            txtNoDataAll.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
        if (getActivity() != null){
            getHomeData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticker so it no longer posts page changes after the view is gone.
        if (timer != null)
            timer.cancel();
    }
}
