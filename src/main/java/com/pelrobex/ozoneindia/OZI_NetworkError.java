/*
 * Shows a no-connection screen with a Retry button and decides where to go once the network is
 * back. Each resume reads the Wi-Fi and mobile network state into fields. A Retry tap uses those
 * fields, and when an interface looks connected it starts a checkInternet task. That task runs an
 * HTTP probe off the main thread, stores the result in internetavailable, and on the main thread
 * calls checkFromActivity and then closes. Both checkFromActivity and backActivity route on the
 * integer "fromLogin" in the "MyPref" preferences.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelrobex.utils.CommonMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OZI_NetworkError extends AppCompatActivity {

    public Button btnRetry;
    public NetworkInfo mWifi,mobile;
    public ConnectivityManager connManager;
    public boolean internetavailable;

    public SharedPreferences sharedPreferences;
    public Toolbar mActionBar;

    /**
     * Every close, including those triggered from checkFromActivity and backActivity, plays the
     * push-right exit animation.
     */
    @Override
    public void finish() {

        super.finish();

        overridePendingTransition (R.anim.transition_push_right_enter, R.anim.transition_push_right_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition (R.anim.transition_fade_in, R.anim.transition_fade_out);

        setContentView(R.layout.ozi_network_error);

        Bundle bundle = new Bundle();
        bundle.putString("OZI_NetworkError", "onCreate");
        CommonMethod.logEvent(bundle,OZI_NetworkError.this,"OZI_NetworkError");

        // The "fromLogin" value in this file decides the route taken after a retry or a back
        // press.
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        mActionBar =  findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar only when the layout provides one.
        if (mActionBar != null) {
            setSupportActionBar(mActionBar) ;
            getSupportActionBar().setElevation(10);
        }
        getSupportActionBar().setTitle("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The network info is re-read on each resume, and again after each failed tap, so a later
        // tap checks current values.
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        btnRetry=findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("OZI_NetworkError", "btnRetry");
                CommonMethod.logEvent(bundle,OZI_NetworkError.this,"OZI_NetworkError_BtnRetry");

                TelephonyManager tm = (TelephonyManager) OZI_NetworkError.this.getSystemService(Context.TELEPHONY_SERVICE);
                int simState=tm.getSimState();
                // When the SIM state is unknown, only Wi-Fi counts as a usable connection and
                // mobile data is ignored.
                if(simState==TelephonyManager.SIM_STATE_UNKNOWN)
                {
                    if(mWifi.isConnected())
                    {
                        new checkInternet().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.noConnectionmessage),Toast.LENGTH_SHORT).show();
                        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    }
                }
                else
                if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected()))
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noConnectionmessage),Toast.LENGTH_SHORT).show();
                    mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                }
                else {

                    // A new task object is created on every tap because an AsyncTask instance can
                    // be executed only once.
                    new checkInternet().execute();

                }
            }
        });

    }
    ///////////// Just to check if a connection with the server is really established///////
    public boolean isInternetConnected()
    {
        // The result stays false when the connect or the read takes longer than 5000 ms, or on any
        // other IOException, because the exception is swallowed.
        boolean isInternetConnected=false;
        try
        {
            HttpURLConnection urlc = (HttpURLConnection)(new URL("https://www.shopsite.example/").openConnection());
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            isInternetConnected= (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);// Anything other than 200 counts as no connection
            urlc.disconnect();
        }
        catch (IOException e) {}
        return isInternetConnected;
    }
    /**
     * doInBackground stores the probe result in the activity field instead of returning it.
     * onPostExecute then reads that field on the main thread, so the field is written before it is
     * read.
     */
    class checkInternet extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... f_url) {

            internetavailable=isInternetConnected();
            return null;
        }
        @Override
        public void onPostExecute(String file_url) {

            // Success needs at least one interface to report connected and the probe to return
            // HTTP 200.
            if ((!mWifi.isConnected() && !mobile.isConnected()) || !internetavailable) {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.noConnectionmessage),Toast.LENGTH_SHORT).show();
            }
            else {
                // checkFromActivity may already have finished the screen or started another one,
                // and the finish that follows makes sure it closes for every "fromLogin" value.
                checkFromActivity();
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {

        Bundle bundle = new Bundle();
        bundle.putString("OZI_NetworkError", "onBackPressed");
        CommonMethod.logEvent(bundle,OZI_NetworkError.this,"OZI_NetworkError_BackPressed");

        // backActivity may start an activity and finish first. super.onBackPressed then finishes
        // again, which is harmless. On 404 backActivity keeps this screen, so it stays open.
        backActivity();
        if (sharedPreferences.getInt("fromLogin",0) != 404) {
            super.onBackPressed();
        }
    }

    /**
     * For 202 and 405 it only closes, which returns to the screen underneath. For 3 it reopens the
     * detail screen with CLEAR_TOP. For 0 it opens the main screen, and for 404 the beginner
     * screen, storing 0 in both cases. Any other value, such as 120, does nothing here.
     */
    public void checkFromActivity()
    {
        int fromWhichActivity = sharedPreferences.getInt("fromLogin",0);
        if(fromWhichActivity == 202) {
            finish();
        }
        else if(fromWhichActivity == 3) {

            Intent i = new Intent(OZI_NetworkError.this, OZI_P_DetailActivity_new.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else if(fromWhichActivity== 0)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("fromLogin",0);
            editor.apply();
            Intent i=new Intent(OZI_NetworkError.this,OZI_N_MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else if(fromWhichActivity==404) {

            // Storing 0 means a later network error sends the user to the main screen instead of
            // back to the beginner flow.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("fromLogin",0);
            editor.apply();

            startActivity(new Intent(OZI_NetworkError.this, OZI_Beginner_New.class));
            finish();

        }
        else if(fromWhichActivity==405)
        {
            finish();
        }

    }

    /**
     * For 202 and 3 it opens the main screen without clearing the back stack. For 0 and 405 it
     * stores 0 and opens the main screen with CLEAR_TOP. For 404 it stays put, and any other value
     * leaves the close to super.onBackPressed.
     */
    public void backActivity()
    {
        int fromWhichActivity = sharedPreferences.getInt("fromLogin",0);
        if(fromWhichActivity==202 ) {

            startActivity(new Intent(OZI_NetworkError.this,OZI_N_MainActivity.class));
            finish();
        }
        else if(fromWhichActivity==3) {

            startActivity(new Intent(OZI_NetworkError.this,OZI_N_MainActivity.class));
            finish();
        }
        else if(fromWhichActivity==0)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("fromLogin",0);
            editor.apply();
            Intent i=new Intent(OZI_NetworkError.this,OZI_N_MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else if(fromWhichActivity==404) {
            // Do nothing.
        }
        else if(fromWhichActivity==405) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("fromLogin",0);
            editor.apply();
            Intent i=new Intent(OZI_NetworkError.this,OZI_N_MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }
}
