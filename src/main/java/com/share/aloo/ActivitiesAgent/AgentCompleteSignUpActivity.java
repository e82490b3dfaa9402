/*
 * Hosts the three agent sign-up steps in a pager and keeps a step counter in sync with it. Forward
 * movement comes through nextPage, which sets step, the title and the page together. The back
 * image walks step down one page at a time and redraws the title. Both handlers read step, not the
 * pager, so if the pager moves without nextPage, back navigation works from a stale value.
 */
package com.share.aloo.ActivitiesAgent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Activities.LangBaseActivity;
import com.share.aloo.Adapters.ViewPagerAdapter;
import com.share.aloo.Fragments.AgentSignUpStep1Fragment;
import com.share.aloo.Fragments.AgentSignUpStep2Fragment;
import com.share.aloo.Fragments.AgentSignUpStep3Fragment;
import com.share.aloo.General.NonSwappableViewPager;
import com.share.aloo.R;

public class AgentCompleteSignUpActivity extends LangBaseActivity {

    @BindView(R.id.tv_agent_steps)
    TextView tvAgentSteps;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.viewPager)
    NonSwappableViewPager viewPager;
    private ViewPagerAdapter adapter;

    private Activity mActivity;
    /**
     * Starts at 0, the page the pager opens on, so a back press there closes the screen.
     */
    private int step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_complete_signup);

        ini();


    }

    public void nextPage(int index){
        step = index;
        tvAgentSteps.setText(stepName(index));
        viewPager.setCurrentItem(index, true);
    }

    /**
     * Maps 0 and 1 to their own titles and every other index to the third-step title, so
     * nextPage(5) would still show agent_step3.
     */
    private String stepName(int index)
    {
        if (index == 0)
        {
            return getString(R.string.agent_step1);
        } else if (index == 1)
        {
            return getString(R.string.agent_step2);
        } else {
            return getString(R.string.agent_step3);
        }
    }

    private void ini(){
        mActivity = this;
        ButterKnife.bind(this);

        setupViewPager(viewPager);

        imgBack.setOnClickListener(v -> {

            // Any step other than 0 or 1 goes back to page 1. For example, step 2 becomes 1 and
            // the title becomes agent_step2.
            if (step == 0)
            {
                finish();
            }else if (step == 1)
            {
                step = 0;
                viewPager.setCurrentItem(0, true);
            } else {
                step = 1;
                viewPager.setCurrentItem(1, true);
            }

            tvAgentSteps.setText(stepName(step));
        });


    }


    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in step order, so the pager index matches step. Each page gets the same
        // home title.
        adapter.addFrag(new AgentSignUpStep1Fragment(), getString(R.string.home));
        adapter.addFrag(new AgentSignUpStep2Fragment(), getString(R.string.home));
        adapter.addFrag(new AgentSignUpStep3Fragment(), getString(R.string.home));

        viewPager.setAdapter(adapter);
    }

}
