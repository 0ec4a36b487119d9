/*
 * Shows locally stored video groups, lets the user search stored videos, and refreshes both local
 * tables from two web services. At start, checkfilepermission picks a path from SIM state, Wi-Fi
 * or mobile state and the storage permission. Online paths run checkInternet, which probes a fixed
 * site off the UI thread and records "yes" or "no" under "videonetworkisavailable" before
 * fetchVideoData binds groups from the database. The refresh menu item starts a chain: getVideoAll
 * posts for groups, getVideoGroupInAsyncTask rewrites the group table, fetchVideoDataDetails posts
 * for videos, getVideoDetailsAsync rewrites the video table, and fetchVideoData rebinds the list.
 * The background tasks write row values into shared instance fields, and the JSON key fields must
 * be loaded in onCreate before any response is parsed.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;
import com.pelrobex.others.VideoGroupDataOnline;
import com.pelrobex.others.Video_Group_Items;
import com.pelrobex.utils.CommonMethod;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fetchVideoData is the only place in this activity that binds the group list, so both the startup
 * path and the refresh chain end there when they succeed.
 */
public class OZI_Video_Dynamic extends AppCompatActivity
{
    /**
     * JSON keys for the video's link key and offline link, read from string resources in onCreate
     * and used only by getVideoDetailsAsync.
     */
    public String TAG_VIDEOKEY, TAG_VIDEOOFFLINELINK;
    /**
     * Written by checkInternet.doInBackground on a worker thread and read by its onPostExecute on
     * the UI thread; nothing else reads it.
     */
    public boolean internetavailable;
    /**
     * Fetched once in onCreate and queried later by checkfilepermission,
     * onRequestPermissionsResult and checkInternet through isConnected.
     */
    public NetworkInfo mWifi, mobile;
    public SharedPreferences pref;
    public ConnectivityManager connManager;
    public Toolbar mActionBar;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code goes to the superclass.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but only the write permission is checked
     * before asking and only the first grant result is read afterwards.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public OZIdbSub ozIdbSub;
    public boolean networkyesorno;
    public LinearLayout progress_wheel_layout;
    public RecyclerView rvGroup;
    public ArrayList<Video_Group_Items> menus = new ArrayList<Video_Group_Items>();
    /**
     * Scratch fields that getVideoGroupInAsyncTask overwrites for each group row before storing
     * it.
     */
    public String groupName, groupDescription, groupNumber, groupImageIcon, groupPriority, groupUpdateTime;
    /**
     * Scratch fields that getVideoDetailsAsync overwrites for each video row on its worker thread
     * before storing it.
     */
    public String videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoIsActive, videoPriority, videoUpdateTime, videoLinkID, videoOfflineLink;
    /**
     * Holds the array from the latest successful response, which is handed to the matching async
     * task.
     */
    public JSONArray details;
    /**
     * Response field names come from string resources; TAG_UPDATEDATEVIDEO and TAG_VIDEOUPDATETIME
     * both load R.string.videoupdatetime, so groups and videos read the same key.
     */
    public String TAG_DETAIL, TAG_VIDEOIMAGEURL, TAG_SUCCESS, TAG_VIDEODESCRIPTION, TAG_VIDEONAME, TAG_VIDEOGROUPNUMBER, TAG_VIDEOGROUPIMAGEURL, TAG_VIDEOGROUPDESCRIPTION,
            TAG_VIDEOGROUPPRIORITY, TAG_VIDEOGROUPID, TAG_VIDEOGROUPNAME, TAG_VIDEONAMEFROMDETAILS, TAG_VIDEOISACTIVE, TAG_VIDEOPRIORITY, TAG_VIDEOUPDATETIME, TAG_VIDEOLINK, TAG_VIDEOID, TAG_UPDATEDATEVIDEO;
    public EditText inputSearch;
    public ImageView textClear;
    public RecyclerView rvvideo;

    /**
     * Status from the latest response, compared with R.string.loginsuccess parsed as an int to
     * decide between storing data and showing a loading error.
     */
    public int success;
    public View mainView;

    /**
     * Blocking probe: opens a GET to a fixed site and returns true only for an HTTP 200, so it
     * must run off the UI thread and is called only from checkInternet.doInBackground. With both
     * 5000 ms timeouts a dead link can block for about ten seconds before returning false.
     */
    public boolean isInternetConnected()
    {
        // Starts false so that a timeout or any other IOException falls through to a false result.
        boolean connected = false;
        URL url = null;
        try {
            url = new URL("https://www.vendor.example/");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestProperty("User-Agent", "ConnectionTest");
            // Asks the server to close the socket after the reply, so the probe leaves no
            // kept-alive connection behind.
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setConnectTimeout(5000); // Timeout
            urlConnection.setReadTimeout(5000); // Timeout
            urlConnection.connect();
            // Any other status, such as 204 or 503, is counted as no internet even though the
            // server answered.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                connected = true;
            }
            urlConnection.disconnect();
        }
        catch (IOException e)
        {
            // treated as no connection
        }

        return connected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The steps below must stay in this order: checkfilepermission runs last because its
        // offline paths call fetchVideoData at once, which needs progress_wheel_layout, rvGroup
        // and ozIdbSub already set.
        super.onCreate(savedInstanceState);
        // Applies the fade animations to the transition into this screen.
        overridePendingTransition(R.anim.transition_fade_in, R.anim.transition_fade_out);
        setContentView(R.layout.ozi_video_n_addition);

        Bundle bundle = new Bundle();
        bundle.putString("OZI_Video_Dynamic", "onCreate");
        // Records an analytics event for opening this screen.
        CommonMethod.logEvent(bundle, OZI_Video_Dynamic.this, "OZI_Video_Dynamic");

        //setting the custom actionbar
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null)
        {
            setSupportActionBar(mActionBar); //setting the actionbar to our custom toolbar that is created in layout
            // Gives the toolbar a shadow of 10 pixels.
            getSupportActionBar().setElevation(10);
        }
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null)
        {
            setSupportActionBar(mActionBar); //setting the actionbar to our custom toolbar that is created in layout
        }
        // The title and up arrow are set after the toolbar becomes the support action bar, which
        // the blocks above do when the toolbar exists.
        getSupportActionBar().setTitle(getResources().getString(R.string.videotext));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //On clicking the back arrow in the actionbar this event gets fired
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly without going through onBackPressed, so this path does not
                // reset the "fromLogin" preference.
                finish();
            }
        });

        // Checks whether the YouTube player service can be used on this device; on failure the
        // library's error dialog is shown with request code 0 and the screen keeps loading anyway.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(this);

        if (result != YouTubeInitializationResult.SUCCESS)
        {
            //If there are any issues we can show an error dialog.
            result.getErrorDialog(this, 0).show();
        }

        //instance of database
        ozIdbSub = new OZIdbSub(OZI_Video_Dynamic.this);

        progress_wheel_layout=(LinearLayout)findViewById(R.id.progress_wheel_layout);
        // Same "MyPref" file that onBackPressed and the permission-denied path write "fromLogin"
        // into.
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        //video group recyclerview setting
        rvGroup=(RecyclerView)findViewById(R.id.rvGroup);
        // Group list lays out vertically; fixed size tells RecyclerView that item changes do not
        // resize the view itself.
        rvGroup.setLayoutManager(new LinearLayoutManager(OZI_Video_Dynamic.this));
        rvGroup.setHasFixedSize(true);

        // These keys must be loaded before a network response arrives; refresh can only start from
        // the menu after onCreate, so this order holds.
        TAG_SUCCESS=getResources().getString(R.string.tagsuccess);
        TAG_DETAIL=getResources().getString(R.string.tagdetails);
        TAG_VIDEONAME=getResources().getString(R.string.tagvideoname);
        // The group number key is read from R.string.tagvideoid, not a group-specific resource.
        TAG_VIDEOGROUPNUMBER=getResources().getString(R.string.tagvideoid);
        TAG_VIDEOGROUPDESCRIPTION=getResources().getString(R.string.tagvideodescription);
        TAG_VIDEOGROUPIMAGEURL=getResources().getString(R.string.tagvideoimageurl);
        TAG_VIDEOGROUPPRIORITY=getResources().getString(R.string.tagvideopriority);
        TAG_UPDATEDATEVIDEO=getResources().getString(R.string.videoupdatetime);
        TAG_VIDEOID=getResources().getString(R.string.tagvideosingleid);
        TAG_VIDEOGROUPID=getResources().getString(R.string.tagvideosinglegroupdid);
        TAG_VIDEOGROUPNAME=getResources().getString(R.string.tagvideosinglegroupname);
        TAG_VIDEONAMEFROMDETAILS=getResources().getString(R.string.tagvideosinglevideotitle);
        TAG_VIDEODESCRIPTION=getResources().getString(R.string.tagvideosingledescription);
        TAG_VIDEOIMAGEURL=getResources().getString(R.string.tagvideosingleimageURL);
        TAG_VIDEOLINK=getResources().getString(R.string.tagvideosinglelink);
        TAG_VIDEOISACTIVE=getResources().getString(R.string.tagvideosingleisactive);
        TAG_VIDEOPRIORITY=getResources().getString(R.string.tagvideosinglepriority);
        TAG_VIDEOUPDATETIME=getResources().getString(R.string.videoupdatetime);
        TAG_VIDEOKEY=getResources().getString(R.string.videokey);
        TAG_VIDEOOFFLINELINK=getResources().getString(R.string.videoofflinelink);

        //Video search
        inputSearch=(EditText)findViewById(R.id.inputSearch);
        textClear=(ImageView)findViewById(R.id.textClear);
        rvvideo=(RecyclerView)findViewById(R.id.rvVideo);
        // Bind the Search Bar
        inputSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // Non-empty text swaps the group list for the video result list and shows the
                // clear button; empty text swaps back, so the two lists are never visible
                // together.
                if(s.length() > 0)
                {
                    textClear.setVisibility(View.VISIBLE);
                    rvGroup.setVisibility(View.GONE);
                    rvvideo.setVisibility(View.VISIBLE);
                }
                else
                {
                    textClear.setVisibility(View.GONE);
                    rvGroup.setVisibility(View.VISIBLE);
                    rvvideo.setVisibility(View.GONE);
                }
                // Runs on every change, including when the text becomes empty, and queries the
                // database on the UI thread each time.
                setVideoSearchAdapter(s.toString());
            }
        });

        textClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Setting empty text fires afterTextChanged, which restores the group list, so the
                // button needs no further handling.
                inputSearch.setText("");
            }
        });

        //video recyclerview setting
        rvvideo.setLayoutManager(new LinearLayoutManager(OZI_Video_Dynamic.this));
        rvvideo.setHasFixedSize(true);

        // Starts the network and permission decision that ends in showing stored groups or in a
        // permission request.
        checkfilepermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        // Adds the refresh item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.refreshmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.actionRefresh:
                // Starts the two-request refresh chain; nothing stops a second tap from starting a
                // second chain while one is running.
                getVideoAll();
                return true;
            case android.R.id.home:
                // Routes through onBackPressed so the "fromLogin" preference is reset before the
                // screen closes.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds groups read from the database to rvGroup with a new adapter and hides the progress
     * wheel; it reads storage only, whatever the network state.
     */
    private void fetchVideoData()
    {
        Bundle bundle = new Bundle();
        bundle.putString("OZI_Video_Dynamic", "onCreate");
        // Logs under the event name "OZI_Video_Offline" with the value "onCreate" regardless of
        // which path called it.
        CommonMethod.logEvent(bundle, this, "OZI_Video_Offline");

        // Hides the wheel first, so when the refresh chain ends here the wheel that getVideoAll
        // showed is cleared.
        progress_wheel_layout.setVisibility(View.GONE);
        // Database read runs on the UI thread, so a large group table delays the screen.
        List<VideoGroupDataOnline> videoGroup = ozIdbSub.getVideoGroupdDetails();

        rvGroup.setAdapter(new OZI_VideoGroupNameAdapter(OZI_Video_Dynamic.this,videoGroup));
    }

    /**
     * Replaces the stored video table with the rows in the response on a worker thread, then calls
     * fetchVideoData on the UI thread.
     */
    private class getVideoDetailsAsync extends AsyncTask<JSONArray, Integer, String>
    {
        @Override
        public String doInBackground(JSONArray... arrays) {

            //delete video details table
            ozIdbSub.deleteVideoDetails();

            // Only the first array passed to execute is read.
            for (int i = 0; i < arrays[0].length(); i++)
            {
                try
                {
                    // A missing or wrongly typed field throws JSONException, which skips just this
                    // row and moves on to the next index.
                    JSONObject video = arrays[0].getJSONObject(i);

                    videoId = video.getString(TAG_VIDEOID);
                    videoGroupID = video.getString(TAG_VIDEOGROUPID);
                    videoGroupName = video.getString(TAG_VIDEOGROUPNAME);
                    // "VideoCategory" and "TagName" are literal keys, unlike the other fields
                    // which come from resources.
                    String videoCategory = video.getString("VideoCategory");
                    videoName = video.getString(TAG_VIDEONAMEFROMDETAILS);
                    videoDescription = video.getString(TAG_VIDEODESCRIPTION);
                    videoImageURL = video.getString(TAG_VIDEOIMAGEURL);
                    videoLink = video.getString(TAG_VIDEOLINK);
                    videoIsActive = video.getString(TAG_VIDEOISACTIVE);
                    videoPriority = video.getString(TAG_VIDEOPRIORITY);
                    videoUpdateTime = video.getString(TAG_VIDEOUPDATETIME);
                    videoLinkID = video.getString(TAG_VIDEOKEY);
                    videoOfflineLink=video.getString(TAG_VIDEOOFFLINELINK);
                    String videoTag=video.getString("TagName");

                    //offline file name
                    String tempName = ("vid" + videoGroupID + videoId).replaceAll("\\s+", "");
                    // Example: group id "G 1", video id "42" at index 3 gives "vidG1" + "42" + "3"
                    // + ".ozi" = "vidG1423.ozi"; the same video at another position gets a
                    // different name.
                    String fileName = tempName + i + ".ozi";

                    // Evicts the thumbnail from the image loader's memory and disk caches so a
                    // changed image at the same URL is downloaded again.
                    MemoryCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getDiskCache());

                    //check if data exists
                    int newUpdate = ozIdbSub.checkVideoDetails(videoName, videoId);

                    // Only a result of 0 stores the row; any other value skips it.
                    if (newUpdate == 0)
                    {
                        //insert video details
                        ozIdbSub.setVideoDetails(videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID, videoOfflineLink,videoIsActive, videoPriority, videoUpdateTime,fileName,videoTag,videoCategory);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // The result is not used; onPostExecute ignores it.
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            // Runs on the UI thread after all rows are written, so the rebound list sees the new
            // table.
            fetchVideoData();
        }
    }

    /**
     * Replaces the stored group table with the response rows on a worker thread, then starts the
     * video request; groups are therefore already rewritten if the video request later fails.
     */
    private class getVideoGroupInAsyncTask extends AsyncTask<JSONArray, Integer, String>
    {
        @Override
        public String doInBackground(JSONArray... arrays) {

            //delete video group details table
            ozIdbSub.deleteVideoGroup();

            for (int i = 0; i < arrays[0].length(); i++)
            {
                    JSONObject group = null;
                    try {
                        group = arrays[0].getJSONObject(i);

                        // The group's name is read with the TAG_VIDEONAME key and its number with
                        // the key loaded from R.string.tagvideoid.
                        groupName = group.getString(TAG_VIDEONAME);
                        groupNumber = group.getString(TAG_VIDEOGROUPNUMBER);
                        groupDescription = group.getString(TAG_VIDEOGROUPDESCRIPTION);
                        groupImageIcon = group.getString(TAG_VIDEOGROUPIMAGEURL);
                        groupPriority = group.getString(TAG_VIDEOGROUPPRIORITY);
                        groupUpdateTime = group.getString(TAG_UPDATEDATEVIDEO);

                        //check if data exists
                        int newUpdate = ozIdbSub.checkVideoGroupDetails(groupName, groupNumber);

                        if (newUpdate == 0) {
                            //insert video group details
                            ozIdbSub.setVideoGroupDetails(groupName, groupNumber, groupDescription, groupImageIcon, groupPriority, groupUpdateTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
            return null;
        }

        @Override
        public void onPostExecute(String s)
        {
            //get video details service
            fetchVideoDataDetails();
        }
    }

    // Check network connection
    class checkInternet extends AsyncTask<String, String, String>
    {
        public checkInternet()
        {
        }

        @Override
        public String doInBackground(String... strings) {
            // Interface state alone is not trusted; this checks that a real server answers.
            internetavailable = isInternetConnected();
            return null;
        }
        @Override
        public void onPostExecute(String s) {
            // Online needs both a connected Wi-Fi or mobile interface and a 200 from the probe;
            // either branch ends in fetchVideoData, only the stored preference value differs.
            if((mWifi.isConnected() || mobile.isConnected()) && internetavailable) {
                //save network check in sharesPreference
                SharedPreferences.Editor editor = pref.edit();
                // Other screens can read "videonetworkisavailable" from "MyPref" to learn this
                // result.
                editor.putString("videonetworkisavailable", getResources().getString(R.string.yesnetwork));
                editor.apply();
                fetchVideoData();
            }
            else
            {
                //save network check in sharesPreference
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                editor.apply();
                fetchVideoData();
            }
        }
    }

    /**
     * Refresh chain step 1. It fetches the groups, and a success response leads on to the video
     * details request. The progress wheel shown here is hidden by fetchVideoData or by onFailure,
     * or with a message on a non-success code, or on a JSON error.
     */
    private void getVideoAll()
    {
        progress_wheel_layout.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        // The token from string resources is sent as a form field with each request.
        params.put("Token", getResources().getString(R.string.tokenvalue));
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows up to 10 retries with 3000 ms between them, and 30000 ms for each connection and
        // response wait.
        client.setMaxRetriesAndTimeout(10,3000);
        client.setTimeout(30000);
        client.post("https://appservices.vendor.example/VideoGroup", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                try
                {
                    // isDestroyed exists only from API 17, so older devices skip the check and
                    // always go on to touch the views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Stops here once the activity is closing, so no view, toast or task is
                        // started for a dead screen.
                        if (isFinishing() || isDestroyed() )
                        {
                            return;
                        }
                    }

                    success = response.getInt(TAG_SUCCESS);

                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess)))
                    {
                        // A missing details array throws JSONException, which hides the wheel
                        // without a message.
                        details = response.getJSONArray(TAG_DETAIL);

                        //call async task here
                        getVideoGroupInAsyncTask asyncVideoDetails = new getVideoGroupInAsyncTask();
                        // Hands the rows to the worker task; the chain continues in its
                        // onPostExecute.
                        asyncVideoDetails.execute(details);
                        Bundle bundle = new Bundle();
                        bundle.putString("OZI_Video_Dynamic", "GetVideoGroup");
                        CommonMethod.logEvent(bundle, OZI_Video_Dynamic.this, "OZI_VideoGroup_Success");

                    }
                    else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("OZI_Video_Dynamic", "GetVideo");
                        CommonMethod.logEvent(bundle, OZI_Video_Dynamic.this, "OZI_VideoGroup_Error");
                        // A non-success status ends the chain here, leaving both stored tables
                        // unchanged.
                        progress_wheel_layout.setVisibility(View.GONE);
                        Toast.makeText(OZI_Video_Dynamic.this, getResources().getString(R.string.loadingerror), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    progress_wheel_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                // Failure covers network errors and non-2xx replies after retries run out; the
                // stored tables are left as they were.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isFinishing() || isDestroyed() )
                    {
                        return;
                    }
                }
                progress_wheel_layout.setVisibility(View.GONE);
                Toast.makeText(OZI_Video_Dynamic.this, getResources().getString(R.string.noConnectionmessage), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Step two of the refresh chain, called only from getVideoGroupInAsyncTask.onPostExecute; it
     * does not show the wheel itself but relies on the one getVideoAll already showed.
     */
    private void fetchVideoDataDetails()
    {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        // Sends an empty group name along with the token.
        params.put("VideoGroupName","");
        AsyncHttpClient client = new AsyncHttpClient();
        // Same retry and timeout settings as the group request.
        client.setMaxRetriesAndTimeout(10,3000);
        client.setTimeout(30000);
        client.post("https://appservices.vendor.example/VideoV3", params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                try
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (isFinishing() || isDestroyed() )
                        {
                            return;
                        }
                    }

                    success = response.getInt(TAG_SUCCESS);

                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess)))
                    {
                        details = response.getJSONArray(TAG_DETAIL);

                        //call async task here
                        getVideoDetailsAsync asyncVideoDetails = new getVideoDetailsAsync();
                        // The chain continues in getVideoDetailsAsync, which ends with
                        // fetchVideoData hiding the wheel.
                        asyncVideoDetails.execute(details);

                        Bundle bundle = new Bundle();
                        bundle.putString("OZI_Video_Dynamic", "GetVideo");
                        CommonMethod.logEvent(bundle, OZI_Video_Dynamic.this, "OZI_Video_Success");
                    }
                    else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("OZI_Video_Dynamic", "GetVideo");
                        CommonMethod.logEvent(bundle, OZI_Video_Dynamic.this, "OZI_Video_Error");
                        // A non-success status leaves the video table unchanged while the group
                        // table is already rewritten.
                        progress_wheel_layout.setVisibility(View.GONE);
                        Toast.makeText(OZI_Video_Dynamic.this, getResources().getString(R.string.loadingerror), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    progress_wheel_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isFinishing() || isDestroyed() )
                    {
                        return;
                    }
                }
                progress_wheel_layout.setVisibility(View.GONE);
                Toast.makeText(OZI_Video_Dynamic.this, getResources().getString(R.string.noConnectionmessage), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the startup path: an unknown SIM state counts only Wi-Fi, otherwise Wi-Fi or mobile
     * counts. When connected, API 23 and up also needs the write permission before the probe runs;
     * below API 23 the probe runs directly. Every offline path stores "nonetwork", clears
     * networkyesorno and shows stored groups.
     */
    private void checkfilepermission()
    {
        int sim_state = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        if (sim_state == TelephonyManager.SIM_STATE_UNKNOWN)
        {
            if (mWifi.isConnected())
            {
                //check permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Repeats the Wi-Fi check on the same object already checked above.
                        if (mWifi.isConnected())
                        {
                            new checkInternet().execute();
                        }
                        else
                        {
                            //save network check in sharesPreference
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                            editor.apply();
                            networkyesorno = false;
                            fetchVideoData();
                        }
                    }
                    else
                    {
                        // Leaves without loading anything; the screen stays empty until
                        // onRequestPermissionsResult handles the user's answer.
                        requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    }
                }
                else
                {
                    if (mWifi.isConnected())
                    {
                        new checkInternet().execute();
                    }
                    else
                    {
                        //save network check in sharesPreference
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                        editor.apply();
                        networkyesorno = false;
                        fetchVideoData();
                    }
                }
            }
            else
            {
                //save network check in sharesPreference
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                editor.apply();
                networkyesorno = false;
                fetchVideoData();
            }
        }
        else
        {
            // Only this check guards mobile against null; the checks below call mobile.isConnected
            // directly.
            if (mWifi.isConnected() || (mobile != null && mobile.isConnected()))
            {
                //check permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Runs only when the outer check passed, so one of the two interfaces was
                        // already seen as connected.
                        if (mWifi.isConnected() || mobile.isConnected())
                        {
                            new checkInternet().execute();
                        }
                        else
                        {
                            //save network check in sharesPreference
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                            editor.apply();
                            networkyesorno = false;
                            fetchVideoData();
                        }
                    }
                    else
                    {
                        requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    }
                }
                else
                {
                    if (mWifi.isConnected() || mobile.isConnected())
                    {
                        new checkInternet().execute();
                    }
                    else
                    {
                        //save network check in sharesPreference
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                        editor.apply();
                        networkyesorno = false;
                        fetchVideoData();
                    }
                }
            }
            else
            {
                //save network check in sharesPreference
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                editor.apply();
                networkyesorno = false;
                fetchVideoData();
            }
        }
    }

    /**
     * Continues checkfilepermission after the storage request: on grant it repeats the SIM and
     * network choice and either probes or shows stored groups; on denial or cancel it leaves for
     * the main screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    int sim_state = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
                    // Same rule as checkfilepermission: an unknown SIM state counts only Wi-Fi.
                    if (sim_state == TelephonyManager.SIM_STATE_UNKNOWN)
                    {
                        if (mWifi.isConnected())
                        {
                            new checkInternet().execute();
                        }
                        else
                        {
                            //save network check in sharesPreference
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                            editor.apply();
                            networkyesorno = false;
                            fetchVideoData();
                        }
                    }
                    else
                    {
                        if (mWifi.isConnected() || mobile.isConnected())
                        {
                            new checkInternet().execute();
                        }
                        else
                        {
                            //save network check in sharesPreference
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("videonetworkisavailable", getResources().getString(R.string.nonetwork));
                            editor.apply();
                            networkyesorno = false;
                            fetchVideoData();
                        }
                    }
                }
                else
                {
                    // Denial resets "fromLogin" to 0, opens the main activity and finishes this
                    // one, so the video screen cannot be used without the permission.
                    Toast.makeText(OZI_Video_Dynamic.this, "Permission was not granted", Toast.LENGTH_SHORT).show();
                    SharedPreferences pref_login = getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref_login.edit();
                    editor1.putInt("fromLogin", 0);
                    editor1.apply();
                    Intent i = new Intent(OZI_Video_Dynamic.this, OZI_N_MainActivity.class);
                    startActivity(i);
                    finish();
                }
                // Returns so the superclass never receives this request code.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling already finishes the activity; the method still continues and
        // writes the flag below.
        super.onBackPressed();

        SharedPreferences pref_login = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = pref_login.edit();
        // Resets "fromLogin" in "MyPref" to 0 whenever the user leaves through back or the home
        // item.
        editor1.putInt("fromLogin", 0);
        editor1.apply();
        finish();

    }

    /**
     * Queries the database with the raw search text and binds a new adapter each time, running on
     * the UI thread for every text change. Any exception is printed and the previous adapter stays
     * in place.
     */
    public void setVideoSearchAdapter(String search)
    {
        try
        {
            //setAdapter bind data to adapter
            List<VideoDataOnline> videodata = ozIdbSub.getVideoBySearch(search);
            rvvideo.setAdapter(new OZI_Video_ItemAdapter(OZI_Video_Dynamic.this, videodata));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
