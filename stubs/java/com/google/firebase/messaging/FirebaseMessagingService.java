// Stand-in for Firebase Cloud Messaging: the service base class the app extends. Pushes come from
// a server this machine cannot reach, so a message is delivered by calling onMessageReceived with
// a RemoteMessage made with its public constructor.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
