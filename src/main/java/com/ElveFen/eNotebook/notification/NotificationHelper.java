/*
 * Reads notifications and their read flags from two JSON-array strings in one preferences file,
 * and the flag at index i belongs to the notification at index i. Counting treats a missing or
 * non-true flag as unread. markAllAsRead writes one true flag for each current notification. A
 * missing or unparsable value reads as an empty array.
 */
package com.ElveFen.eNotebook.notification;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// "notifications": a JSON array of {title, message}, oldest first; "read_status": their read flags.
public class NotificationHelper {

    private final SharedPreferences sharedPreferences;

    public NotificationHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("Notifications", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public int getUnreadCount() {
        JSONArray readStatus = getArray("read_status");
        int unreadCount = 0;
        // For example, two notifications with read_status "[true]" give one unread, because
        // optBoolean(1) returns false past the end.
        for (int i = getArray("notifications").length() - 1; i >= 0; i--) {
            if (!readStatus.optBoolean(i)) {
                unreadCount++;
            }
        }
        return unreadCount;
    }

    // Newest first
    public List<String> getNotifications() {
        JSONArray notifications = getArray("notifications");
        List<String> notificationList = new ArrayList<>();
        // Walking from the last index reverses storage order, so the newest comes first. A missing
        // title or message becomes an empty string.
        for (int i = notifications.length() - 1; i >= 0; i--) {
            JSONObject notification = notifications.optJSONObject(i);
            notificationList.add(notification.optString("title") + "\n" + notification.optString("message"));
        }
        return notificationList;
    }

    public void markAllAsRead() {
        JSONArray readStatus = new JSONArray();
        for (int i = getArray("notifications").length(); i > 0; i--) {
            readStatus.put(true);
        }
        sharedPreferences.edit().putString("read_status", readStatus.toString()).apply();
    }

    private JSONArray getArray(String key) {
        try {
            return new JSONArray(sharedPreferences.getString(key, "[]"));
        } catch (JSONException ex) {
            return new JSONArray();
        }
    }
}
