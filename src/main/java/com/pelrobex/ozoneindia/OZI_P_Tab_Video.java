/*
 * Shows the product videos for the tab saved in preferences. They come from a web service when the
 * internet can be reached and from the local database otherwise. onCreate sets up the toolbar, ten
 * RecyclerViews and their frames, then calls checkfilepermission. That method uses the SIM state,
 * Wi-Fi and mobile state and, on API 23 and up, the storage permission to either start the
 * checkInternet task or go straight offline. checkInternet sets networkyesorno, which
 * fetchVideoData() reads to choose the online or offline loader. Both loaders fill
 * pvideolist[count] and attach an adapter to the matching view, and a failed or unsuccessful
 * online reply falls back to the offline loader.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.TabVideoDataOnline;
import com.pelrobex.utils.CommonMethod;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solovyev.android.views.llm.LinearLayoutManager;

/**
 * State is shared through public fields. The network flags are set by checkInternet and read by
 * fetchVideoData(), and the video fields are scratch values that each loader overwrites for every
 * row it parses.
 */
public class OZI_P_Tab_Video extends AppCompatActivity {
    /**
     * Ten lists, one per group slot: slot n, from 0 to 9, is shown by videoView(n+1) and framed by
     * relativeLayout[n].
     */
    public RecyclerView videoView1,videoView2,videoView3,videoView4,videoView5,videoView6,videoView7,videoView8,videoView9,videoView10;
    public RelativeLayout[] relativeLayout;
    public LinearLayout progress_wheel_layout;
    public OZI_P_TAB_VideoListAdapter videoAdapter;
    public ArrayList<TabVideoDataOnline> videosgroupbylist;
    public TabVideoDataOnline videoItem;
    public JSONArray details;
    public OZIdbSub ozIdbSub;
    public SharedPreferences pref;
    /**
     * One list of videos per slot, created in onCreate. Twenty are allocated, but only indexes
     * below ten can be shown, because there are ten views and ten frames.
     */
    public ArrayList<TabVideoDataOnline>[] pvideolist;
    public String customerID, videoProductID, videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID, videoIsActive, videoPriority, videoUpdateTime;
    public String TAG_SUCCESS,TAG_VIDEOUPDATETIME,TAG_VIDEOKEY,TAG_VIDEOOFFLINELINK;
    public String TAG_DETAIL, TAG_PRODUCTID, TAG_VIDEOID, TAG_VIDEOGROUPID, TAG_VIDEOGROUPNAME, TAG_VIDEONAME, TAG_VIDEODESCRIPTION, TAG_VIDEOIMAGEURL, TAG_VIDEOLINK, TAG_VIDEOISACTIVE, TAG_VIDEOPRIORITY, videoOfflineLink;
    /**
     * count is the slot index. fetchVideoData() resets it to 0 before each load, so with the calls
     * shown here slot 0, relativeLayout[0] and videoView1 are the ones filled.
     */
    public int success,count;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but onRequestPermissionsResult looks only
     * at the first result.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public String videotabName, videotabURL;
    public Toolbar mActionBar;
    public String videoOffTabURL, videoOffTabName;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi,mobile;
    /**
     * internetavailable is written by checkInternet on a background thread, while networkyesorno
     * holds the final choice between the online and offline loaders.
     */
    public boolean internetavailable,networkyesorno;
    public String selectedFromList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_p_tab_video);

        // Logs an analytics event when the screen opens. Each loader calls the same helper again,
        // with a tag that names the online or offline path.
        Bundle params = new Bundle();
        params.putString("OZI_P_Tab_Video", "onCreate");
        CommonMethod.logEvent(params,OZI_P_Tab_Video.this,"OZI_P_Tab_Video");

        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        // The code after this block uses the toolbar and the support action bar without a null
        // check, so the layout must provide R.id.toolbar.
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
            // Get a support ActionBar corresponding to this toolbar
            ActionBar ab = getSupportActionBar();
            ab.setElevation(10f);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.productvideotext));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Go back when the Up button is tapped
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the YouTube service is missing or unusable, an error dialog is shown, but loading
        // carries on either way.
        YouTubeInitializationResult youTubeInitializationResult = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);

        if (youTubeInitializationResult != YouTubeInitializationResult.SUCCESS) {
            youTubeInitializationResult.getErrorDialog(this, 0).show();
        }

        // JSON key names come from string resources, so the parser's keys can change without
        // editing this code. The value under TAG_VIDEOKEY is stored as videoLinkID.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_PRODUCTID = getResources().getString(R.string.tagvideproductid);
        TAG_VIDEOID = getResources().getString(R.string.tagvideosingleid);
        TAG_VIDEOGROUPID = getResources().getString(R.string.tagvideosinglegroupdid);
        TAG_VIDEOGROUPNAME = getResources().getString(R.string.tagvideosinglegroupname);
        TAG_VIDEONAME = getResources().getString(R.string.tagvideosinglevideotitle);
        TAG_VIDEODESCRIPTION = getResources().getString(R.string.tagvideosingledescription);
        TAG_VIDEOIMAGEURL = getResources().getString(R.string.tagvideosingleimageURL);
        TAG_VIDEOLINK = getResources().getString(R.string.tagvideosinglelink);
        TAG_VIDEOISACTIVE = getResources().getString(R.string.tagvideosingleisactive);
        TAG_VIDEOPRIORITY = getResources().getString(R.string.tagvideosinglepriority);
        TAG_VIDEOUPDATETIME=getResources().getString(R.string.videoupdatetime);
        TAG_VIDEOKEY=getResources().getString(R.string.videokey);
        TAG_VIDEOOFFLINELINK=getResources().getString(R.string.videoofflinelink);
        // Java cannot create an array of a generic type, so a raw ArrayList array is made. Each
        // slot then gets an empty list before any loader adds to it.
        pvideolist=new ArrayList[20];

        for(int pv=0;pv<20;pv++){
            pvideolist[pv]=new ArrayList<>();
        }
        ozIdbSub = new OZIdbSub(this);
        customerID=ozIdbSub.getCustID();
        // The order of this array defines the slot index: relativeLayout[0] frames videoView1, and
        // so on up to index 9.
        relativeLayout = new RelativeLayout[]{(RelativeLayout) findViewById(R.id.videoiD1RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD2RelativeLayout),
                (RelativeLayout) findViewById(R.id.videoiD3RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD4RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD5RelativeLayout),
                (RelativeLayout) findViewById(R.id.videoiD6RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD7RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD8RelativeLayout),
                (RelativeLayout) findViewById(R.id.videoiD9RelativeLayout), (RelativeLayout) findViewById(R.id.videoiD10RelativeLayout)
        };
        videoView1 = (RecyclerView) findViewById(R.id.videoId1listview);
        // Each view gets its own layout manager, because a manager can be attached to only one
        // RecyclerView. The first four use the one-argument constructor, and the rest pass
        // vertical orientation and no reverse layout explicitly.
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        videoView1.setLayoutManager(layoutManager);
        videoView2 = (RecyclerView) findViewById(R.id.videoId2listview);
        layoutManager = new LinearLayoutManager(this);
        videoView2.setLayoutManager(layoutManager);

        videoView3 = (RecyclerView) findViewById(R.id.videoId3listview);
        layoutManager = new LinearLayoutManager(this);
        videoView3.setLayoutManager(layoutManager);

        videoView4 = (RecyclerView) findViewById(R.id.videoId4listview);
        layoutManager = new LinearLayoutManager(this);
        videoView4.setLayoutManager(layoutManager);

        videoView5 = (RecyclerView) findViewById(R.id.videoId5listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView5.setLayoutManager(layoutManager);

        videoView6 = (RecyclerView) findViewById(R.id.videoId6listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView6.setLayoutManager(layoutManager);

        videoView7 = (RecyclerView) findViewById(R.id.videoId7listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView7.setLayoutManager(layoutManager);

        videoView8 = (RecyclerView) findViewById(R.id.videoId8listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView8.setLayoutManager(layoutManager);

        videoView9 = (RecyclerView) findViewById(R.id.videoId9listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView9.setLayoutManager(layoutManager);

        videoView10 = (RecyclerView) findViewById(R.id.videoId10listview);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        videoView10.setLayoutManager(layoutManager);

        progress_wheel_layout = (LinearLayout) findViewById(R.id.progress_wheel_layout);
        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Both lookups fall back to the same resource string, so with no saved tab the URL and the
        // name are equal. The URL is sent to the server as ProductNameUrl, and together with the
        // name it keys the local rows.
        videotabName = pref.getString("tabName", getResources().getString(R.string.black_economy));  // getting String
        videotabURL = pref.getString("tabURL", getResources().getString(R.string.black_economy));  // getting String

        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type that the device lacks, such as mobile on
        // a device without a mobile radio.
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // From here on the screen is filled by the online or offline loader that this check leads
        // to, not by onCreate.
        checkfilepermission();
    }
    /**
     * Decides between the live check and the offline path. Every offline branch stores nonetwork
     * under networkisavailable in MyPref, clears networkyesorno and calls fetchVideoData(), which
     * then loads the cached rows for the saved tab.
     */
    private void checkfilepermission() {
        TelephonyManager tMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // With an unknown SIM state only Wi-Fi is considered and no permission is requested
        if(tMgr.getSimState() ==TelephonyManager.SIM_STATE_UNKNOWN  ){
            if(mWifi.isConnected()){
                // Wi-Fi is already connected inside this block, so both version branches start
                // checkInternet. Their nonetwork branches are reached only if Wi-Fi drops between
                // the two reads.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(mWifi.isConnected()){
                        new checkInternet().execute();
                    }
                    else
                    {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("networkisavailable","nonetwork");
                        editor.apply();
                        networkyesorno=false;
                        fetchVideoData();
                    }
                }else {
                    if(mWifi.isConnected()){
                        new checkInternet().execute();
                    }
                    else
                    {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("networkisavailable","nonetwork");
                        editor.apply();
                        networkyesorno=false;
                        fetchVideoData();
                    }
                }
            }
            else
            {
                SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("networkisavailable","nonetwork");
                editor.apply();
                networkyesorno=false;
                fetchVideoData();
            }
        }
        else if(mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the write permission is checked here, although the request below asks for
                // read as well.
                int checkwriteExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (checkwriteExternalStorage == PackageManager.PERMISSION_GRANTED  ) {
                    // Wi-Fi or mobile was connected a moment ago, so this branch handles a
                    // connection that dropped in the meantime.
                    if(!mWifi.isConnected() && !mobile.isConnected()){
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("networkisavailable","nonetwork");
                        editor.apply();
                        networkyesorno=false;
                        fetchVideoData();
                    }
                    else
                    {
                        new checkInternet().execute();
                    }
                } else {
                    // The answer arrives in onRequestPermissionsResult with
                    // REQUEST_EXTERNAL_STORAGE, and nothing is loaded until then.
                    requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }

            }else { if(!mWifi.isConnected() && !mobile.isConnected()){
                SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("networkisavailable","nonetwork");
                editor.apply();
                networkyesorno=false;
                fetchVideoData();
            }
            else
            {
                new checkInternet().execute();
            }
        }}
        else
        {
            // There is no connection at all, so the cached rows for this tab are shown.
            SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("networkisavailable","nonetwork");
            editor.apply();
            networkyesorno=false;
            fetchVideoData();
        }

    }
    /**
     * Continues checkfilepermission() after the storage request. The same SIM and connectivity
     * rules decide between a live check and the offline path. If the user denies the permission,
     * a toast is shown and the live check still runs, so the videos load all the same.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[]permissions, int[] grantResults) {
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tMgr =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
                if(tMgr.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){

                    if(mWifi.isConnected()){
                        new checkInternet().execute();
                    }
                    else
                    {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("networkisavailable","nonetwork");
                        editor.apply();
                        networkyesorno=false;
                        fetchVideoData();
                    }
                }
                else
                {
                    if(!mWifi.isConnected() && !mobile.isConnected()){
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("networkisavailable","nonetwork");
                        editor.apply();
                        networkyesorno=false;
                        fetchVideoData();
                    }
                    else
                    {
                        new checkInternet().execute();
                    }
                }
            }
            else{
                Toast.makeText(this, "Permission was not granted", Toast.LENGTH_SHORT).show();
                new checkInternet().execute();
            }
        }
        else {
            // Requests with any other code are passed to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resets count to 0 and stores the yes or no resource string under videonetworkisavailable. It
     * then calls the online or offline loader for the saved tab. Every fallback path, whether a
     * failed request, an unsuccessful reply or no internet, returns here after clearing
     * networkyesorno.
     */
    private void fetchVideoData() {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        count=0;
        if(networkyesorno){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("videonetworkisavailable",getResources().getString(R.string.yesnetwork));
        editor.apply();
        fetchVideoData(videotabURL,videotabName,count);}else{
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("videonetworkisavailable",getResources().getString(R.string.nonetwork));
            editor.apply();
            fetchVideoDataOffline(videotabURL,videotabName,count);
        }
    }

    /**
     * Copies each cached row into a new item that carries the requested tab URL and name, and
     * shows the result in slot count. The progress wheel is hidden and the slot shown even when
     * nothing is cached, in which case the list is empty.
     */
    private void fetchVideoDataOffline(String videotabURL,String videotabName,int count) {
        Bundle params = new Bundle();
        params.putString("OZI_P_Tab_Video", "fetchVideoData");
        CommonMethod.logEvent(params,OZI_P_Tab_Video.this,"OZI_P_Tab_Video_Offline");
        progress_wheel_layout.setVisibility(View.GONE);
        relativeLayout[count].setVisibility(View.VISIBLE);

        // Rows are looked up by tab URL and name, the same pair the online loader passes to
        // setPVideoDetails.
        for (TabVideoDataOnline videoData : ozIdbSub.getPVideoDetails(videotabURL,videotabName)) {
            videoProductID=videoData.getProductID();
            videoId=videoData.getVideoID();
            videoGroupID=videoData.getGroupID();
            videoGroupName=videoData.getGroupName();
            videoName=videoData.getVideoName();
            videoDescription=videoData.getVideoDescription();
            videoImageURL=videoData.getVideoImageURL();
            videoLink=videoData.getVideoLink();
            videoIsActive=videoData.getVideoIsActive();
            videoPriority=videoData.getVideoPriority();
            videoLinkID=videoData.getVideoLinkID();
            videoUpdateTime=videoData.getVideoUpdateTime();
            videoOfflineLink=videoData.getVideoOfflineLink();
            videoOffTabURL=videoData.getTabURL();
            videoOffTabName=videoData.getTabName();
            videoItem = new TabVideoDataOnline(videoProductID, videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink,videoLinkID,videoOfflineLink, videoIsActive, videoPriority,videoUpdateTime,videotabURL,videotabName);
            pvideolist[count].add(videoItem);
        }
        videoAdapter = new OZI_P_TAB_VideoListAdapter(OZI_P_Tab_Video.this, pvideolist[count]);

        // A new adapter is built on each load and bound to the slot's list. count values 0 to 9
        // pick videoView1 to videoView10, and any other value attaches nothing.
        if(count==0){
            videoView1.setAdapter(videoAdapter);}
        else if(count==1){
            videoView2.setAdapter(videoAdapter);}
        else if(count==2){
            videoView3.setAdapter(videoAdapter);}
        else if(count==3){
            videoView4.setAdapter(videoAdapter);}
        else if(count==4){
            videoView5.setAdapter(videoAdapter);}
        else if(count==5){
            videoView6.setAdapter(videoAdapter);}
        else if(count==6){
            videoView7.setAdapter(videoAdapter);}
        else if(count==7){
            videoView8.setAdapter(videoAdapter);}
        else if(count==8){
            videoView9.setAdapter(videoAdapter);}
        else if(count==9){
            videoView10.setAdapter(videoAdapter);
        }
    }


    /**
     * Runs isInternetConnected on a background thread, where blocking network calls are allowed.
     * Back on the UI thread, it sets networkyesorno and calls fetchVideoData().
     */
    class checkInternet extends AsyncTask<String, String, String> {

        /*
         * Checks for a working internet connection by contacting the app's website.
         */
        @Override
        public String doInBackground(String... args){


            internetavailable=isInternetConnected();

            return null;
        }
        @Override
        public void onPostExecute(String temp){
            //If not connected to internet use local database

            if((!mWifi.isConnected() && !mobile.isConnected()) || (!internetavailable)){
                networkyesorno=false;
                fetchVideoData();
            }
            else{
                networkyesorno=true;
                fetchVideoData();
            }
        }
    }
    /**
     * Returns true only if a GET to the site answers with status 200. Any other status gives
     * false, and so does any IOException, including a timeout, because it is caught and dropped.
     * The call blocks, so it must not run on the main thread.
     */
    public boolean isInternetConnected() {

        try {
            URL url = new URL("https://www.vendor-site.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            // Asks the server not to keep the connection alive, so each check opens a fresh
            // socket.
            urlc.setRequestProperty("Connection", "close");
            // Connect and read each time out after 5000 ms, so an unresponsive network costs about
            // ten seconds at most before false is returned.
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            boolean connected = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
            urlc.disconnect();
            return connected;
        } catch (IOException e) {

        }
        return false;
    }

    /**
     * Posts the resource token and the tab URL to the ProductVideos service and fills slot count
     * from the reply. Each parsed row is shown and, if new, saved for offline use. Here count is
     * the parameter, captured by the handler, so the slot is fixed when the request is made.
     */
    private void fetchVideoData(String videotabURL,String videotabName,int count) {
        Bundle params = new Bundle();
        params.putString("OZI_P_Tab_Video", "fetchVideoData");
        CommonMethod.logEvent(params,OZI_P_Tab_Video.this,"OZI_P_Tab_Video_Online");
        RequestParams rParams = new RequestParams();
        rParams.put("Token", getResources().getString(R.string.tokenvalue));
        rParams.put("ProductNameUrl", videotabURL);
// Make RESTful webservice call using AsyncHttpClient object
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows up to 10 retries, 3000 ms apart, each with a 30000 ms timeout. In the worst case
        // that is eleven 30 s attempts plus ten 3 s pauses, 360 s in all, before onFailure falls
        // back to cached rows.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);

        client.post("https://appservices.vendor-site.example/ProductVideos", rParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode,headers,throwable,response);
                // The flag is cleared before fetchVideoData() so that it takes the offline branch
                // and records no under videonetworkisavailable.
                networkyesorno=false;
                fetchVideoData();
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                // Hide Progress Dialog
                try {
                    // The list is cleared before the success code is checked. A reply whose
                    // success value differs from loginsuccess takes the offline path, as a
                    // failure does.
                    pvideolist[count].clear();
                    success = jsonObject.getInt(TAG_SUCCESS);
                    // The reply's success code is compared with the integer parsed from the
                    // loginsuccess string resource.
                    if (success ==Integer.parseInt(getResources().getString(R.string.loginsuccess))) {

                        details = jsonObject.getJSONArray(TAG_DETAIL);
                        // The wheel is hidden and the slot shown before any row is parsed, so a
                        // reply with an empty detail array shows an empty slot.
                        progress_wheel_layout.setVisibility(View.GONE);
                        relativeLayout[count].setVisibility(View.VISIBLE);
                        // A missing key makes getString throw, which ends this loop. For example,
                        // if the third row lacks a key, two rows are already in pvideolist[count]
                        // and possibly saved, and no new adapter is attached for this reply.
                        for (int tempPrd = 0; tempPrd < details.length(); tempPrd++) {

                            JSONObject pObj = details.getJSONObject(tempPrd);
                            videoProductID=pObj.getString(TAG_PRODUCTID);
                            videoId=pObj.getString(TAG_VIDEOID);
                            videoGroupID=pObj.getString(TAG_VIDEOGROUPID);
                            videoGroupName=pObj.getString(TAG_VIDEOGROUPNAME);
                            videoName=pObj.getString(TAG_VIDEONAME);
                            videoDescription=pObj.getString(TAG_VIDEODESCRIPTION);
                            videoImageURL=pObj.getString(TAG_VIDEOIMAGEURL);
                            videoLink=pObj.getString(TAG_VIDEOLINK);
                            videoIsActive=pObj.getString(TAG_VIDEOISACTIVE);
                            videoPriority=pObj.getString(TAG_VIDEOPRIORITY);
                            videoUpdateTime=pObj.getString(TAG_VIDEOUPDATETIME);
                            videoLinkID=pObj.getString(TAG_VIDEOKEY);
                            videoOfflineLink=pObj.getString(TAG_VIDEOOFFLINELINK);
                            videoItem = new TabVideoDataOnline(videoProductID, videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink,videoLinkID,videoOfflineLink, videoIsActive, videoPriority,videoUpdateTime,videotabURL,videotabName);
                            pvideolist[count].add(videoItem);
                            // A row is written only when checkPVideoDetails reports 0 for this
                            // tab and product. An existing row is never updated here, so changes
                            // from the server reach the screen but not the offline copy.
                            int pdetailexists=ozIdbSub.checkPVideoDetails(videotabURL,videotabName,videoProductID);
                            if(pdetailexists==0){
                                ozIdbSub.setPVideoDetails(videoProductID, videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink,videoLinkID,videoOfflineLink, videoIsActive, videoPriority,videoUpdateTime,videotabURL,videotabName);
                            }
                        }
                        // As in the offline loader, count values 0 to 9 select videoView1 to
                        // videoView10.
                        videoAdapter = new OZI_P_TAB_VideoListAdapter(OZI_P_Tab_Video.this, pvideolist[count]);

                        if(count==0){
                            videoView1.setAdapter(videoAdapter);}
                        else if(count==1){
                            videoView2.setAdapter(videoAdapter);}
                        else if(count==2){
                            videoView3.setAdapter(videoAdapter);}
                        else if(count==3){
                            videoView4.setAdapter(videoAdapter);}
                        else if(count==4){
                            videoView5.setAdapter(videoAdapter);}
                        else if(count==5){
                            videoView6.setAdapter(videoAdapter);}
                        else if(count==6){
                            videoView7.setAdapter(videoAdapter);}
                        else if(count==7){
                            videoView8.setAdapter(videoAdapter);}
                        else if(count==8){
                            videoView9.setAdapter(videoAdapter);}
                        else if(count==9)
                        {
                            videoView10.setAdapter(videoAdapter);
                        }

                    }else{
                        networkyesorno=false;
                        fetchVideoData();
                    }
                } catch (JSONException e) {
                     // A JSONException is only printed, and no fallback runs. If the error came
                     // before the wheel was hidden, the wheel stays visible and the slot stays as
                     // it was.
                     e.printStackTrace();
                }
            }
        });
    }


}
