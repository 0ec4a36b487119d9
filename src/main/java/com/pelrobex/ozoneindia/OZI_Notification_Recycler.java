/*
 * Reads the stored notifications from OZIdbSub once per create and shows them in a RecyclerView,
 * or an empty-text view when there are none. The adapter is built only when rows exist, so with an
 * empty table the RecyclerView has no adapter. Back, from the key or the toolbar arrow, writes 0
 * to fromLogin and brings the main screen forward, as the cart screen does.
 */
package com.pelrobex.ozoneindia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.FCMLogNotification;
import com.pelrobex.utils.CommonMethod;

import java.util.ArrayList;

/**
 * Notification screen: the notifications stored in OZIdbSub, through
 * OZI_Notification_Adapter_Recycler, which routes a tap. Back returns to the main screen.
 */
public class OZI_Notification_Recycler extends AppCompatActivity {

    public ArrayList<FCMLogNotification> notificationlist;
    public OZI_Notification_Adapter_Recycler adapter;
    public OZIdbSub ozidbl;
    public Toolbar mActionBar;
    public RecyclerView rv;
    public TextView noDataText;

    /**
     * As in OZI_Wishlist_Recycler: back restarts the main screen on its home case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences pref = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // 0 is written before the main screen starts; apply persists it asynchronously, but
        // in-memory reads see the value at once.
        editor.putInt("fromLogin", 0);
        editor.apply();
        Intent mainintent = new Intent(this, OZI_N_MainActivity.class);
        // CLEAR_TOP drops the activities above any main screen already in the task instead of
        // stacking another one.
        mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(mainintent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_notification_recycler);
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);
        getSupportActionBar().setTitle(getResources().getString(R.string.action_notification));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rv = (RecyclerView) findViewById(R.id.cardList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        noDataText = (TextView) findViewById(R.id.noData);

        ozidbl = new OZIdbSub(this);
        notificationlist = ozidbl.getNotificationDetails();
        // The empty state is decided only here; unlike the cart screen, nothing re-checks it after
        // create.
        if (notificationlist.size() == 0) {
            rv.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            noDataText.setVisibility(View.GONE);
            adapter = new OZI_Notification_Adapter_Recycler(this, notificationlist);
            rv.setAdapter(adapter);
        }

        // Logging Event
        Bundle params = new Bundle();
        // Logged once per create, with the same name used as the bundle key and as the event name.
        params.putString("OZI_Notification", "onCreate");
        CommonMethod.logEvent(params, this, "OZI_Notification");
    }
}
