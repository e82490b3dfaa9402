/*
 * Wraps a KProgressHUD spinner tied to one Activity, plus static helpers for a colored snackbar
 * and a failure dialog. showLoading stores the HUD it creates in a field, and dismissLoading reads
 * that field later, so it acts only on the most recently shown HUD.
 */
package com.share.aloo.Utilities;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.R;

import lucifer.org.snackbartest.Icon;
import lucifer.org.snackbartest.MySnack;

public class LoadingAndDialog {

    private Activity context;
    private KProgressHUD kProgressHUD;


    public LoadingAndDialog(Activity context) {
        this.context = context;
    }

    /**
     * isNotSuccess picks the orange error color and error icon, while false gives the green color
     * and success icon; the bar shows for two seconds.
     */
    public static void showSnack(Activity activity, String msg, boolean isNotSuccess) {
        new MySnack.SnackBuilder(activity)
                .setText(msg)
                .setTextColor("#FFFFFF")
                .setTextSize(20)
                .setBgColor(isNotSuccess ? "#EF5E2E" : "#00710F")
                .setDurationInSeconds(2)
                .setActionBtnColor("#FFFFFF")
                .setIcon(isNotSuccess ? Icon.ERROR : Icon.SUCCESS)
                .build();
    }


    public void showLoading() {
        // Not cancellable, so the user cannot close it with back; the screen behind is dimmed by
        // half.
        kProgressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void showLoading(String label, String description) {
        kProgressHUD = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setLabel(label)
                .setDetailsLabel(description)
                .show();
    }

    public void dismissLoading() {
        // Skips the dismissal when the Activity is gone or finishing, so no window call runs on a
        // closing screen.
        if (context == null || context.isFinishing()) {
            return;
        }
        // The field stays null until showLoading has run at least once.
        if (kProgressHUD == null) {
            return;
        }
        if (kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }



    public static void responseDialog(Activity activity, String content) {
        // Both listener callbacks are empty, so neither button starts any further action from
        // here.
        StaticMethods.showCustomDialog(activity, 0, activity.getString(R.string.failed), content, activity.getString(R.string.ok), activity.getString(R.string.cancel), new ShowDialogListener() {
            @Override
            public void onPositive() {

            }

            @Override
            public void onNegative() {

            }
        });
    }

}
