// Stand-in for Firebase Cloud Messaging: a received push, with its data payload and, when it has a
// title or a body, its notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    /**
     * A message with no title and no body is a data-only message: getNotification() is null.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        this.data = data != null ? new HashMap<>(data) : new HashMap<>();
        this.notification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
