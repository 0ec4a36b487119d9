/*
 * Binds a list of VideoDataOnline items to RecyclerView rows. Each row shows a title, a Glide
 * thumbnail and a download state. The state comes from checking for "<link ID>.mp4" under the
 * app's external files/Videos folder. The download button writes the row's details into the
 * "MyPref" SharedPreferences and starts OZI_Video_Download_Service, which reads them back. A row
 * click goes either to a registered ClickListener or to playback. Playback uses the YouTube
 * standalone player when the stored network flag says online, and OZI_Video_Player on the local
 * file otherwise. onCreateViewHolder sets pref and networkstatus, which the click handlers set up
 * in onBindViewHolder depend on.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProgressWheel;
import com.pelrobex.others.VideoDataOnline;

import java.io.File;
import java.util.List;

public class OZI_VideoListAdapter extends RecyclerView.Adapter<OZI_VideoListAdapter.VideoViewHolder> {

    /**
     * Index of the highlighted row; onBindViewHolder marks a row's layout selected only when its
     * position equals this, so the default 0 highlights the first row.
     */
    public int selected = 0;

    public List<VideoDataOnline> videoListDetails;
    public Context mContext;
    /**
     * Scratch fields shared by every row: each bind and each offline click overwrites them, so
     * they only hold the values of the last row touched. The click handlers re-read the list by
     * position instead.
     */
    public String url, tagenabled, networkstatus, tempURL, videoFileName, videoNamewithoutspace, fontPath, oldupdateTime, updateTime;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView always runs before a holder is bound, so
     * the download click can use it.
     */
    public SharedPreferences pref;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * after a notify call.
     */
    public OZI_VideoListAdapter(Context context, List<VideoDataOnline> videoList) {

        this.videoListDetails = videoList;
        this.mContext = context;

        // Database helper used while binding to mark finished downloads and to read each video's
        // stored update time.
        ozIdbSub = new OZIdbSub(mContext);

    }

    @Override
    public int getItemCount() {
        return videoListDetails.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Caches the row's views once per inflated row; the progress wheel starts hidden and is only
     * shown by a download click.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView videoTitle;
        public ImageView image, download_confirm, downloadItem;
        public RelativeLayout bothimageandtextLayout;
        public RelativeLayout imageViewProgressbar;
        public ProgressWheel progresswheel;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            image = (ImageView) itemView.findViewById(R.id.imageView_thumbnail);
            bothimageandtextLayout = (RelativeLayout) itemView.findViewById(R.id.bothimageandtext);
            downloadItem = (ImageView) itemView.findViewById(R.id.download_menu);
            imageViewProgressbar = (RelativeLayout) itemView.findViewById(R.id.imageViewProgressbar);
            progresswheel=(ProgressWheel) itemView.findViewById(R.id.progress_wheel);
            progresswheel.setVisibility(View.GONE);
            download_confirm = (ImageView) itemView.findViewById(R.id.download_confirm);
        }
    }

    public ClickListener clickListener;

    /**
     * The listener is chosen when a row is bound, so rows already on screen keep their old click
     * handler until they are rebound.
     */
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickListener(int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and sets the new one.
     */
    public void setSelected(int position) {
        this.selected = position;
        this.notifyDataSetChanged();
    }

    public final OZIdbSub ozIdbSub;

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        holder.bothimageandtextLayout.setSelected(selected == position);
        tempURL = videoListDetails.get(position).getVideoImageURL();

        // Replaces the constructor's context with the row view's context, which the click handlers
        // later use to start activities and the service.
        mContext = holder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        // The video ID, not the link ID, is the database key, matching the videoID key the
        // download service stores under.
        videoFileName = videoListDetails.get(position).getVideoID().toString();
        // The local file name is the link ID with all whitespace removed plus ".mp4", for example
        // "ab 12" becomes "ab12.mp4".
        videoNamewithoutspace = videoListDetails.get(position).getVideoLinkID().replaceAll("\\s+", "");
        videoNamewithoutspace = videoNamewithoutspace + ".mp4";

        // Same location the service downloads to: <external
        // storage>/Android/data/<package>/files/Videos/<link ID without spaces>.mp4.
        String srcPath = Environment.getExternalStorageDirectory() +
                File.separator + "Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Videos" + File.separator + videoNamewithoutspace;
        // An empty offline link means the video can't be downloaded, so the download overlay and
        // the tick stay hidden.
        if (videoListDetails.get(position).getVideoOfflineLink().equalsIgnoreCase("")) {
            holder.imageViewProgressbar.setVisibility(View.GONE);
            holder.download_confirm.setVisibility(View.GONE);
        } else {
            // A present file counts as a finished download, so its database tag is set to
            // "completed" each time the row is bound and the tick is shown. Otherwise the overlay
            // offering the download stays visible.
            if (new File(srcPath).exists()) {
                holder.imageViewProgressbar.setVisibility(View.GONE);
                ozIdbSub.updateVideoOfflineTagDetails(videoFileName, "completed");
                holder.download_confirm.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewProgressbar.setVisibility(View.VISIBLE);
                holder.download_confirm.setVisibility(View.GONE);
            }

        }
        holder.downloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The wheel is shown on click and is not hidden again by this class; a rebind of
                // the row keeps the holder's last wheel state.
                holder.progresswheel.setVisibility(View.VISIBLE);
                // These keys are the ones the service reads in onStartCommand. Setting
                // "videoDownload" to the downloadstring resource sends the service down its
                // start-download branch.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("videoName", videoListDetails.get(position).getVideoName().toString());
                editor.putString("videoDownload", mContext.getResources().getString(R.string.downloadstring));
                editor.putString("videoID", videoListDetails.get(position).getVideoID().toString());
                editor.putString("videoLinkID", videoListDetails.get(position).getVideoLinkID());
                editor.putString("videoOffLink", videoListDetails.get(position).getVideoOfflineLink().toString());
                editor.apply();
                // Each click starts the service again; every onStartCommand re-reads the
                // preferences, so the latest click's values are used.
                Intent service = new Intent(mContext, OZI_Video_Download_Service.class);
                mContext.startService(service);
            }
        });


        holder.videoTitle.setTypeface(tf);
        holder.videoTitle.setText(videoListDetails.get(position).getVideoName().toString());

        // Compares the list's update time with the one stored for this video name. Both branches
        // issue the same Glide request without disk caching, with a placeholder until the image
        // loads.
        updateTime = videoListDetails.get(position).getVideoUpdateTime().toString();
        oldupdateTime = ozIdbSub.getVideoOldUpdateTime(videoListDetails.get(position).getVideoName().toString());
        if (oldupdateTime.equalsIgnoreCase(updateTime)) {
            Glide.with(mContext.getApplicationContext())
                    .load(tempURL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.placeholder)
                    .fitCenter()
                    .into(holder.image);
        } else {
            Glide.with(mContext.getApplicationContext())
                    .load(tempURL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.placeholder)
                    .fitCenter()
                    .into(holder.image);
        }

        // A registered clickListener takes the row click; otherwise the row plays the video.
        if (clickListener != null) {
            holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickListener.clickListener(position);

                }
            });

        } else
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // networkstatus was read when the holder was created and defaults to the nonetwork
                // string. If the YouTube app can't resolve the play intent, the click does
                // nothing.
                if (networkstatus.equalsIgnoreCase(mContext.getString(R.string.yesnetwork))) {
                    String key = mContext.getResources().getString(R.string.youtubekey);
                    if (YouTubeIntents.canResolvePlayVideoIntent(mContext)) {
                        Activity activity = (Activity) view.getContext();
                        // Plays the link ID from 0 ms with autoplay on and lightbox mode off,
                        // passing the youtubekey resource as developer key.
                        mContext.startActivity(YouTubeStandalonePlayer.createVideoIntent(activity, key, videoListDetails.get(position).getVideoLinkID(), 0, true, false));

                    }

                } else {
                    // Offline playback rebuilds the same file name as the bind step and passes
                    // only that name to OZI_Video_Player.
                    videoFileName = videoListDetails.get(position).getVideoLinkID();
                    videoNamewithoutspace = videoFileName.replaceAll("\\s+", "");
                    videoNamewithoutspace = videoNamewithoutspace + ".mp4";

                    String videoPath = Environment.getExternalStorageDirectory() +
                            File.separator + "Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Videos" + File.separator + videoNamewithoutspace;
                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        Intent offline_video_play = new Intent(mContext, OZI_Video_Player.class);
                        offline_video_play.putExtra("videoFileName", videoNamewithoutspace);
                        mContext.startActivity(offline_video_play);

                    } else {
                        Toast.makeText(mContext,mContext.getResources().getString(R.string.loadingerror),Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }

    @Override
    public OZI_VideoListAdapter.VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ozi_video_items, viewGroup, false);
        VideoViewHolder pvh = new VideoViewHolder(itemView);

        pref = viewGroup.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Read once per created holder, so a change to the stored network flag only reaches newly
        // created holders.
        networkstatus = pref.getString("videonetworkisavailable", mContext.getResources().getString(R.string.nonetwork));
        return pvh;

    }

}
