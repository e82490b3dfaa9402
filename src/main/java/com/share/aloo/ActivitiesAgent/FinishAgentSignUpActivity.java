/*
 * Shows the closing sign-up screen. Once ini has bound the views, its single button calls
 * StaticMethods.openActivity for MainActivity with the flag true.
 */
package com.share.aloo.ActivitiesAgent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Activities.LangBaseActivity;
import com.share.aloo.Activities.MainActivity;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

public class FinishAgentSignUpActivity extends LangBaseActivity {

    @BindView(R.id.btn_request)
    Button btnRequest;

    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finish_agent_sign_up);

        ini();

        // The listener is set after ini because btnRequest is only filled by ButterKnife.bind
        // there.
        btnRequest.setOnClickListener(v -> StaticMethods.openActivity(mActivity, MainActivity.class, true));

    }



    private void ini(){
        mActivity = this;
        ButterKnife.bind(this);
    }
}
