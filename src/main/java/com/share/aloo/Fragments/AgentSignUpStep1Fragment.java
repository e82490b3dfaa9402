/*
 * First page of agent sign-up. It collects national id, citizenship, vehicle plate, type and
 * model, and region, writes them onto the agent User held by AgentRegisterData, and asks the host
 * AgentCompleteSignUpActivity to move to page 1. onCreateView binds the views, sets up text
 * validation and starts two server requests that fill the citizenship and region spinners. Each
 * spinner's listener turns the chosen row index back into a server id kept in an int field.
 * Pressing the button runs checkData, and the fields are copied and the page advanced only when it
 * passes.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.graphics.Color;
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

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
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

public class AgentSignUpStep1Fragment extends Fragment {


    /**
     * These fields are null until ini calls ButterKnife.bind, which fills them from the inflated
     * layout through AgentSignUpStep1Fragment_ViewBinding.
     */
    @BindView(R.id.edit_national_id)
    EditText editNationalId;
    @BindView(R.id.spinner_citizenship)
    PowerSpinnerView spinnerCitizenship;
    @BindView(R.id.edit_vehicle_plate_letters)
    EditText editVehiclePlateLetters;
    @BindView(R.id.edit_vehicle_plate_number)
    EditText editVehiclePlateNumber;
    @BindView(R.id.spinner_vehicle_type)
    PowerSpinnerView spinnerVehicleType;
    @BindView(R.id.spinner_model_type)
    PowerSpinnerView spinnerModelType;
    @BindView(R.id.spinner_region)
    PowerSpinnerView spinnerRegion;
    @BindView(R.id.btn_request)
    Button btnRequest;
    /**
     * Host activity captured in ini; checkData and the request callbacks use it for strings and
     * toasts.
     */
    private Activity mActivity;
    /**
     * Server ids of the spinner picks. Each stays 0 until its spinner's listener sets it, and
     * checkData treats 0 in citizenshipId or regionId as no choice made.
     */
    private int citizenshipId, vehicleTypeId, modelTypeId, regionId;

    /**
     * The typed text of these two fields, not a spinner id, is what getObjectAgent stores as the
     * vehicle type and model.
     */
    @BindView(R.id.edit_vehicle_type)
    EditText editVehicleType;
    @BindView(R.id.edit_vehicle_model)
    EditText editVehicleModel;

    /**
     * Built in myAwesomeValidation during ini, and run first by checkData on every button press.
     */
    private AwesomeValidation mAwesomeValidation;

    public AgentSignUpStep1Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_agent_sign_up_step1, container, false);
        // ini must run before the listener is attached, because btnRequest is null until the views
        // are bound.
        ini(view);

        btnRequest.setOnClickListener(view1 -> getObjectAgent());
        return view;
    }

    /**
     * Runs on each button press. If checkData passes, it fills the agent from the form, stores it
     * back and advances to page 1. Text is copied as typed, without trimming, and the type is
     * fixed to AGENT.
     */
    private void getObjectAgent() {
        if (checkData()) {
            // This page sets only its own fields on the agent taken from AgentRegisterData, and
            // stores the object back with setObjectAgent before the page changes.
            User agent = AgentRegisterData.getParseObjectAgent();
            agent.setNational_id(editNationalId.getText().toString());
            agent.setCitizenship_id(citizenshipId);
            agent.setVehicle_plate_letters(editVehiclePlateLetters.getText().toString());
            agent.setVehicle_plate_numbers(editVehiclePlateNumber.getText().toString());
            agent.setVehicle_type(editVehicleType.getText().toString());
            agent.setVehicle_model(editVehicleModel.getText().toString());
            agent.setRegion_id(regionId);
            agent.setType("AGENT");
            AgentRegisterData.setObjectAgent(agent);

            // switch to second page Fragment
            AgentCompleteSignUpActivity mActivity = (AgentCompleteSignUpActivity) getActivity();
            // The local shadows the mActivity field, and the cast needs the host to be
            // AgentCompleteSignUpActivity. getActivity returns null once the fragment is detached;
            // in that case the press only logs.
            if (mActivity != null) {
                mActivity.nextPage(1);
            } else {
                Log.v("nextPage", "null page");
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time: the text validator, then citizenship chosen, then national id length, then region
     * chosen.
     */
    private boolean checkData() {
        if (!mAwesomeValidation.validate())
            return false;

        // citizenshipId is still 0 when no citizenship was picked. This includes the case where
        // the list came back empty or the request failed, since the spinner then has no items and
        // no listener.
        if (citizenshipId == 0) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_citizenship), mActivity);
            return false;
        }
        // Counts characters as typed. For example, "123456789" has 9 and is rejected, while any
        // ten characters pass. The validator above has already rejected whitespace-only text.
        if (editNationalId.getText().length() < 10) {
            editNationalId.setError(mActivity.getString(R.string.at_least_10_charachters));
            return false;
        }
        if (regionId == 0) {
            StaticMethods.showToastError(mActivity.getString(R.string.please_choose_region), mActivity);
            return false;
        }
        return true;
    }

    /**
     * Order matters here. mActivity is read by the requests, and binding must come before the
     * validator and the spinners are set up, since both work on the bound fields.
     */
    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        myAwesomeValidation();
        fillItems();
    }

    /**
     * Starts both requests at once. Their answers may arrive in either order, and each callback
     * fills only its own spinner.
     */
    private void fillItems() {
        fillCitizenship();
        fillRegion();
    }

    private void fillCitizenship() {
        // An answer with status false shows the server's message, and a transport failure shows
        // the error text. In both cases the spinner stays empty and citizenshipId stays 0.
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.CITIZENSHIP, 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    SpinnerData data = (SpinnerData) result.getData();
                    setCitizenshipData(data);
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
     * Spinner rows are added in the response's order, so row i matches list index i and the
     * listener maps a pick back to its id. For citizenships [{id 5, "A"}, {id 9, "B"}], picking
     * "B" (index 1) sets citizenshipId to 9. Null data or an empty list leaves the spinner and the
     * id unchanged.
     */
    private void setCitizenshipData(SpinnerData data) {
        if (data != null && data.getCitizenships().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem temp : data.getCitizenships()) {
                stringList.add(temp.getName());
            }
            spinnerCitizenship.setItems(stringList);
            // The lambda keeps this response's data, so indexes refer to the list that filled the
            // spinner.
            spinnerCitizenship.setOnSpinnerItemSelectedListener((i, s) ->
                    citizenshipId = data.getCitizenships().get(i).getId());
        }
    }

    private void fillVehicleTypes() {
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.VEHICLE_TYPES, 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    SpinnerData data = (SpinnerData) result.getData();
                    setVehicleTypesData(data);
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

    private void setVehicleTypesData(SpinnerData data) {
        if (data != null && data.getTypes().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem temp : data.getTypes()) {
                stringList.add(temp.getName());
            }
            spinnerVehicleType.setItems(stringList);
            spinnerVehicleType.setOnSpinnerItemSelectedListener((i, s) -> {
                        // The id is stored before fillVehicleModels runs, because that request
                        // reads vehicleTypeId from the field. Each new pick starts a new request,
                        // and the model spinner is refilled when the answer arrives.
                        vehicleTypeId = data.getTypes().get(i).getId();
                        // fill modelTypes depend on vehicleTypeId
                        fillVehicleModels();
                    }
            );
        }
    }

    private void fillVehicleModels() {
        // Passes vehicleTypeId as the request's second argument where the other lists pass 0, so
        // the models asked for depend on the type picked at the time of the call.
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.VEHICLE_MODELS, vehicleTypeId, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    SpinnerData data = (SpinnerData) result.getData();
                    setVehicleModelsData(data);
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

    private void setVehicleModelsData(SpinnerData data) {
        if (data != null && data.getModels().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem temp : data.getModels()) {
                stringList.add(temp.getName());
            }
            spinnerModelType.setItems(stringList);
            spinnerModelType.setOnSpinnerItemSelectedListener((i, s) -> modelTypeId = data.getModels().get(i).getId());
        }
    }

    /**
     * Same handling as the citizenship request: on a false status or a failure, the region spinner
     * stays empty and regionId stays 0, which checkData rejects.
     */
    private void fillRegion() {
        new ApiMethods(mActivity, false).jsonGetSpinnerData(SpinnerEnum.REGIONS, 0, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    SpinnerData data = (SpinnerData) result.getData();
                    setRegionData(data);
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
     * Same index-to-id mapping as setCitizenshipData, applied to the regions list.
     */
    private void setRegionData(SpinnerData data) {
        if (data != null && data.getRegions().size() > 0) {
            ArrayList<String> stringList = new ArrayList<>();
            for (SpinnerDataItem temp : data.getRegions()) {
                stringList.add(temp.getName());
            }
            spinnerRegion.setItems(stringList);
            spinnerRegion.setOnSpinnerItemSelectedListener((i, s) -> regionId = data.getRegions().get(i).getId());
        }
    }

    /**
     * Every field gets the same rule and the same empty_field message; checkData sees the combined
     * result through validate().
     */
    private void myAwesomeValidation() {
        // With COLORATION, fields that fail are marked in color, set to red here.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.RED);
        // The pattern rejects text that is empty or all whitespace, and allows text across several
        // lines. The fields are passed themselves: this runs from onCreateView, before the
        // fragment's view is in the activity, so a lookup by id there would find none.
        mAwesomeValidation.addValidation(editNationalId, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.empty_field));
        mAwesomeValidation.addValidation(editVehiclePlateLetters, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.empty_field));
        mAwesomeValidation.addValidation(editVehiclePlateNumber, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.empty_field));
        mAwesomeValidation.addValidation(editVehicleModel, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.empty_field));
        mAwesomeValidation.addValidation(editVehicleType, "(?m)^\\s*\\S+[\\s\\S]*$", getString(R.string.empty_field));
    }

}
