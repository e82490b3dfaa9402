/*
 * Receives push messages and decides whether to post a system notification or open a screen at
 * once. In the background, a message with a notification part becomes a notification. In the
 * foreground, NEW_CLOSE_ORDER opens the new-order dialog directly, NEW_MESSAGE is dropped while
 * the isActive preference is true, and any other type is posted as a notification whose tap target
 * depends on notification_type. When order_id is present, it travels as an int in the bundle_extra
 * extra.
 */
package com.share.aloo.Utilities;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.common.base.Strings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.share.aloo.Activities.ChatActivity;
import com.share.aloo.Activities.NotificationsActivity;
import com.share.aloo.Activities.SplashActivity;
import com.share.aloo.ActivitiesAgent.NewOrderDialogActivity;
import com.share.aloo.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Data key for the message kind, also used as a bundle key and as a preference key.
     */
    private static final String CHECK_NOTIFICATION_TYPE = "notification_type";
    /**
     * Data key whose value is parsed as an int.
     */
    private static final String CHECK_ORDER_ID = "order_id";
    private PreferenceClass preferenceClass;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getNotification() != null) {
                String title = remoteMessage.getNotification().getTitle();
                Log.d(TAG, "Message data payload: " + title);
            }
        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Messages with only a data part fall through here and are neither shown nor routed.
        if (remoteMessage.getNotification() != null) {
            if (isAppIsInBackground(this)) {
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getData());
            } else {
                Bundle bundle = new Bundle();
                // Integer.parseInt throws if order_id is not a decimal integer, which ends the
                // handling of this message.
                if (!Strings.isNullOrEmpty(remoteMessage.getData().get(CHECK_ORDER_ID))) {
                    bundle.putInt(CHECK_ORDER_ID, Integer.parseInt(Objects.requireNonNull(remoteMessage.getData().get(CHECK_ORDER_ID))));
                }
                // requireNonNull throws when notification_type is absent, so foreground messages
                // must carry it.
                if (Objects.requireNonNull(remoteMessage.getData().get(CHECK_NOTIFICATION_TYPE)).equals("NEW_CLOSE_ORDER")) {
                    Intent intent = new Intent(this, NewOrderDialogActivity.class);
                    bundle.putBoolean("from_notification", true);
                    intent.putExtra("bundle_extra", bundle);
                    // NEW_TASK is needed to start an activity from a Service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isActive", false)) &&
                        Objects.requireNonNull(remoteMessage.getData().get(CHECK_NOTIFICATION_TYPE)).equals("NEW_MESSAGE") ) {
                    // no notification for new messages while "isActive" is set
                }  else {
                    // Any type other than NEW_CLOSE_ORDER, and NEW_MESSAGE while isActive is
                    // false, reaches this fallback.
                    sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getData());
                }
            }
        }
    }

    /**
     * Starts at true and turns false only when a process with foreground importance lists this
     * package. For example, when the app is visible, its process is foreground and contains the
     * package name, so the method returns false.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
    }

    /**
     * Picks the tap target. In the background it is SplashActivity. In the foreground it depends
     * on the type: NEW_CLOSE_ORDER opens the order dialog, OFFER_ACCEPTED opens the chat, and an
     * unlisted type opens NotificationsActivity.
     */
    private void sendNotification(String messageBody, Map<String, String> data) {
        preferenceClass = new PreferenceClass(this);
        Intent intent;
        Bundle bundle = new Bundle();
        if (!Strings.isNullOrEmpty(data.get(CHECK_ORDER_ID))) {
            bundle.putInt(CHECK_ORDER_ID, Integer.parseInt(Objects.requireNonNull(data.get(CHECK_ORDER_ID))));
        }
        if (isAppIsInBackground(this)) {
            intent = new Intent(this, SplashActivity.class);
            // Only the splash path puts the type in the bundle; the other targets receive only
            // order_id.
            bundle.putString(CHECK_NOTIFICATION_TYPE, data.get(CHECK_NOTIFICATION_TYPE));
            Log.v("SplashContent", "isAppIsInBackground+ open splash");
        } else {
            // In the foreground the stored notification_type in the default preferences is cleared
            // before routing.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(CHECK_NOTIFICATION_TYPE, null).apply();
            // requireNonNull throws here too when the type key is missing.
            if (Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("NEW_CLOSE_ORDER")) {
                intent = new Intent(this, NewOrderDialogActivity.class);
            } else if (Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("NEW_OFFER_PROVIDED") ||
                    Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("OFFER_ACCEPTED")
                    || Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("AGENT_ARRIVED")
                    || Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("ORDER_DELIVERED")
                    || Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("NEW_MESSAGE")
                    || Objects.requireNonNull(data.get(CHECK_NOTIFICATION_TYPE)).equals("PAYMENT_REMINDER")
            ) {
                intent = new Intent(this, ChatActivity.class);
            } else {
                intent = new Intent(this, NotificationsActivity.class);
            }
        }
        intent.putExtra("bundle_extra", bundle);
        // CLEAR_TASK together with NEW_TASK discards the existing task, so the target becomes its
        // only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 and FLAG_ONE_SHOT: each new notification's intent replaces the earlier
        // one (FLAG_UPDATE_CURRENT puts in its extras), which works only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The same id is used to create the channel below, since on Android O and later a
        // notification posted to a channel that does not exist is not shown.
        String channelId = "some_channel_id";
        // The title comes from the data key "title", while the text comes from the notification
        // body.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.get("title"))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
        // Creating a channel that already exists does not change its importance, so calling this
        // on every message leaves the first settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // With the fixed id 123, each new notification replaces the previous one instead of
        // stacking.
        notificationManagerCompat.notify(123, notificationBuilder.build());
    }
}
