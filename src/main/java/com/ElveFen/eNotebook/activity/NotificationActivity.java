/*
 * Shows the stored notifications newest first, each as title and message, with blank lines between
 * them. It then marks them all read, so the unread count drops to zero.
 */
package com.ElveFen.eNotebook.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ElveFen.eNotebook.R;
import com.ElveFen.eNotebook.notification.NotificationHelper;

import java.util.List;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        NotificationHelper notificationHelper = new NotificationHelper(this);
        List<String> notifications = notificationHelper.getNotifications();
        ((TextView) findViewById(R.id.text)).setText(notifications.isEmpty() ? "No notifications" : TextUtils.join("\n\n", notifications));
        // Marking comes after reading and sets one true flag for each notification stored at this
        // moment, so any added later start unread.
        notificationHelper.markAllAsRead();
    }
}
