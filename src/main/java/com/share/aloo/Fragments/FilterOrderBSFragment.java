/*
 * Shows a bottom sheet with four fixed time-range filters and hands the tapped one back to the
 * fragment that opened it. ini binds the view, attaches an adapter over an empty list and then
 * fills that list. The click listener turns the chosen Filter into JSON under "filter_value" and
 * passes it to the target fragment's onActivityResult with RESULT_OK, then dismisses the sheet.
 * The caller must set a target fragment and request code first; without them the sheet closes and
 * nothing is delivered.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.share.aloo.Adapters.FilterAdapter;
import com.share.aloo.Models.Filter;
import com.share.aloo.R;

import java.util.ArrayList;

public class FilterOrderBSFragment extends BottomSheetDialogFragment {

    @BindView(R.id.rv_sort_by)
    RecyclerView rvSortBy;

    private Activity mActivity;
    private ArrayList<Filter> filterArrayList;
    private FilterAdapter filterAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme with no frame; setStyle only takes effect when it is
        // called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_filter_order, container, false);
        ini(view);
        // The listener is attached after ini because filterAdapter only exists once ini has run;
        // attaching it earlier would dereference null.
        filterAdapter.setOnItemClickListener((view1, type, position, filter) -> {
            Intent intent = new Intent();
            intent.putExtra("filter_value", new Gson().toJson(filter));
            // With no target fragment the choice is thrown away, but the sheet still dismisses.
            if (getTargetFragment() != null)
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();
        });

        return view;
    }

    /**
     * Adds four entries with ids 2 to 5. Their value strings ("ALL", "TODAY", "LAST_WEEK",
     * "LAST_MONTH") are what MyDeliveryFragment sends as its filter, and their names are what it
     * shows in its date label.
     */
    private void fillSortBy() {
        Filter filter = new Filter();
        filter.setId(2);
        filter.setName(mActivity.getString(R.string.all_times));
        filter.setValue("ALL");
        filterArrayList.add(filter);

        filter = new Filter();
        filter.setId(3);
        filter.setName(mActivity.getString(R.string.today));
        filter.setValue("TODAY");
        filterArrayList.add(filter);

        filter = new Filter();
        filter.setId(4);
        filter.setName(mActivity.getString(R.string.last_week));
        filter.setValue("LAST_WEEK");
        filterArrayList.add(filter);

        filter = new Filter();
        filter.setId(5);
        filter.setName(mActivity.getString(R.string.last_month));
        filter.setValue("LAST_MONTH");
        filterArrayList.add(filter);
        // The list is filled after the adapter was attached, so the adapter must be notified for
        // the rows to appear.
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * mActivity is set before fillSortBy because fillSortBy reads strings through it, and
     * ButterKnife.bind runs before rvSortBy is used.
     */
    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        filterArrayList = new ArrayList<>();
        filterAdapter = new FilterAdapter(mActivity, filterArrayList);
        rvSortBy.setHasFixedSize(true);
        rvSortBy.setAdapter(filterAdapter);
        rvSortBy.setNestedScrollingEnabled(false);
        fillSortBy();
    }

}
