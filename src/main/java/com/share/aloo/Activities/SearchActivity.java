/*
 * Searches places for a typed word near the saved location and lists the results. ini binds the
 * views, sets up the list and adapter, and waits for the keyboard's search action. Each search
 * hides the old empty-state text, shows the spinner and sends the word with a latitude and
 * longitude. The reply clears and refills the one list that the adapter holds. A tap on a result
 * opens either the map page or the details page for that place.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.share.aloo.Adapters.MerchantAdapter;
import com.share.aloo.Models.Merchant;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

/**
 * Searches places by a word around the saved location; the keyboard's search action sends it.
 */
public class SearchActivity extends BaseActivity {

    private Activity mActivity;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    /**
     * The adapter holds this list, so results are swapped in place.
     */
    private ArrayList<Merchant> merchantList;
    private MerchantAdapter merchantAdapter;
    /**
     * Created in ini and read on every search, so each search picks up the location saved at that
     * moment.
     */
    private PreferenceClass preferenceClass;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isShowBack() {
        return true;
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.search);
    }

    @Override
    protected boolean isTransParentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
    }

    private void jsonSearch(String word) {
        // With no saved location, 0.0, 0.0 is sent, as StaticMethods.getMyLocation does.
        double lat = 0.0;
        double lng = 0.0;
        // The location is read anew for each search instead of once at start.
        LatLng latLng = preferenceClass.getLatLng();
        if (latLng != null) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        // Hides the previous empty-state message and shows the spinner before every request,
        // including repeat searches.
        txtNoData.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        new ApiMethods(mActivity, false).jsonSearch(word, lat, lng, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject responseObject) {
                if (responseObject.isStatus()) {
                    setResultData((ArrayList<Merchant>) responseObject.getData());
                } else {
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(responseObject.getMessage());
                }
            }

            @Override
            public void onFailure(Object responseObject, String error) {
                txtNoData.setVisibility(View.VISIBLE);
                txtNoData.setText(error);
            }

            @Override
            public void onFinish() {
                // Only the spinner is hidden here, because this screen has no pull-to-refresh.
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void setResultData(ArrayList<Merchant> buffer) {
        // Clearing first means an empty reply removes the earlier results and shows the "nothing
        // found" text.
        merchantList.clear();
        if (buffer != null && buffer.size() > 0) {
            merchantList.addAll(buffer);
        } else {
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.no_thing_found));
        }
        merchantAdapter.notifyDataSetChanged();
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        preferenceClass = new PreferenceClass(mActivity);
        merchantList = new ArrayList<>();
        merchantAdapter = new MerchantAdapter(mActivity, merchantList);
        rvItems.setAdapter(merchantAdapter);
        // Same routing as HomeFragment: map places open the map page, others the details page.
        merchantAdapter.setOnItemClickListener((view, type, position, merchant) -> {
            Bundle bundle = new Bundle();
            // "PLACE_ID" is the key the details screens read their id from.
            bundle.putInt("PLACE_ID", merchant.getId());
            // Only an is_from_map value of exactly 1 opens the map page. Any other value opens the
            // details page.
            if (merchant.getIs_from_map() == 1)
                StaticMethods.openActivityWithData(mActivity, MapMerchantActivity.class, bundle, false);
            else
                StaticMethods.openActivityWithData(mActivity, MerchantDetailsActivity.class, bundle, false);
        });
        editSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action sends a request and consumes the event. Other actions return
            // false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is sent as typed, with no trimming and no check for empty input.
                jsonSearch(editSearch.getText().toString());
                return true;
            }
            return false;
        });
    }
}
