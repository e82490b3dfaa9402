/*
 * Wallet and packages screen: it loads the wallet history on creation and shows the totals, the
 * current package, the transaction list and the packages on offer. Tapping a package asks the
 * server to create a purchase. The user package id comes back either in a successful response or
 * inside the error body. That id is then confirmed in a dialog that opens the card payment screen.
 * Going to payment sets a flag, so each later resume reloads the history. Both lists are created
 * once and refilled in place, so the adapters keep seeing the same list objects.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.error.ANError;
import com.google.common.base.Strings;
import com.share.aloo.ActivitiesPayment.PaymentsCardListActivity;
import com.share.aloo.Adapters.PackageListAdapter;
import com.share.aloo.Adapters.WalletAdapter;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.MainWallet;
import com.share.aloo.Models.Packages;
import com.share.aloo.Models.Wallet;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.share.aloo.Utilities.StaticMethods;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryActivity extends BaseActivity {
    private Activity mActivity;
    @BindView(R.id.tv_used_balance)
    TextView tvUsedBalance;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.rv_packages)
    RecyclerView rvPackages;
    private WalletAdapter walletAdapter;
    private ArrayList<Wallet> walletArrayList;
    /**
     * Set when the user heads to payment and never cleared, so every later onResume refetches.
     */
    private boolean isFromPayment;
    private ArrayList<Packages> packagesArrayList;
    private PackageListAdapter packageListAdapter;
    @BindView(R.id.tv_package_cost)
    TextView tvPackageCost;
    @BindView(R.id.tv_package_type)
    TextView tvPackageType;
    @BindView(R.id.tv_remaining_balance)
    TextView tvRemainingBalance;
    @BindView(R.id.linear_current_package)
    LinearLayout linear_current_package;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ini();
        getWalletHistory();
    }

    private void getWalletHistory() {
        new ApiMethods(mActivity, true).jsonGetWalletHistory(new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                if (result.isStatus()) {
                    setResultData((MainWallet) result.getData());
                } else {
                    StaticMethods.showToastError(result.getMessage(), mActivity);
                }
            }

            @Override
            public void onFailure(Object object, String error) {
                StaticMethods.showToastError(error, mActivity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setResultData(MainWallet mainWallet) {
        // A null wallet leaves the screen as it was.
        if (mainWallet != null) {
            // This total is overwritten a few lines below by the deliveries balance written to the
            // same view.
            tvUsedBalance.setText(StaticMethods.decimalNumber(Double.valueOf(mainWallet.getWallet_total()), 2) + StaticMethods.getRial(mActivity));
            // Price and name fall back to "-" when the wallet details carry no user package.
            tvPackageCost
                    .setText(mainWallet.getWallet_details().getUser_package() != null ? mainWallet.getWallet_details().getUser_package().getPrice() + " " + StaticMethods.getRial(mActivity) : "-");
            tvPackageType
                    .setText(mainWallet.getWallet_details().getUser_package() != null ? mainWallet.getWallet_details().getUser_package().getName() : "-");
            tvUsedBalance.setText(mainWallet.getWallet_details().getDeliveries_balance() + StaticMethods.getRial(mActivity));
            tvRemainingBalance
                    .setText(mainWallet.getWallet_details().getDeliveries_remaining() + StaticMethods.getRial(mActivity));
            // The current-package block shows only for a non-null package whose id is not 0, so a
            // package object with id 0 still keeps it hidden.
            linear_current_package
                    .setVisibility(mainWallet.getWallet_details().getUser_package() != null && mainWallet.getWallet_details().getUser_package().getId() != 0 ? View.VISIBLE : View.GONE);
            // Clearing and refilling keeps the list objects the adapters were built with;
            // assigning new lists to these fields would leave the adapters showing old data.
            walletArrayList.clear();
            walletArrayList.addAll(mainWallet.getWallet_transactions());
            walletAdapter.notifyDataSetChanged();

            packagesArrayList.clear();
            packagesArrayList.addAll(mainWallet.getPackages());
            packageListAdapter.notifyDataSetChanged();
            // The click listener is set again on every load; each tap passes the tapped package's
            // id to buyPackage.
            packageListAdapter.setOnItemClickListener((view, operation, position, obj) -> {
                buyPackage(obj.getId());
            });
        }
    }

    private void ini() {
        mActivity = this;
        ButterKnife.bind(this);
        OnImgBackItemClickListener(this::finish);
        iniAdapters();
    }

    /**
     * Receives the user package id returned by the server, not the catalogue package id.
     */
    private void buyPackageConfirm(final int id) {
        StaticMethods.showCustomDialog(mActivity, 0, mActivity.getString(R.string.buy_package),
                mActivity.getString(R.string.are_you_sure), mActivity.getString(R.string.yes_buy), mActivity.getString(R.string.cancel), new ShowDialogListener() {
                    @Override
                    public void onPositive() {
                        // Set before leaving, so returning from payment reloads the history in
                        // onResume.
                        isFromPayment = true;
                        Bundle bundle = new Bundle();
                        // The payment screen gets the request type "package", the online payment
                        // type and the user package id.
                        bundle.putString("PAYMENT_REQUEST_TYPE", "package");
                        bundle.putString("PAYMENT_TYPE", "ONLINE");
                        bundle.putInt("PAYMENT_REQUEST_ID_ITEM", id);
                        StaticMethods.openActivityWithData(mActivity, PaymentsCardListActivity.class, bundle, false);
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    public void buyPackage(final int id) {
        // First step of a purchase: ask the server for a user package for the chosen catalogue id.
        new ApiMethods(mActivity, true)
                .jsonBuyPackage(id, new UniversalCallBack() {
                    @Override
                    public void onResponse(ResponseObject result) {
                        if (result.isStatus()) {
                            Packages packages = (Packages) result.getData();
                            buyPackageConfirm(packages.getUser_package());
                        } else {
                            StaticMethods.showToastError(result.getMessage(), mActivity);
                        }
                    }

                    @Override
                    public void onFailure(Object result, String error) {
                        // the error body still carries the user package id to pay for
                        ANError anError = (ANError) result;
                        JSONObject jsonObject;
                        try {
                            // Example: an error body of {"data":{"user_package":7}} leads to the
                            // confirm dialog for 7. A null body becomes "", which fails to parse,
                            // and a missing key also lands in the catch, where the original error
                            // is shown as a toast.
                            jsonObject = new JSONObject(Strings.nullToEmpty(anError.getErrorBody()));
                            JSONObject o = jsonObject.getJSONObject("data");
                            int package_id = o.getInt("user_package");
                            buyPackageConfirm(package_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            StaticMethods.showToastError(error, mActivity);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void buyPackageDone() {
        StaticMethods.showCustomDialog(mActivity, R.drawable.ic_check_finish, mActivity.getString(R.string.buy_package_done), mActivity.getString(R.string.buy_package_content), mActivity.getString(R.string.go_home), "", new ShowDialogListener() {
            @Override
            public void onPositive() {
                StaticMethods.openActivity(mActivity, MainActivity.class, true);
            }

            @Override
            public void onNegative() {

            }
        });
    }


    private void iniAdapters() {
        // Lists are created before any load, so setResultData can always clear them.
        walletArrayList = new ArrayList<>();
        walletAdapter = new WalletAdapter(mActivity, walletArrayList);
        rvItems.setAdapter(walletAdapter);

        packagesArrayList = new ArrayList<>();
        packageListAdapter = new PackageListAdapter(mActivity, packagesArrayList);
        rvPackages.setAdapter(packageListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before any payment, resuming does not refetch, since onCreate has already loaded once.
        if (isFromPayment) getWalletHistory();
    }


    @Override
    protected String getToolBarTitle() {
        return getString(R.string.wallet_packages);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_wallet_history;
    }


    @Override
    protected boolean isShowBack() {
        return true;
    }


    @Override
    protected boolean isTransParentStatus() {
        return false;
    }
}
