/*
 * Groups stateless static helpers that activities call for navigation, launching other apps,
 * dialogs and toasts, date and number formatting, map image URLs, settings lookup, locale
 * switching, reverse geocoding and image picking. The navigation helpers that carry data store a
 * Bundle under the "bundle_extra" key. getIntParse, getBoolParse and getStringParse then read
 * values back from that same key in the started activity. Most date helpers parse server strings
 * in the "yyyy-MM-dd HH:mm:ss" pattern with Locale.UK and reformat them for display.
 * getSettingsItems fills the SettingData cache on first use and reuses it afterwards. setNewLocale
 * flips the stored language, reports it to the server and restarts the app from SplashActivity.
 */
package com.share.aloo.Utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.common.base.Strings;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.share.aloo.Activities.SplashActivity;
import com.share.aloo.General.OnSelectDateListener;
import com.share.aloo.General.OnSettingFinishListener;
import com.share.aloo.General.ShowDialogListener;
import com.share.aloo.Models.City;
import com.share.aloo.Models.MyAddress;
import com.share.aloo.Models.MySettings;
import com.share.aloo.Models.Region;
import com.share.aloo.NetworkUtility.ApiMethods;
import com.share.aloo.NetworkUtility.ResponseObject;
import com.share.aloo.NetworkUtility.UniversalCallBack;
import com.share.aloo.R;
import com.squareup.picasso.Picasso;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.alhazmy13.gota.Gota;

public class StaticMethods {


    /**
     * Opens the system share chooser with a plain-text message that links to both app stores; the
     * store link is built from this package's own name.
     */
    public static void shareApp(Activity mActivity) {

        final String appPackageName = mActivity.getPackageName();
        String strAppLink = "";
        // Any exception while building or starting the chooser is swallowed, so a device with no
        // share target simply shows nothing.
        try {
            strAppLink = "http://play.google.com/store/apps/details?id=" + appPackageName;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.share_app));
            String shareMessage =
                    mActivity.getString(R.string.download_aloo_now) + " \n\n "
                            + mActivity.getString(R.string.google_play_link) + " \n\n "
                            + strAppLink + " \n\n "
                            + mActivity.getString(R.string.app_store_link) + " \n\n "
                            + "https://apps.apple.com/us/app/id1302031998";
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            mActivity.startActivity(Intent.createChooser(share, mActivity.getString(R.string.choose_one)));
        } catch (Exception e) {
        }
    }

    /**
     * Tries the store app's market URI first and falls back to the web store page when no activity
     * can handle the market scheme.
     */
    public static void ratingApp(Activity mActivity) {
        final String appPackageName = mActivity.getPackageName();
        try {
            Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
            // NO_HISTORY keeps the store page off this app's back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            mActivity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Despite its name, this delegates to LoadingAndDialog.showSnack with the error flag set; it
     * does not use Toasty.
     */
    public static void showToastError(String message, Activity mActivity) {
        LoadingAndDialog.showSnack(mActivity, message, true);
    }

    /**
     * Shows a red Toasty error toast for a short duration with its icon; the view argument is not
     * read.
     */
    public static void showToastErrorBS(String message, Activity mActivity, View view) {
        // Applies the shared default Toasty configuration before each toast, so any earlier custom
        // config is overwritten with defaults.
        Toasty.Config.getInstance()
                .apply();

        Toasty.error(mActivity, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Success counterpart of the Toasty error helper; it accepts any Context, not only an
     * Activity.
     */
    public static void showToastSuccess(String message, Context mContext) {
        Toasty.Config.getInstance()
                .apply();
        Toasty.success(mContext, message, Toast.LENGTH_SHORT, true).show();
    }

    /**
     * Starts the target with no extras and no flags, so the caller stays on the back stack unless
     * isFinish is true.
     */
    public static void openActivityWithoutData(Activity mActivity, Class mClass, boolean isFinish) {
        mActivity.startActivity(new Intent(mActivity, mClass));
        if (isFinish) {
            mActivity.finish();
        }
    }


    /**
     * NEW_TASK with CLEAR_TASK wipes the existing task so the target becomes its only activity,
     * which stops Back from returning to earlier screens; isFinish then also finishes the caller
     * explicitly.
     */
    public static void openActivity(Activity mActivity, Class mClass, boolean isFinish) {
        Intent beIntent = new Intent(mActivity, mClass);
        beIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(beIntent);
        if (isFinish) {
            mActivity.finish();
        }
    }

    /**
     * Same task-clearing launch as openActivity, but it also attaches mBundle under "bundle_extra"
     * for the get*Parse readers at the end of this class.
     */
    public static void openActivityData(Activity mActivity, Class mClass, Bundle mBundle, boolean isFinish) {
        Intent intent = new Intent(mActivity, mClass);
        intent.putExtra("bundle_extra", mBundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(intent);
        if (isFinish) {
            mActivity.finish();
        }
    }


    /**
     * Carries mBundle under "bundle_extra" like openActivityData, but adds no flags, so the
     * existing back stack is kept.
     */
    public static void openActivityWithData(Activity mActivity, Class mClass, Bundle mBundle, boolean isFinish) {
        Intent intent = new Intent(mActivity, mClass);
        intent.putExtra("bundle_extra", mBundle);
        mActivity.startActivity(intent);
        if (isFinish) {
            mActivity.finish();
        }
    }

    /*
     ***** [ F O R M A T   D A T E ] *****
     */

    public static String changeDateFormat(String date_string) {
        // Turns a "date T time" string into the space-separated form so the pattern below can
        // parse it; strings without T pass through unchanged.
        if (date_string.contains("T")) {
            date_string = date_string.replace("T", " ");
        }
        // hh reads the hour as 1–12 and UK locale fixes the month names; a string that does not
        // match leaves date null.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The output gives the full month name, the day, a comma with no space, the year, and a
        // 12-hour time with no AM/PM marker.
        SimpleDateFormat fmtOut = new SimpleDateFormat("MMMM dd,yyyy hh:mm", Locale.UK);

        return fmtOut.format(date);
    }

    /**
     * The input must be date-only "yyyy-MM-dd"; the output uses the three-letter month name, e.g.
     * month 03 becomes "Mar".
     */
    public static String changeDateFormatToShortDate(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("MMM dd,yyyy", Locale.UK);

        return fmtOut.format(date);
    }

    /**
     * Reformats a full server timestamp into day.month.year, then a pipe, then 24-hour time; for
     * example the time part 15:05:00 becomes "15:05".
     */
    public static String changeDateFormatToDottedDateTime(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("dd.MM.yyyy | HH:mm", Locale.UK);


        return fmtOut.format(date);
    }

    /**
     * Overload that formats a Date object back into the server pattern that the parsing helpers
     * expect.
     */
    public static String changeDateFormat(Date date_string) {
        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        return fmtOut.format(date_string);
    }

    /**
     * Keeps only the date part of a full "yyyy-MM-dd HH:mm:ss" timestamp.
     */
    public static String changeDateFormatToDate(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        return fmtOut.format(date);
    }

    /**
     * Converts the 24-hour input into 12-hour output with a UK AM/PM marker; for example 15:05:00
     * becomes "03:05 pm" under UK symbols.
     */
    public static String changeDateFormatToTime12(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("hh:mm a", Locale.UK);

        return fmtOut.format(date);
    }

    /**
     * Returns the current device time in the server pattern, using the default time zone.
     */
    public static String getTimeNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        return sdf.format(new Date());
    }

    /**
     * Builds a time string one hour from now and parses it back with getTimeMilli; the seconds are
     * kept, but the milliseconds of the current time are dropped.
     */
    public static Date getTimeInOneHour() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the MM field the parser expects.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // At 23:10 this produces hour 24; SimpleDateFormat is lenient by default, so "24:10"
        // parses as 00:10 on the following day.
        int hour = calendar.get(Calendar.HOUR_OF_DAY) + 1;

        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return new Date(StaticMethods.getTimeMilli(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second));
    }

    /**
     * Parses a server-pattern string into epoch milliseconds in the default time zone, and logs
     * the input first.
     */
    public static long getTimeMilli(String mDate) {
        Log.v("myData", mDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = formatter.parse(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When parsing fails, date stays null and requireNonNull throws NullPointerException
        // instead of returning a value.
        return Objects.requireNonNull(date).getTime();
    }


    /**
     * The leading space lets callers append it directly after a number, e.g. "50" + getRial gives
     * "50 " followed by the currency word.
     */
    public static String getRial(Context context) {
        return " " + context.getString(R.string.riyal);
    }


    /**
     * Inflates dialog_custom into an AlertDialog and reports button taps through
     * showDialogListener; Back or a tap outside closes it without calling either callback.
     */
    public static void showCustomDialog(Activity mActivity, int imgId, String title, String content, String positive, String negative, ShowDialogListener showDialogListener) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_custom, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);


        builder.setView(view);
        builder.setCancelable(true);

        ImageView img = view.findViewById(R.id.img);
        TextView txTitle = view.findViewById(R.id.tx_title);
        TextView txContent = view.findViewById(R.id.tx_content);

        Button btnPositive = view.findViewById(R.id.btn_positive);
        TextView txNegative = view.findViewById(R.id.tv_cancel);

        // An imgId of 0 means no image, and the image view is then removed from the layout.
        if (imgId != 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(imgId);
        } else {
            img.setVisibility(View.GONE);
        }

        // A null or empty negative label hides the cancel text, so only the positive button
        // remains tappable.
        if (!Strings.isNullOrEmpty(negative)) {

            txNegative.setVisibility(View.VISIBLE);
        } else {
            txNegative.setVisibility(View.GONE);
        }

        txTitle.setText(title);
        txContent.setText(content);
        btnPositive.setText(positive);
        txNegative.setText(negative);


        final AlertDialog alertDialog = builder.create();
        // The click handlers are attached once the dialog is shown, and each one dismisses the
        // dialog before calling the listener, so the callback runs after the dialog has closed.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showDialogListener.onPositive();

                    }
                });
                txNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showDialogListener.onNegative();

                    }
                });
            }
        });
        Window window = alertDialog.getWindow();
        // The transparent window background lets the inflated layout's own background be the
        // visible shape of the dialog.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * No fallback: with no app able to view the URL, ActivityNotFoundException reaches the caller.
     */
    public static void openURL(String url, Activity mActivity) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void getOpenFacebookIntent(String strUrl, Activity mActivity) {
        if (isAppInstalled(mActivity)) {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse(getFacebookPageURL(mActivity, strUrl)));
            mActivity.startActivity(facebookIntent);
        } else {
            Toast.makeText(mActivity, mActivity.getString(R.string.facebook_not_install), Toast.LENGTH_SHORT).show();
            openURL(strUrl, mActivity);
        }
    }


    //startDial
    public static void openDial(String number, Activity mActivity) {
        Intent in = new Intent(Intent.ACTION_DIAL);
        in.setData(Uri.parse("tel:" + number));
        mActivity.startActivity(in);
    }


    /**
     * smsNumber is appended to the wa.me-style API URL exactly as given, so it must already
     * include the country code.
     */
    public static void openWhatsApp(String smsNumber, Activity mActivity) {
        String str = "https://api.whatsapp.com/send?phone=" + smsNumber;
        try {
            // Throws if WhatsApp is not installed
            mActivity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            //Give your country code before mobile number.
            sendIntent.setData(Uri.parse(str));
            mActivity.startActivity(sendIntent);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the missing-package case is caught; other launch failures propagate.
            Toast.makeText(mActivity, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private static String getFacebookPageURL(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();

        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.orca", 0).versionCode;

            // newer versions of fb app
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + url;
            } else {
                // older versions of fb app
                return "fb://page/" + url;
            }

        } catch (PackageManager.NameNotFoundException e) {
            return url; //normal web url
        }
    }

    /**
     * Checks for the com.facebook.katana package only; getApplicationInfo throws
     * NameNotFoundException when it is not installed.
     */
    private static boolean isAppInstalled(Activity mActivity) {
        try {
            mActivity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    //open twitter
    public static void openTwitter(String nameProfile, Activity mActivity) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name=" + nameProfile)));

        } catch (Exception e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/#!/" + nameProfile)));
        }

    }

    /**
     * setPackage restricts the first intent to the Instagram app; if that app is missing, the same
     * URI is reopened without the restriction.
     */
    public static void openInstagram(String str, Activity mActivity) {
        Uri uri = Uri.parse(str);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        likeIng.setPackage("com.instagram.android");

        try {
            mActivity.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(str)));
        }
    }

    public static void setTopics(PreferenceClass preferenceClass, boolean isRel) {
    }


    /**
     * API 24 and later need an explicit mode flag, and LEGACY keeps the spacing of the older
     * single-argument call used below API 24.
     */
    @SuppressWarnings("deprecation")
    public static Spanned parseHtml(String Str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(Str, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(Str);
    }

    /**
     * With a null or empty src the fallback drawable is set directly; otherwise Picasso shows it
     * as a placeholder while loading, and fit() resizes the image to the view's measured size.
     */
    public static void LoadImage(String src, ImageView imgIcon, boolean isUser) {
        if (src != null && !src.isEmpty()) {
            Picasso.get().load(src).fit().placeholder(isUser ? R.drawable.ic_avatar : R.drawable.img_logo_full_png).into(imgIcon);
        } else {
            imgIcon.setImageResource(isUser ? R.drawable.ic_avatar : R.drawable.img_logo_full_png);
        }

    }

    /**
     * Formats a review count in parentheses, for example 12 becomes "( +12 " followed by the
     * reviews label and " )".
     */
    public static String getReviewString(Context mContext, int count_rate) {
        return "( " + "+" + count_rate + " " + mContext.getString(R.string.reviews_count) + " )";
    }


    /**
     * Both city and region must be present; if either is null, the no-address label is returned
     * instead of a partial string.
     */
    public static String getAddressString(Context mContext, City city, Region region) {
        if (city != null && region != null) {
            return city.getName() + "," + region.getName();
        } else {
            return mContext.getString(R.string.no_address);
        }

    }


    /**
     * The off value is used as given, for example "15" becomes "15% " followed by the off label.
     */
    public static String getOfferString(Context mContext, String off) {


        return off + "% " + mContext.getString(R.string.off);
    }


    /**
     * The start address is left empty and only the destination is set, with driving mode requested
     * through the maps URL.
     */
    public static void openDirection(Context context, double c_lat, double c_lng) {
        String strUrl = "http://maps.google.com/maps?saddr=&daddr=" + c_lat + "," + c_lng + "&directionsmode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        context.startActivity(intent);
    }


    /**
     * Overload that passes both the start and destination coordinates, each as "lat,lng".
     */
    public static void openDirection(Context context, double m_lat, double m_lng, double s_lat, double s_lng) {
        String strUrl = "http://maps.google.com/maps?saddr=" + m_lat + "," + m_lng + "&daddr=" + s_lat + "," + s_lng + "&directionsmode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        context.startActivity(intent);
    }


    /**
     * method_key must be non-null; any value other than ON_HAND or ONLINE, including unknown keys,
     * maps to the wallet label.
     */
    public static String paymentMethodName(Context context, String method_key) {

        if (method_key.equals("ON_HAND"))
            return context.getString(R.string.on_hand);
        else if (method_key.equals("ONLINE"))
            return context.getString(R.string.online);
        else
            return context.getString(R.string.wallet2);
    }

    /**
     * Serves settings from the SettingData cache when it is non-empty; otherwise it fetches them
     * once and caches the list.
     */
    public static void getSettingsItems(Activity activity, final String key, OnSettingFinishListener onSettingFinishListener) {
        if (SettingData.getMySettings().size() > 0) {

            // Only the first setting whose code_key equals key is passed to onPartItem; with no
            // match, onPartItem is never called, but onFullItem still runs.
            for (MySettings mySettings : SettingData.getMySettings()) {
                if (mySettings.getCode_key().equals(key)) {
                    onSettingFinishListener.onPartItem(mySettings);
                    break;
                }
            }
            onSettingFinishListener.onFullItem(SettingData.getMySettings());
        } else {
            new ApiMethods(activity, false).jsonGetSettings(new UniversalCallBack() {
                @Override
                public void onResponse(ResponseObject result) {
                    // A response with status false calls none of the listener methods, so the
                    // caller gets no callback in that case.
                    if (result.isStatus()) {
                        // Stores the fetched list so later calls take the cached branch without a
                        // network request.
                        SettingData.setMySettings((ArrayList<MySettings>) result.getData());
                        for (MySettings mySettings : SettingData.getMySettings()) {
                            if (mySettings.getCode_key().equals(key)) {
                                onSettingFinishListener.onPartItem(mySettings);
                                break;
                            }
                        }
                        onSettingFinishListener.onFullItem(SettingData.getMySettings());
                    }

                }

                @Override
                public void onFailure(Object result, String error) {
                    // Only transport or API failures reach onError, and they pass the error text
                    // unchanged.
                    onSettingFinishListener.onError(error);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * 24-hour counterpart of changeDateFormatToTime12; for example 15:05:00 becomes "15:05".
     */
    public static String changeDateFormatToTime24(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat fmtOut = new SimpleDateFormat("HH:mm", Locale.UK);

        return fmtOut.format(date);
    }

    /**
     * Returns true when the parsed time falls after the moment exactly 24 hours ago; for example
     * 23 hours ago gives true and 25 hours ago gives false.
     */
    public static boolean checkDate(String date_string) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        Date date = null;
        try {
            date = fmt.parse(date_string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_IN_MILLIS is a fixed 86,400,000 ms, so the cutoff is a rolling 24-hour window rather
        // than the start of yesterday.
        Date myDate = new Date((System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS));
        return myDate.before(date);
    }


    /**
     * Opens a date picker that starts on today. With after set, days past today cannot be chosen.
     * isFragment picks whether the child fragment manager of fragment or the activity's manager
     * hosts the dialog, so the unused one of fragment and mActivity may be null.
     */
    public static void showDatePicker(boolean isFragment, Fragment fragment, FragmentActivity mActivity, boolean after, OnSelectDateListener onSelectDateListener) {
        final Calendar mCurrentDate = Calendar.getInstance();
        final com.wdullaer.materialdatetimepicker.date.DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {

            // The picked year, month and day are set on a fresh Calendar, so its time-of-day
            // fields keep the current clock time.
            Calendar myicalendar = Calendar.getInstance();
            myicalendar.set(Calendar.YEAR, year);
            myicalendar.set(Calendar.MONTH, monthOfYear);
            myicalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


            // Produces the weekday abbreviation followed by the month number and the year; the day
            // of the month is not included in this display string.
            SimpleDateFormat sdf2 = new SimpleDateFormat("EEE MM,yyyy", Locale.UK);
            String dateInString2 = sdf2.format(myicalendar.getTime());

            // Produces the "yyyy-MM-dd" value that matches the date-only parser in
            // changeDateFormatToShortDate.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            String dateInString = sdf.format(myicalendar.getTime());
            onSelectDateListener.onSelect(myicalendar, dateInString, dateInString2);

        }, mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH),
                mCurrentDate.get(Calendar.DAY_OF_MONTH));

        if (after) {
            // Capping at the current Calendar blocks days after today, which suits choices such as
            // a birth date.
            datePickerDialog.setMaxDate(mCurrentDate);
        }
        if (isFragment) {
            datePickerDialog.show(fragment.getChildFragmentManager(), "Datepickerdialog");
        } else {
            datePickerDialog.show(mActivity.getSupportFragmentManager(), "Datepickerdialog");
        }

    }


    /**
     * Rounds to at most two decimals, or one when sign is 1, with no trailing zeros and no
     * grouping; for example 3.456 gives "3.46", or "3.5" with sign 1, and 2.0 gives "2".
     */
    public static String decimalNumber(Double number, int sign) {
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en", "UK"));
        String strNum = "#.##";
        if (sign == 1) {
            strNum = "#.#";
        }
        // getNumberInstance returns a DecimalFormat here, and the cast is needed to call
        // applyPattern.
        DecimalFormat myFormat = (DecimalFormat) nf;
        myFormat.applyPattern(strNum);
        return myFormat.format(number);
    }


    /**
     * Builds a Static Maps image URL with one marker at the user's position and one at the service
     * position; the API key is read from resources.
     */
    public static String getMapImageUrl(double c_lat, double c_lng, double service_lat, double service_lng, Context mContext) {


        return "https://maps.googleapis.com/maps/api/staticmap?size=312x123" +
                "&markers=icon:http://app-assets.example/images/user_pin.png|" + c_lat + "," + c_lng +
                "&markers=icon:http://app-assets.example/images/pin_orange.png|" + service_lat + "," + service_lng + "" +
                "&key=" + mContext.getString(R.string.api_key);
    }

    /**
     * Same two-marker map as getMapImageUrl but at a larger requested size.
     */
    public static String getLargeMapImageUrl(double c_lat, double c_lng, double service_lat, double service_lng, Context mContext) {


        return "https://maps.googleapis.com/maps/api/staticmap?size=350x300" +
                "&markers=icon:http://app-assets.example/images/user_pin.png|" + c_lat + "," + c_lng +
                "&markers=icon:http://app-assets.example/images/pin_orange.png|" + service_lat + "," + service_lng + "" +
                "&key=" + mContext.getString(R.string.api_key);
    }

    /**
     * Overload with only the user marker and its own image size.
     */
    public static String getMapImageUrl(double c_lat, double c_lng, Context mContext) {


        return "https://maps.googleapis.com/maps/api/staticmap?size=268x142" +
                "&markers=icon:http://app-assets.example/images/user_pin.png|" + c_lat + "," + c_lng +
                "&key=" + mContext.getString(R.string.api_key);
    }

    /**
     * Smallest map variant, showing only the service-style marker at lat and lng.
     */
    public static String getSmallMapImageUrl(double lat, double lng, Context mContext) {


        return "https://maps.googleapis.com/maps/api/staticmap?size=92x121" +
                "&markers=icon:http://app-assets.example/images/pin_orange.png|" + lat + "," + lng +
                "&key=" + mContext.getString(R.string.api_key);
    }


    /**
     * Toggles the language: a stored "en" becomes "ar", and any other value, including "ar",
     * becomes "en".
     */
    public static void setNewLocale(Activity mActivity, PreferenceClass preferenceClass) {
        String str = preferenceClass.getLang();
        String lan = "en";
        if (str.equals("en")) {
            lan = "ar";
        }
        // The new locale is applied locally before the server is told, so the restart below picks
        // it up whatever the server answers.
        MyApplication.localeManager.setNewLocale(mActivity, lan);

        jsonChangeLanguage(lan, mActivity);

    }

    /**
     * Success and failure both restart at SplashActivity in a cleared task and finish the caller,
     * so the whole UI reloads in the new language.
     */
    private static void jsonChangeLanguage(String str, Activity mActivity) {
        new ApiMethods(mActivity, true).jsonChangeLanguage(str, new UniversalCallBack() {
            @Override
            public void onResponse(ResponseObject result) {
                Intent intent = new Intent(mActivity, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();
            }

            @Override
            public void onFailure(Object result, String error) {
                Intent intent = new Intent(mActivity, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mActivity.startActivity(intent);
                mActivity.finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Reverse-geocodes the saved position into a MyAddress; with no saved LatLng, it looks up 0.0,
     * 0.0.
     */
    public static MyAddress getMyLocation(Activity mActivity) {
        MyAddress myAddress = new MyAddress();
        PreferenceClass preferenceClass = new PreferenceClass(mActivity);
        double my_location_lat = 0.0;
        double my_location_lng = 0.0;
        if (preferenceClass.getLatLng() != null) {
            my_location_lat = preferenceClass.getLatLng().latitude;
            my_location_lng = preferenceClass.getLatLng().longitude;
        }
        try {
            Log.v("myDateAddress", "location " + my_location_lat + " | " + my_location_lng);
            Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
            // Asks for at most one result; the first address line becomes the address text.
            List<Address> addresses = geocoder.getFromLocation(my_location_lat, my_location_lng, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                Log.v("myDateAddress", "address " + address.getLatitude() + " | " + address.getLongitude());
                myAddress.setLatitude(address.getLatitude());
                myAddress.setLongitude(address.getLongitude());
                myAddress.setAddress(address.getAddressLine(0));
            } else {
                myAddress.setLatitude(my_location_lat);
                myAddress.setLongitude(my_location_lng);
                myAddress.setAddress(mActivity.getString(R.string.no_thing_found));
                Log.v("myDateAddress", "size 0");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.v("myDateAddress", Objects.requireNonNull(e.getMessage()));
        }
        return myAddress;
    }


    /**
     * Requests camera and storage permissions through Gota and opens the picker only when every
     * permission is granted; a partial grant does nothing.
     */
    public static void showImagePicker(Activity mActivity, int requestCode, boolean isMulti) {
        new Gota.Builder(mActivity)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestId(1)
                .setListener((requestCode1, response) -> {
                    if (response.isAllGranted()) {
                        imagePicker(mActivity, requestCode, isMulti);
                    }

                })
                .check();
    }

    /**
     * Multi mode allows up to 4 images, and single mode allows 1; the result is tagged with the
     * caller's requestCode.
     */
    private static void imagePicker(final Activity mActivity, int requestCode, boolean isMulti) {

        ImagePicker.with(mActivity)                         //  Initialize ImagePicker with activity or fragment context
                .setToolbarColor("#FFFFFF")         //  Toolbar color
                .setStatusBarColor("#EF5E2E")       //  StatusBar color
                .setToolbarTextColor("#110028")     //  Toolbar text color (Title and Done button)
                .setToolbarIconColor("#110028")     //  Toolbar icon color (Back and Camera button)
                .setProgressBarColor("#EF5E2E")     //  ProgressBar color
                .setBackgroundColor("#212121")      //  Background color
                .setCameraOnly(false)               //  Camera mode
                .setMultipleMode(isMulti)              //  Select multiple images or single image
                .setFolderMode(false)               //  Folder mode
                .setShowCamera(true)                //  Show camera button
                .setImageTitle(mActivity.getString(R.string.gallery))      //  Image title
                .setDoneTitle(mActivity.getString(R.string.done_2))               //  Done button title
                .setMaxSize(isMulti ? 4 : 1)                     //  Max images can be selected
                .setSavePath("ImagePicker")         //  Image capture folder name
                .setAlwaysShowDoneButton(true)      //  Set always show done button in multiple mode
                .setRequestCode(requestCode)        //  Set request code
                .setKeepScreenOn(true)              //  Keep screen on when selecting images
                .start();         // Start ImagePicker
    }


    /**
     * Reads an int that openActivityData or openActivityWithData placed under "bundle_extra"; a
     * missing intent, bundle or key yields 0.
     */
    public static int getIntParse(Activity mActivity, String str) {
        int x = 0;
        if (mActivity.getIntent() != null) {
            Bundle bundle = mActivity.getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                x = bundle.getInt(str, 0);
            }
        }
        return x;
    }

    /**
     * Boolean counterpart of getIntParse; a missing value yields false.
     */
    public static boolean getBoolParse(Activity mActivity, String str) {
        boolean x = false;
        if (mActivity.getIntent() != null) {
            Bundle bundle = mActivity.getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                x = bundle.getBoolean(str, false);
            }
        }
        return x;
    }

    /**
     * String counterpart of getIntParse; a missing intent, bundle or key yields null, so callers
     * must handle null.
     */
    public static String getStringParse(Activity mActivity, String str) {
        String x = null;
        if (mActivity.getIntent() != null) {
            Bundle bundle = mActivity.getIntent().getBundleExtra("bundle_extra");
            if (bundle != null) {
                x = bundle.getString(str);
            }
        }
        return x;
    }
}
