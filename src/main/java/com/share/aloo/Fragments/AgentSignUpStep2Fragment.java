/*
 * Second page of agent sign-up. It takes a bank from a spinner filled by a server request and an
 * IBAN typed by the user, writes both onto the agent User held by AgentRegisterData, and asks the
 * host AgentCompleteSignUpActivity to move to page 2. The bank spinner's listener turns the chosen
 * row back into a server id kept in bankId. checkData reads that id and the IBAN text when the
 * button is pressed.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.ActivitiesAgent.AgentCompleteSignUpActivity;
import com.share.aloo.General.SpinnerEnum;
import com.share.aloo.Models.SpinnerData;
import com.share.aloo.Models.SpinnerDataItem;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.AgentRegisterData;
import com.share.aloo.Utilities.StaticMethods;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;

public class AgentSignUpStep2Fragment extends Fragment {

    @BindView(R.id.spinner_bank)
    PowerSpinnerView spinnerBank;
    @BindView(R.id.edit_ipan)
    EditText editIpan;
    @BindView(R.id.btn_request)
    Button btnRequest;
    private Activity mActivity;
    /**
     * Stays 0 until a bank is picked; checkData treats 0 as no choice made.
     */
    private int bankId;


    public AgentSignUpStep2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_sign_up_step2, container, false);
        // Must come before the listener is attached, since btnRequest is only set once ini binds
        // the views.
        ini(view);
        btnRequest.setOnClickListener(view1 -> getObjectAgent());
        return view;
    }

    private void getObjectAgent() {
        if (checkData()) {
            User agent = AgentRegisterData.getParseObjectAgent();
            agent.setBank_id(bankId);
            // The IBAN is stored as typed, spaces included, and checkData counts its length the
            // same way.
            agent.setIban_number(editIpan.getText().toString());

            AgentRegisterData.setObjectAgent(agent);

            // switch to next page Fragment
            AgentCompleteSignUpActivity mActivity = (AgentCompleteSignUpActivity) getActivity();
            if (mActivity != null) {
                // Same shadowing and cast as on page one; with no attached activity, the press
                // only logs.
                mActivity.nextPage(2);
            } else {
                Log.v("nextPage", "null page");
            }
        }
    }

    /**
     * Checks stop at the first failure. An empty IBAN gets the empty_field message rather than the
     * length message, because it is tested first. A 20-character IBAN fails the 22 minimum, and
     * only after both pass is the bank checked.
     */
    private boolean checkData() {
        if (editIpan.getText().length() == 0) {
            editIpan.setError(mActivity.getString(R.string.empty_field));
            return false;
        }

        if (editIpan.getText().length() < 22) {
            editIpan.setError(mActivity.getString(R.string.minimum_value_22));
            return false;
        }

        if (bankId == 0) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_bank), mActivity);
            return false;
        }
        return true;
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        fillBanks();
    }

    private void fillBanks() {
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.BANKS, 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    SpinnerData data = (SpinnerData) result.getData();
                    setBanksData(data);
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object result, String errorMessage) {
                StaticMethods.showToastError(errorMessage, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Row i of the spinner is list index i of the banks, so a pick maps straight back to its id.
     * Null data or an empty list leaves the spinner empty and bankId at 0.
     */
    private void setBanksData(SpinnerData data) {
        if (data != null && data.getBanks().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem temp : data.getBanks()) {
                stringList.add(temp.getName());
            }
            spinnerBank.setItems(stringList);
            spinnerBank.setOnSpinnerItemSelectedListener((i, s) ->
                    bankId = data.getBanks().get(i).getId());
        }
    }
}
