// Stand-in for the Firebase Realtime Database: a path in the tree. A value listener reads the node
// from the server every 500 ms on a background thread and calls onDataChange on the main looper
// once when attached and again each time the JSON changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DatabaseReference {

    private static final long POLL_INTERVAL_MS = 500;
    private static final int TIMEOUT_MS = 10_000;

    /**
     * All listeners share this one thread, so one slow request, which can wait out a 10-second
     * connect timeout and a 10-second read timeout, holds back every other poll; the SDK instead
     * gets changes pushed over one open connection.
     */
    private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseDatabase");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<ValueEventListener, Poll> POLLS = new ConcurrentHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Nothing checks the path's characters here, whereas the SDK's child throws a
     * DatabaseException for a path containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * The listener stays attached until removeEventListener. An answer of 400 or more cancels
     * it (onCancelled); a failed connection is tried again at the next poll.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Poll poll = new Poll(listener);
        POLLS.put(listener, poll);
        POLLER.execute(poll);
        return listener;
    }

    /** After this the listener gets no more calls. */
    public void removeEventListener(ValueEventListener listener) {
        Poll poll = POLLS.remove(listener);
        if (poll != null) {
            poll.removed = true;
        }
    }

    private String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    private class Poll implements Runnable {
        private final ValueEventListener listener;
        private JsonElement lastValue;
        private volatile boolean removed;

        Poll(ValueEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (removed) {
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(FirebaseDatabase.TREE_URL + path).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                String body = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
                connection.disconnect();
                if (code >= 400) {
                    DatabaseError error = new DatabaseError("The server answered " + code, body);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!removed) listener.onCancelled(error);
                    });
                    return;
                }
                JsonElement value = JsonParser.parseString(body);
                if (lastValue == null || !lastValue.equals(value)) {
                    lastValue = value;
                    DataSnapshot snapshot = new DataSnapshot(key(), value);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!removed) listener.onDataChange(snapshot);
                    });
                }
            } catch (IOException | JsonParseException e) {
                // no answer this time: ask again at the next poll
            }
            POLLER.schedule(this, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
