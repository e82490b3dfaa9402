/*
 * Builds the account screen: user name, order count, wallet balance, rating, language label,
 * unread badges, and links to other screens. On creation it binds the views, shows the cached user
 * from PreferenceClass, wires the click handlers and requests the profile. Each onResume requests
 * the profile again, along with the unread counts. Every profile response overwrites the cached
 * user but keeps its stored access token. Logout asks for confirmation, calls the server, and then
 * clears preferences and opens LoginActivity whether the call succeeds or fails.
 */
package com.share.aloo.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.Activities.AboutAppActivity;
import com.share.aloo.Activities.LoginActivity;
import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.Activities.PrivacyPolicyActivity;
import com.share.aloo.Activities.ReviewsActivity;
import com.share.aloo.Activities.SettingsActivity;
import com.share.aloo.Activities.WalletHistoryActivity;
import com.share.aloo.BottomSheetsClient.EditProfileBSFragment;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.MyProfile;
import com.share.aloo.Models.NotificationCount;
import com.share.aloo.Models.User;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.PreferenceClass;
import com.willy.ratingbar.ScaleRatingBar;

import static com.share.aloo.Utilities.StaticMethods.decimalNumber;
import static com.share.aloo.Utilities.StaticMethods.getReviewString;
import static com.share.aloo.Utilities.StaticMethods.openActivity;
import static com.share.aloo.Utilities.StaticMethods.openActivityWithoutData;
import static com.share.aloo.Utilities.StaticMethods.setNewLocale;
import static com.share.aloo.Utilities.StaticMethods.showCustomDialog;
import static com.share.aloo.Utilities.StaticMethods.showToastError;

public class AccountFragment extends Fragment {

    @BindView(R.id.tv_orders)
    TextView tvOrders;
    @BindView(R.id.relative_help)
    RelativeLayout relativeHelp;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.rbar_review)
    ScaleRatingBar rbarReview;
    @BindView(R.id.tv_review_count)
    TextView tvReviewCount;
    @BindView(R.id.linear_rate)
    LinearLayout linearRate;
    @BindView(R.id.tv_noti_count)
    TextView tvNotiCount;
    @BindView(R.id.tv_support_msg_count)
    TextView tvSupportMsgCount;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.img_notification)
    ImageView imgNotification;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_edit_profile)
    TextView tvEditProfile;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.wallet)
    TextView wallet;
    @BindView(R.id.orders)
    TextView orders;
    @BindView(R.id.txt_lang)
    TextView txtLang;
    @BindView(R.id.lang)
    TextView lang;

    /**
     * Set in ini from getActivity. It is the context for requests, strings, toasts and navigation.
     */
    private Activity mActivity;
    /**
     * Holds the cached user and the language code. fillUserData writes the refreshed user back
     * into it.
     */
    private PreferenceClass preferenceClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // ini runs first so the views and preferences exist before the profile response uses them.
        // onResume requests the profile again, so the first display sends two profile requests.
        ini(view);
        getUserProfile();
        return view;
    }

    private void getUserProfile() {
        new ApiMethods(mActivity, false)
                .jsonGetUserProfile(new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            setUserData((MyProfile) result.getData());
                        } else {
                            // Both a non-success status and a network failure only show a toast.
                            // The cached data already on screen stays as it is.
                            showToastError(result.getMessage(), mActivity);
                        }
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        showToastError(msg, mActivity);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void setUserData(MyProfile data) {
        // A null payload leaves every view unchanged.
        if (data != null) {
            fillUserData(data.getUser());
            // Appending an empty string turns the count into text.
            tvOrders.setText(data.getOrders_count() + "");
            // The balance goes through Double.valueOf and is shown with two decimals, followed by
            // the riyal string.
            tvWallet.setText(decimalNumber(Double.valueOf(data.getWallet_balance()), 2) + " " + mActivity.getString(R.string.riyal));
            tvReviewCount.setText(getReviewString(mActivity, data.getRatings_count()));
            // The average is cast to float for the rating bar.
            rbarReview.setRating((float) data.getRatings_average());
        }
    }

    private void ini(View view) {
        mActivity = getActivity();
        ButterKnife.bind(this, view);
        preferenceClass = new PreferenceClass(mActivity);
        fillData();
        iniItems();
    }

    private void fillData() {
        // With no cached user, neither the name nor the language label is set here.
        if (preferenceClass.getUser() != null) {
            fillUserData(preferenceClass.getUser());
            // Only "ar" selects the Arabic label and flag. Any other language code falls back to
            // the English label and flag.
            if (preferenceClass.getLang().equals("ar")) {
                txtLang.setText(mActivity.getString(R.string.arabic));
                txtLang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sa_flag, 0, 0, 0);
            } else {
                txtLang.setText(mActivity.getString(R.string.english));
                txtLang.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_usa_english, 0, 0, 0);
            }
        }
    }

    /**
     * Refreshes the profile and the unread badges each time the fragment resumes, including on
     * return from any screen opened from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserProfile();
        getNotificationCount();
    }

    private void getNotificationCount() {
        new ApiMethods(mActivity, false)
                .jsonGetNotificationCount(new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        // A non-success status or a failure changes nothing, so both badges keep
                        // their previous state.
                        if (result.isStatus()) {
                            NotificationCount data = (NotificationCount) result.getData();
                            setNotificationDataCount(data);
                        }
                    }

                    @Override
                    public void onFailure(Object result, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Each badge shows its number only when its count is above zero. A zero count or a null
     * payload hides it as INVISIBLE, so its space is kept. For example, 3 unseen notifications and
     * 0 support messages shows "3" on the first badge and hides the second. The view null checks
     * let this run safely even when the views are not bound.
     */
    public void setNotificationDataCount(NotificationCount data) {
        if (data != null) {
            if (data.getUnseen_notifications_count() > 0 && tvNotiCount != null) {
                tvNotiCount.setVisibility(View.VISIBLE);
                tvNotiCount.setText("" + data.getUnseen_notifications_count());
            } else {
                if (tvNotiCount != null) {
                    tvNotiCount.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (tvNotiCount != null) {
                tvNotiCount.setVisibility(View.INVISIBLE);
            }
        }

        if (data != null) {
            if (data.getUnseen_support_messages_count() > 0 && tvSupportMsgCount != null) {
                tvSupportMsgCount.setVisibility(View.VISIBLE);
                tvSupportMsgCount.setText("" + data.getUnseen_support_messages_count());
            } else {
                if (tvSupportMsgCount != null) {
                    tvSupportMsgCount.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (tvSupportMsgCount != null) {
                tvSupportMsgCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Precondition: a cached user must already exist, because its access token is read here. The
     * incoming user takes over that token before it replaces the cached user, so the stored token
     * survives each profile refresh.
     */
    private void fillUserData(User my_user) {
        tvUserName.setText(my_user.getName());
        my_user.setAccess_token(preferenceClass.getUser().getAccess_token());
        preferenceClass.setUser(my_user);
    }

    private void iniItems() {
        wallet.setOnClickListener(v -> openActivityWithoutData(mActivity, WalletHistoryActivity.class, false));
        tvWallet.setOnClickListener(v -> openActivityWithoutData(mActivity, WalletHistoryActivity.class, false));
        tvAbout.setOnClickListener(v -> openActivityWithoutData(mActivity, AboutAppActivity.class, false));
        tvSettings.setOnClickListener(v -> openActivityWithoutData(mActivity, SettingsActivity.class, false));
        tvPrivacy.setOnClickListener(v -> openActivityWithoutData(mActivity, PrivacyPolicyActivity.class, false));
        linearRate.setOnClickListener(v -> openActivityWithoutData(mActivity, ReviewsActivity.class, false));
        tvLogout.setOnClickListener(v -> showDialogLogout());
        // Language switching is handed to setNewLocale together with the shared preferences.
        txtLang.setOnClickListener(v -> setNewLocale(mActivity, preferenceClass));
        tvEditProfile.setOnClickListener(v -> {
            EditProfileBSFragment fragment = new EditProfileBSFragment();
            // showNow adds the sheet at once through the child fragment manager, so the sheet
            // belongs to this fragment.
            fragment.showNow(getChildFragmentManager(), "");
        });
        relativeHelp.setOnClickListener(v -> {
            // The support screen is opened the same way, through showNow on the child fragment
            // manager.
            SupportFragment fragment = new SupportFragment();
            fragment.showNow(getChildFragmentManager(), "");
        });
        imgNotification.setOnClickListener(v -> {
            // The badge is hidden immediately on tap. The next onResume count request then sets
            // its real state.
            tvNotiCount.setVisibility(View.INVISIBLE);
            openActivityWithoutData(mActivity, NotificationsActivity.class, false);
        });
    }

    private void showDialogLogout() {
        // Only the positive choice leads to logout; the negative choice does nothing.
        showCustomDialog(mActivity, 0, mActivity.getString(R.string.logout), mActivity.getString(R.string.are_you_sure), mActivity.getString(R.string.logout), mActivity.getString(R.string.no), new ShowDialogListener() {
            @Override
            public void onPositive() {
                userLogout();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    private void userLogout() {
        // Local data is cleared and LoginActivity is opened in both callbacks. A failed or
        // rejected server logout therefore still signs the user out on this device.
        new ApiMethods(mActivity, true)
                .jsonLogout(new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        // Preferences are cleared before navigation, so nothing cached is left
                        // when the login screen opens.
                        preferenceClass.clearAll();
                        openActivity(mActivity, LoginActivity.class, true);
                    }

                    @Override
                    public void onFailure(Object result, String msg) {
                        preferenceClass.clearAll();
                        openActivity(mActivity, LoginActivity.class, true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
