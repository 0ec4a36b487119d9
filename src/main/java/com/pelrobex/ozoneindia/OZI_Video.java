/*
 * Shows video groups in up to ten fixed slots. Each slot has an image, a title and a list.
 * onCreate binds the slots, then checkfilepermission decides the path: with no network it loads
 * from the local database at once; with a network it checks the storage permission, and the
 * checkInternet background task probes real connectivity. fetchVideoData then fills each slot
 * either from a per-group server request or offline through fetchVideoDataOffline. The slot index,
 * the shared video* fields and the static videoAdapter are state shared by all these paths. A
 * failed group request switches the whole screen back to the offline path.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;
import com.pelrobex.others.VideoGroupDataOnline;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solovyev.android.views.llm.LinearLayoutManager;

public class OZI_Video extends AppCompatActivity {
    public ArrayList<VideoDataOnline> videosgroupbylist;
    public int success;
    public JSONArray details = null;
    public Toolbar mActionBar;
    public OZIdbSub ozIdbSub;
    public String customerID;
    public boolean networkyesorno, internetavailable;
    public SharedPreferences pref;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi, mobile;
    public VideoDataOnline videoItem;
    public String selectedFromList;
    public ArrayList[] videoforagrouplist;
    /**
     * Holds the most recently created adapter only. Each filled slot replaces it, so updateList
     * refreshes just the last slot filled, which online is whichever reply arrived last.
     */
    public static OZI_VideoListAdapter videoAdapter;
    public ImageView[] videoGroupIdImage;
    public TextView[] videoGroupIdText;
    /**
     * Slot counter for fetchVideoData. It is reset to 0 on each pass and rises once per group.
     * Per-slot methods get their own copy as a parameter, so later changes here do not move a
     * pending request to another slot.
     */
    public int count;
    public RelativeLayout[] relativeLayout;
    /**
     * JSON keys for the server reply, read from string resources in onCreate before any request
     * can be sent.
     */
    public String TAG_SUCCESS, TAG_DETAIL, TAG_VIDEOID, TAG_VIDEOGROUPID, TAG_VIDEOGROUPNAME, TAG_VIDEONAME, TAG_VIDEODESCRIPTION, TAG_VIDEOIMAGEURL, TAG_VIDEOLINK, TAG_VIDEOISACTIVE, TAG_VIDEOPRIORITY,TAG_VIDEOUPDATETIME,TAG_VIDEOKEY,TAG_VIDEOOFFLINELINK;
    public String videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoIsActive, videoPriority,videoUpdateTime,videoLinkID,videoOfflineLink,videoFileName;
    public RecyclerView videoView1, videoView2, videoView3, videoView4, videoView5, videoView6, videoView7, videoView8, videoView9, videoView10;
    public LinearLayout progress_wheel_layout;
    /**
     * Request code that onRequestPermissionsResult matches to recognise the storage permission
     * reply.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Notifies only the adapter currently in videoAdapter, so the other nine slots are not
     * refreshed by this call.
     */
    public static void updateList() {
        videoAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_video);

        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null)
        {
            setSupportActionBar(mActionBar);
            getSupportActionBar().setElevation(10);
        }
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if(mActionBar != null) {
            setSupportActionBar(mActionBar);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.videotext));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow takes the same path as the system back key.
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // If the YouTube service is unavailable, the dialog is shown but loading goes on
        // regardless; request code 0 is passed with it.
        YouTubeInitializationResult errorReason = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);
        if (errorReason != YouTubeInitializationResult.SUCCESS) {
            Dialog errorDialog = errorReason.getErrorDialog(this, 0);
            errorDialog.show();
        }

        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_VIDEOID = getResources().getString(R.string.tagvideosingleid);
        TAG_VIDEOGROUPID = getResources().getString(R.string.tagvideosinglegroupdid);
        TAG_VIDEOGROUPNAME = getResources().getString(R.string.tagvideosinglegroupname);
        TAG_VIDEONAME = getResources().getString(R.string.tagvideosinglevideotitle);
        TAG_VIDEODESCRIPTION = getResources().getString(R.string.tagvideosingledescription);
        TAG_VIDEOIMAGEURL = getResources().getString(R.string.tagvideosingleimageURL);
        TAG_VIDEOLINK = getResources().getString(R.string.tagvideosinglelink);
        TAG_VIDEOISACTIVE = getResources().getString(R.string.tagvideosingleisactive);
        TAG_VIDEOPRIORITY = getResources().getString(R.string.tagvideosinglepriority);
        TAG_VIDEOUPDATETIME = getResources().getString(R.string.videoupdatetime);
        TAG_VIDEOKEY = getResources().getString(R.string.videokey);
        TAG_VIDEOOFFLINELINK = getResources().getString(R.string.videoofflinelink);
        videosgroupbylist = new ArrayList<>();
        ozIdbSub = new OZIdbSub(this);
        customerID = ozIdbSub.getCustID();
        // Slot arrays are indexed 0 to 9. The image, title, container and RecyclerView at the same
        // index belong to one group.
        videoGroupIdImage = new ImageView[10];
        videoGroupIdImage[0] = (ImageView) findViewById(R.id.videoId1Image);
        videoGroupIdImage[1] = (ImageView) findViewById(R.id.videoId2Image);
        videoGroupIdImage[2] = (ImageView) findViewById(R.id.videoId3Image);
        videoGroupIdImage[3] = (ImageView) findViewById(R.id.videoId4Image);
        videoGroupIdImage[4] = (ImageView) findViewById(R.id.videoId5Image);
        videoGroupIdImage[5] = (ImageView) findViewById(R.id.videoId6Image);
        videoGroupIdImage[6] = (ImageView) findViewById(R.id.videoId7Image);
        videoGroupIdImage[7] = (ImageView) findViewById(R.id.videoId8Image);
        videoGroupIdImage[8] = (ImageView) findViewById(R.id.videoId9Image);
        videoGroupIdImage[9] = (ImageView) findViewById(R.id.videoId10Image);
        videoGroupIdText = new TextView[10];
        videoGroupIdText[0] = (TextView) findViewById(R.id.videoId1Text);
        videoGroupIdText[1] = (TextView) findViewById(R.id.videoId2Text);
        videoGroupIdText[2] = (TextView) findViewById(R.id.videoId3Text);
        videoGroupIdText[3] = (TextView) findViewById(R.id.videoId4Text);
        videoGroupIdText[4] = (TextView) findViewById(R.id.videoId5Text);
        videoGroupIdText[5] = (TextView) findViewById(R.id.videoId6Text);
        videoGroupIdText[6] = (TextView) findViewById(R.id.videoId7Text);
        videoGroupIdText[7] = (TextView) findViewById(R.id.videoId8Text);
        videoGroupIdText[8] = (TextView) findViewById(R.id.videoId9Text);
        videoGroupIdText[9] = (TextView) findViewById(R.id.videoId10Text);
        relativeLayout = new RelativeLayout[10];
        relativeLayout[0] = (RelativeLayout) findViewById(R.id.videoiD1RelativeLayout);
        relativeLayout[1] = (RelativeLayout) findViewById(R.id.videoiD2RelativeLayout);
        relativeLayout[2] = (RelativeLayout) findViewById(R.id.videoiD3RelativeLayout);
        relativeLayout[3] = (RelativeLayout) findViewById(R.id.videoiD4RelativeLayout);
        relativeLayout[4] = (RelativeLayout) findViewById(R.id.videoiD5RelativeLayout);
        relativeLayout[5] = (RelativeLayout) findViewById(R.id.videoiD6RelativeLayout);
        relativeLayout[6] = (RelativeLayout) findViewById(R.id.videoiD7RelativeLayout);
        relativeLayout[7] = (RelativeLayout) findViewById(R.id.videoiD8RelativeLayout);
        relativeLayout[8] = (RelativeLayout) findViewById(R.id.videoiD9RelativeLayout);
        relativeLayout[9] = (RelativeLayout) findViewById(R.id.videoiD10RelativeLayout);
        videoView1 = (RecyclerView) findViewById(R.id.videoId1listview);
        // Each RecyclerView gets its own layout manager, because a layout manager already attached
        // to one RecyclerView cannot be attached to a second.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        videoView1.setLayoutManager(layoutManager);
        videoView2 = (RecyclerView) findViewById(R.id.videoId2listview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        videoView2.setLayoutManager(layoutManager1);
        videoView3 = (RecyclerView) findViewById(R.id.videoId3listview);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        videoView3.setLayoutManager(layoutManager2);
        videoView4 = (RecyclerView) findViewById(R.id.videoId4listview);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        videoView4.setLayoutManager(layoutManager3);
        videoView5 = (RecyclerView) findViewById(R.id.videoId5listview);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView5.setLayoutManager(layoutManager4);
        videoView6 = (RecyclerView) findViewById(R.id.videoId6listview);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView6.setLayoutManager(layoutManager5);
        videoView7 = (RecyclerView) findViewById(R.id.videoId7listview);
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView7.setLayoutManager(layoutManager6);
        videoView8 = (RecyclerView) findViewById(R.id.videoId8listview);
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView8.setLayoutManager(layoutManager7);
        videoView9 = (RecyclerView) findViewById(R.id.videoId9listview);
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView9.setLayoutManager(layoutManager8);
        videoView10 = (RecyclerView) findViewById(R.id.videoId10listview);
        LinearLayoutManager layoutManager9 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoView10.setLayoutManager(layoutManager9);
        // Twenty lists are made, but fetchVideoData stops at ten groups, so only indexes 0 to 9
        // are filled. Each list is later shared by reference with its slot's adapter.
        videoforagrouplist = new ArrayList[20];
        for (int i = 0; i < videoforagrouplist.length; i++) {
            videoforagrouplist[i] = new ArrayList<VideoDataOnline>();
        }

        progress_wheel_layout = (LinearLayout) findViewById(R.id.progress_wheel_layout);
        // Network flags are written to this same preferences file throughout the class.
        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // These NetworkInfo objects are taken once, here. Later calls to isConnected() read this
        // stored state and do not query the connection again. getNetworkInfo can return null, for
        // example for mobile when a device has no mobile radio.
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Loading starts here. Nothing is shown until checkfilepermission, or the permission
        // reply, reaches fetchVideoData.
        checkfilepermission();
    }

    /**
     * Chooses between offline loading and the online probe. Offline loading records "nonetwork",
     * clears networkyesorno and calls fetchVideoData directly. The online path first needs the
     * write permission on Android M and later; if it is missing, loading waits for
     * onRequestPermissionsResult. The connection checks read the NetworkInfo snapshot taken in
     * onCreate.
     */
    private void checkfilepermission() {
        TelephonyManager tm = (TelephonyManager) OZI_Video.this.getSystemService(Context.TELEPHONY_SERVICE);
        // When the SIM state is unknown, only Wi-Fi counts as a connection. In every other state,
        // including no SIM, mobile data also counts.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                if (mWifi.isConnected()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Only the write permission is tested, though the request below asks for
                        // both storage permissions.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (mWifi.isConnected()) {
                                // The probe runs in the background; its onPostExecute calls
                                // fetchVideoData with networkyesorno set from the result.
                                new checkInternet().execute();
                            } else {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("networkisavailable", "nonetwork");
                                networkyesorno = false;
                                editor.apply();
                                fetchVideoData();
                            }
                        } else {
                            // The answer arrives in onRequestPermissionsResult with code
                            // REQUEST_EXTERNAL_STORAGE, which resumes loading there.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                        }
                    } else {
                        if (mWifi.isConnected()) {
                            new checkInternet().execute();
                        } else {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("networkisavailable", "nonetwork");
                            networkyesorno = false;
                            editor.apply();
                            fetchVideoData();
                        }
                    }

                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("networkisavailable", "nonetwork");
                    networkyesorno = false;
                    editor.apply();
                    fetchVideoData();
                }
                break;
            default:
                // The null check on mobile covers devices without a mobile radio, whose
                // NetworkInfo for that type can be null.
                if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (mWifi.isConnected() || mobile.isConnected()) {
                                new checkInternet().execute();
                            } else {
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("networkisavailable", "nonetwork");
                                networkyesorno = false;
                                editor.apply();
                                fetchVideoData();
                            }
                        } else {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
                        }
                    } else {
                        if (mWifi.isConnected() || mobile.isConnected()) {
                            new checkInternet().execute();
                        } else {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("networkisavailable", "nonetwork");
                            networkyesorno = false;
                            editor.apply();
                            fetchVideoData();
                        }
                    }

                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("networkisavailable", "nonetwork");
                    networkyesorno = false;
                    editor.apply();
                    fetchVideoData();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Only the first result is checked, which is the write permission because it is listed
            // first in the request.
            if (grantResults.length > 0 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) OZI_Video.this.getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getSimState()) {
                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        if (mWifi.isConnected()) {
                            new checkInternet().execute();
                        } else {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("networkisavailable", "nonetwork");
                            networkyesorno = false;
                            editor.apply();
                            fetchVideoData();
                        }
                        break;
                    default:
                        if (mWifi.isConnected() || mobile.isConnected()) {
                            new checkInternet().execute();

                        } else {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("networkisavailable", "nonetwork");
                            networkyesorno = false;
                            editor.apply();
                            fetchVideoData();
                        }
                        break;
                }
            } else {
                // On denial no videos are loaded at all. The screen stores fromLogin as 0, opens
                // OZI_N_MainActivity and finishes itself.
                Toast.makeText(this, "Permission was not granted", Toast.LENGTH_SHORT).show();
                SharedPreferences settings = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = settings.edit();
                editor1.putInt("fromLogin", 0);
                editor1.apply();
                startActivity(new Intent(this, OZI_N_MainActivity.class));
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fills every stored video group in the order the database returns it, either from the server
     * or from the local database, depending on networkyesorno. The field count doubles as the slot
     * index, so the first group goes to slot 0, the second to slot 1, and so on. Only the first
     * ten groups can be shown, because the view arrays hold ten entries; later groups are skipped.
     */
    private void fetchVideoData() {
        SharedPreferences sp = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        count = 0;
        // The flag only changes which per-group method is used. Both branches read the same group
        // list from the database, so the slots and their order are the same online and offline.
        if (networkyesorno) {
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putString("videonetworkisavailable", getResources().getString(R.string.yesnetwork));
            editor1.apply();
            ArrayList<VideoGroupDataOnline> videogroups = ozIdbSub.getVideoGroupdDetails();
            for (VideoGroupDataOnline vg : videogroups) {
                if (count == videoGroupIdImage.length) break;
                String videogroupname = vg.getGroupName();
                String videoimageurl = vg.getGroupImageURL();
                // Each call sends its own asynchronous request, so replies may fill slots in any
                // order. Each reply writes only the slot number passed here.
                fetchVideoData(videogroupname, videoimageurl, count);
                count++;
            }
        } else {
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
            editor1.apply();
          ArrayList<VideoGroupDataOnline> videogroups = ozIdbSub.getVideoGroupdDetails();
            for (VideoGroupDataOnline vg : videogroups) {
                // Same ten-slot cap as the online branch. Without it, an eleventh group would
                // index past the end of the view arrays.
                if (count == videoGroupIdImage.length) break;
                String videogroupname = vg.getGroupName();
                String videoimageurl = vg.getGroupImageURL();
                fetchVideoDataOffline(videogroupname, videoimageurl, count);
                count++;
            }
        }
    }

    /**
     * Shows one group using only stored data, at slot count, which must be 0 to 9. The slot's list
     * is cleared first, so a second offline pass over the same slot, one per failed group request,
     * shows each video once.
     */
    private void fetchVideoDataOffline(String videogroupName, String videoimageURL, int count) {
        // The group image uses a placeholder while loading and caches on disk. The application
        // context is used, so the load does not depend on this activity's lifetime.
        Glide.with(getApplicationContext())
                .load(videoimageURL)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                .fitCenter()
                .skipMemoryCache(false)
                .into(videoGroupIdImage[count]);

        videoGroupIdText[count].setSingleLine(true);
        videoGroupIdText[count].setEllipsize(TextUtils.TruncateAt.END);
        videoGroupIdText[count].setText(videogroupName);
        relativeLayout[count].setVisibility(View.VISIBLE);
        // Videos are looked up by group name, so two groups sharing a name would show the same
        // videos.
        ArrayList<VideoDataOnline> videoGroup = ozIdbSub.getVideoDetails(videogroupName);
        videoforagrouplist[count].clear();
        for(VideoDataOnline vo : videoGroup)
        {
            videoId = vo.getVideoID();
            videoGroupID = vo.getGroupID();
            videoGroupName = vo.getGroupName();
            videoName = vo.getVideoName();
            videoDescription = vo.getVideoDescription();
            videoImageURL = vo.getVideoImageURL();
            videoLink = vo.getVideoLink();
            videoIsActive = vo.getVideoIsActive();
            videoPriority = vo.getVideoPriority();
            videoLinkID = vo.getVideoLinkID();
            videoUpdateTime = vo.getVideoUpdateTime();
            videoOfflineLink = vo.getVideoOfflineLink();
            videoFileName = vo.getVideoFileName();
            // A new object is copied field by field from the stored row, so later changes to vo do
            // not reach the list shown on screen. The shared video* fields end up holding the
            // values of the last row.
            videoItem = new VideoDataOnline(videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID,videoOfflineLink,videoIsActive, videoPriority, videoUpdateTime, videoFileName);
            videoforagrouplist[count].add(videoItem);
        }
        // Creating a new adapter here, rather than notifying an old one, makes the slot show the
        // refilled list. It also moves the static videoAdapter to this slot.
        videoAdapter = new OZI_VideoListAdapter(OZI_Video.this, videoforagrouplist[count]);
        // The index picks one of ten separate view fields. A value outside 0 to 9 would already
        // have failed at the array accesses above.
        if (count == 0) {
            videoView1.setAdapter(videoAdapter);
        } else if (count == 1) {
            videoView2.setAdapter(videoAdapter);
        } else if (count == 2) {
            videoView3.setAdapter(videoAdapter);
        } else if (count == 3) {
            videoView4.setAdapter(videoAdapter);
        } else if (count == 4) {
            videoView5.setAdapter(videoAdapter);
        } else if (count == 5) {
            videoView6.setAdapter(videoAdapter);
        } else if (count == 6) {
            videoView7.setAdapter(videoAdapter);
        } else if (count == 7) {
            videoView8.setAdapter(videoAdapter);
        } else if (count == 8) {
            videoView9.setAdapter(videoAdapter);
        } else if (count == 9) {
            videoView10.setAdapter(videoAdapter);
        }
        // The progress view is hidden after each slot, so it disappears once the first slot is
        // filled.
        progress_wheel_layout.setVisibility(View.GONE);
    }

    /**
     * Loads one group from the server into the given slot. A good reply is parsed into the slot's
     * list and bound to its RecyclerView. A failure makes the whole screen fall back to stored
     * data. The group name is the only group-specific request parameter, and the server reply is
     * not saved locally here.
     */
    private void fetchVideoData(final String groupName, final String videoimageurl, final int count) {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("VideoGroupName", groupName);
        AsyncHttpClient client = new AsyncHttpClient();
        // Retries a failed request up to 10 times, waiting 3000 ms between tries. The 30000 ms
        // timeout below covers connecting and reading.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        // The handler is created on the main thread, and this library runs its callbacks on that
        // thread's looper; the view updates below depend on that.
        client.post("https://appservices.vendor.example/Video", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Setting networkyesorno to false and rerunning fetchVideoData redraws every slot
                // from the database, not just this one. With three failing groups there are three
                // full offline passes, and each pass clears a slot's list before refilling it, so
                // no video appears twice.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                networkyesorno = false;
                fetchVideoData();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The list is cleared before the success check, so a reply whose success value
                    // does not match leaves this slot's list empty and does not update its views.
                    videoforagrouplist[count].clear();
                    success = response.getInt(TAG_SUCCESS);
                    // The success code is compared with an integer parsed from a string resource.
                    // That resource must hold a valid integer, or parseInt throws.
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // isFinishing and isDestroyed skip view updates once the activity is
                        // closing. isDestroyed needs API 17, so on older versions only the version
                        // test fails and updates go ahead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && (isFinishing() || isDestroyed())) {
                            return;
                        }
                        progress_wheel_layout.setVisibility(View.GONE);
                        Glide.with(getApplicationContext())
                                .load(videoimageurl)
                                .apply(new RequestOptions().placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                                .fitCenter()
                                .skipMemoryCache(false)
                                .into(videoGroupIdImage[count]);
                        videoGroupIdText[count].setSingleLine(true);
                        videoGroupIdText[count].setEllipsize(TextUtils.TruncateAt.END);
                        videoGroupIdText[count].setText(groupName);
                        relativeLayout[count].setVisibility(View.VISIBLE);
                        // getString throws JSONException when a key is missing. That ends the
                        // loop: rows parsed before stay in the list, but this call sets no adapter
                        // for the slot.
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject item = details.getJSONObject(i);
                            videoId = item.getString(TAG_VIDEOID);
                            videoGroupID = item.getString(TAG_VIDEOGROUPID);
                            videoGroupName = item.getString(TAG_VIDEOGROUPNAME);
                            videoName = item.getString(TAG_VIDEONAME);
                            videoDescription = item.getString(TAG_VIDEODESCRIPTION);
                            videoImageURL = item.getString(TAG_VIDEOIMAGEURL);
                            videoLink = item.getString(TAG_VIDEOLINK);
                            videoIsActive = item.getString(TAG_VIDEOISACTIVE);
                            videoPriority = item.getString(TAG_VIDEOPRIORITY);
                            videoUpdateTime = item.getString(TAG_VIDEOUPDATETIME);
                            videoLinkID = item.getString(TAG_VIDEOKEY);
                            videoOfflineLink = item.getString(TAG_VIDEOOFFLINELINK);
                            // Online items get an empty file name, while items built offline carry
                            // the stored file name.
                            videoItem = new VideoDataOnline(videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID,videoOfflineLink,videoIsActive, videoPriority, videoUpdateTime, "");
                            videoforagrouplist[count].add(videoItem);
                        }

                        videoAdapter = new OZI_VideoListAdapter(OZI_Video.this, videoforagrouplist[count]);
                        if (count == 0) {
                            videoView1.setAdapter(videoAdapter);
                        } else if (count == 1) {
                            videoView2.setAdapter(videoAdapter);
                        } else if (count == 2) {
                            videoView3.setAdapter(videoAdapter);
                        } else if (count == 3) {
                            videoView4.setAdapter(videoAdapter);
                        } else if (count == 4) {
                            videoView5.setAdapter(videoAdapter);
                        } else if (count == 5) {
                            videoView6.setAdapter(videoAdapter);
                        } else if (count == 6) {
                            videoView7.setAdapter(videoAdapter);
                        } else if (count == 7) {
                            videoView8.setAdapter(videoAdapter);
                        } else if (count == 8) {
                            videoView9.setAdapter(videoAdapter);
                        } else if (count == 9) {
                            videoView10.setAdapter(videoAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes a blocking HTTP request, so it must run off the main thread, as it does inside
     * checkInternet. Only a 200 response counts as connected. Any other status, or any IOException
     * (including connect or read time-outs after 5000 ms each), gives false.
     */
    public boolean isInternetConnected() {
        boolean isconnected = false;
        try {
            URL url = new URL("https://www.vendor.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isconnected = true;
            } else {
                isconnected = false;
            }
            urlc.disconnect();
        } catch (IOException e) {
            isconnected = false;
        }
        return isconnected;
    }

    /**
     * Runs the connectivity probe in the background and then starts loading on the main thread.
     * The result passes through the internetavailable field: doInBackground writes it and
     * onPostExecute reads it, and onPostExecute always runs after doInBackground returns.
     */
    class checkInternet extends AsyncTask<String, String, String> {
        public checkInternet() {
        }

        @Override
        public String doInBackground(final String... args) {
            internetavailable = isInternetConnected();
            return null;
        }

        @Override
        public void onPostExecute(final String file_url) {
            // This reads the same NetworkInfo objects captured in onCreate, not the current state.
            // Every branch ends in fetchVideoData, and only an available network plus a successful
            // probe selects the online path.
            if (mWifi.isConnected() || mobile.isConnected()) {
                if (internetavailable) {
                    networkyesorno = true;
                    fetchVideoData();
                } else {
                    networkyesorno = false;
                    fetchVideoData();
                }
            } else {
                networkyesorno = false;
                fetchVideoData();
            }
        }
    }

}
