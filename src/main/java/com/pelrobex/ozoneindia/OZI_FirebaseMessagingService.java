package com.pelrobex.ozoneindia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.utils.SharedPreference;

import java.util.Map;

/**
 * Receives the pushes of the "global" topic: stores each in the notification table and posts a
 * notification that opens OZI_N_MainActivity on its route. Dismissing it reaches
 * OZI_Notification_BroadcastReceiver with the push's id. Every push is posted under one
 * id, so the tray holds only the push that the routing prefs describe.
 */
public class OZI_FirebaseMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "global";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The key is read exactly as spelled here, and the sender must use the same spelling.
        String notificationID = data.get("notificaionID");
        String linkProductType = data.get("LinkProductType");
        // The row is stored before the id is parsed. A push whose id is not a number is still
        // listed, though no notification is posted.
        new OZIdbSub(this).setNotificationDetails(data.get("contentText"), data.get("contextTitle"), data.get("endDate"), data.get("imageURL"),
                notificationID, data.get("notificationType"), data.get("npriority"), data.get("startDate"), data.get("urlLink"),
                data.get("updatedDate"), data.get("userType"), data.get("CategoryURL"), data.get("ProductName"), linkProductType,
                data.get("VideoLinkID"));
        // OZI_N_MainActivity's routes read the product and the video from here, as the list's taps set them.
        SharedPreference.setPDCategoryName(this, data.get("CategoryURL"));
        // Each push overwrites these values, so only the latest push's product and video remain.
        SharedPreference.setPDProductName(this, data.get("ProductName"));
        SharedPreference.setPDProductCode(this, data.get("urlLink"));
        SharedPreference.setVideoLinkID(this, data.get("VideoLinkID"));

        // notificationID must be a decimal int. A null or non-numeric value throws
        // NumberFormatException and ends the method.
        int id = Integer.parseInt(notificationID);
        Intent intent = new Intent(this, OZI_N_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification_route", true);
        intent.putExtra("LinkProductType", linkProductType);
        Intent dismiss = new Intent(this, OZI_Notification_BroadcastReceiver.class);
        // The receiver reads the id under this key, the package name.
        dismiss.putExtra("com.pelrobex.ozoneindia", id);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists does not reset the
        // user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap removes the notification and opens the main screen. The delete intent fires only
        // when it is dismissed.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notifications_none)
                .setContentTitle(data.get("contextTitle"))
                .setContentText(data.get("contentText"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(PendingIntent.getBroadcast(this, id, dismiss, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
