/*
 * Handles a notification broadcast by resetting navigation preferences in "MyPref" ("fromLogin"
 * set to 0, plus the search flags and the back-navigation target taken from string resources). It
 * then updates, through OZIdbSub, the status of the notification whose id arrives as an int extra.
 */
package com.pelrobex.ozoneindia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pelrobex.db.OZIdbSub;

public class OZI_Notification_BroadcastReceiver extends BroadcastReceiver {
    public OZIdbSub ozIdbSub;

    @Override
    public void onReceive(Context context, Intent intent) {
        ozIdbSub=new OZIdbSub(context);
        SharedPreferences pref =context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor meditor = pref.edit();
        meditor.putInt("fromLogin",0);
        // Boolean.valueOf gives true only when the resource text is "true", ignoring case, and
        // false otherwise.
        meditor.putBoolean("fromsearch",Boolean.valueOf(context.getResources().getString(R.string.productsearchf)));
        meditor.putString("infocomingelsewhere",context.getResources().getString(R.string.productsearchf));
        meditor.putString("backclickfromgrid",context.getResources().getString(R.string.homeactivitymain));
        // apply updates memory at once and writes to disk in the background, so the database
        // update below does not wait for the disk write.
        meditor.apply();
        // A missing key, or no extras at all, yields id 0.
        int id = intent.getIntExtra("com.pelrobex.ozoneindia", 0);
        ozIdbSub.updateNotificationStatus(String.valueOf(id),context.getResources().getString(R.string.productsearchf));
    }
}
