/*
 * Shows a tab's video list in a RecyclerView with a title, a thumbnail and a download state for
 * each row. When a video has both an offline link and a link ID, binding checks for "<link ID
 * without whitespace>.mp4" under the app's external files folder Videos. A found file is marked
 * "completed" through OZIdbSub and gets a tick; a missing file shows a progress overlay instead.
 * The download icon writes the video's fields into "MyPref" and starts OZI_Video_Download_Service.
 * A row tap goes to a registered ClickListener. With no listener, the tap plays the video in the
 * YouTube standalone player when the stored network flag equals yesnetwork, or in OZI_Video_Player
 * from the local file otherwise. pref and networkstatus are set in onCreateViewHolder, and both
 * tap handlers depend on them.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProgressWheel;
import com.pelrobex.others.TabVideoDataOnline;

import java.io.File;
import java.util.List;

public class OZI_P_TAB_VideoListAdapter extends RecyclerView.Adapter<OZI_P_TAB_VideoListAdapter.VideoViewHolder> {
    public String fontPath;
        public List<TabVideoDataOnline> videoListDetails;
    public ClickListener clickListener;
    public int selected = 0;
    public Context mContext;
    public String url, tempURL;
    /**
     * Shared by binding and the row tap handler and rewritten by each; the handler rebuilds the
     * name from its own position rather than relying on the last bind.
     */
    public String videoNamewithoutspace;
    public SharedPreferences pref;
    public String videoFileName;
    public final OZIdbSub ozIdbSub;

    public String updateTime, oldupdateTime;

    /**
     * networkstatus is read from preferences whenever a holder is created, so rows bound to older
     * holders may have been handed a value read earlier.
     */
    public String networkstatus,tagenabled;

    // data is passed into the constructor
    public OZI_P_TAB_VideoListAdapter(Context context, List<TabVideoDataOnline> data) {

        this.videoListDetails = data;
        mContext=context;
        ozIdbSub=new OZIdbSub(mContext);
    }

    @Override
    public int getItemCount() {

        return videoListDetails.size();
    }

    //OnAttachedToRecyclerView
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    // allows clicks events to be caught
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    public void setSelected(int select)
    {
        this.selected=select;
        notifyDataSetChanged();
    }
    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        // Only the row at index selected is marked selected; setSelected changes the index and
        // rebinds.
        holder.bothimageandtextLayout.setSelected(selected == position);
          tempURL=videoListDetails.get(position).getVideoImageURL();
        // From here on, mContext is the context of the row's view.
        mContext = holder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        videoFileName=videoListDetails.get(position).getVideoLinkID();

        // All whitespace runs are removed: a link ID "ab c" becomes "abc", and then "abc.mp4".
        videoNamewithoutspace=videoFileName.replaceAll("\\s+", "");
        videoNamewithoutspace=videoNamewithoutspace+".mp4";

        String directoryPath= Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Videos" + File.separator+videoNamewithoutspace;

        // The download state only matters when the video has both an offline link and a link ID;
        // otherwise the progress overlay and the tick are hidden.
        if((!videoListDetails.get(position).getVideoOfflineLink().isEmpty())&&(!videoListDetails.get(position).getVideoLinkID().isEmpty())) {

            if (new File(directoryPath).exists()) {
                holder.imageViewProgressbar.setVisibility(View.GONE);
                // The "completed" status is written to the database on every bind that finds the
                // file.
                ozIdbSub.updateVideoOfflineTagDetails(videoListDetails.get(position).getVideoID(),"completed");
                holder.download_confirm.setVisibility(View.VISIBLE);


            }else {
                holder.imageViewProgressbar.setVisibility(View.VISIBLE);
                holder.download_confirm.setVisibility(View.GONE);
            }

        }else
        {
            holder.imageViewProgressbar.setVisibility(View.GONE);
            holder.download_confirm.setVisibility(View.GONE);

        }

        holder.downloadItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.progresswheel.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = pref.edit();

                // The service gets no extras in its Intent; the video's name, link ID, ID and
                // offline link are handed over only through these "MyPref" keys.
                editor.putString("videoName", videoListDetails.get(position).getVideoName().toString());
                editor.putString("videoDownload", mContext.getResources().getString(R.string.downloadstring));
                editor.putString("videoLinkID",videoListDetails.get(position).getVideoLinkID().toString());
                editor.putString("videoID",videoListDetails.get(position).getVideoID().toString());
                editor.putString("videoOffLink",videoListDetails.get(position).getVideoOfflineLink().toString());
                editor.apply();
                Intent i=new Intent(mContext, OZI_Video_Download_Service.class);
                mContext.startService(i);

            }
        });


        holder.videoTitle.setTypeface(custom_font);
        holder.videoTitle.setText(videoListDetails.get(position).getVideoName().toString());

        updateTime=videoListDetails.get(position).getVideoUpdateTime().toString();
        // The stored update time is looked up by video name and must not be null, since
        // equalsIgnoreCase is called on it.
        oldupdateTime=ozIdbSub.getVideoOldUpdateTime(videoListDetails.get(position).getVideoName().toString());

        if(oldupdateTime.equalsIgnoreCase(updateTime)){
            // Both branches load the thumbnail without a disk cache, through the application
            // context.
            Glide.with(mContext.getApplicationContext())
                    .load(tempURL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.placeholder)
                    .fitCenter()
                    .into(holder.image);



        }else{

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


                // The flag compared here was read from preferences when the holder was created;
                // the default is the nonetwork string.
                if(networkstatus.equalsIgnoreCase(mContext.getString(R.string.yesnetwork))){

                        String API_KEY = mContext.getResources().getString(R.string.youtubekey);

                        // When no app can handle the YouTube play intent, the tap does nothing.
                        if(YouTubeIntents.canResolvePlayVideoIntent(mContext)) {

                            // The cast needs the row to live inside an Activity context.
                            Activity activity = (Activity) view.getContext();
                            // The arguments request playback from 0 ms with autoplay on and
                            // lightbox mode off, using the key from the youtubekey resource.
                            Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, API_KEY, videoListDetails.get(position).getVideoLinkID(), 0, true, false);
                            mContext.startActivity(intent);
                        }
                    }else
                    {

                        // Whitespace is stripped from the link ID, as in the path built when binding.
                        videoNamewithoutspace=videoListDetails.get(position).getVideoLinkID().replaceAll("\\s+", "");

                        videoNamewithoutspace=videoNamewithoutspace+".mp4";
                        String directoryPath= Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Videos" + File.separator+videoNamewithoutspace;

                        if(new File(directoryPath).exists()) {



                            Intent i = new Intent(mContext, OZI_Video_Player.class);
                            // Only the bare file name goes to the player, not the full path built
                            // above.
                            i.putExtra("videoFileName", videoNamewithoutspace);
                            mContext.startActivity(i);

                        }else{

                            // The loadingerror message is shown when no file has been downloaded
                            // for this video.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.loadingerror), Toast.LENGTH_SHORT).show();
                        }

                    }
            }
        });
    }
    // inflates the row layout from xml when needed
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row layout is inflated with the parent's context and attached to the parent later by
        // RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_tab_video_n_item, parent, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);

        // sharedPrefs
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The nonetwork resource string is the default when "videonetworkisavailable" has never
        // been stored.
        networkstatus = pref.getString("videonetworkisavailable",mContext.getResources().getString(R.string.nonetwork));

        return videoViewHolder;
    }


    /**
     * Declared static, so holders keep no reference to the adapter.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout bothimageandtextLayout;
        public ImageView image;
        public ImageView downloadItem,download_confirm;
        public TextView videoTitle;
        public ProgressWheel progresswheel;
        public RelativeLayout imageViewProgressbar;

        public VideoViewHolder(View convertView) {
            super(convertView);
            image = (ImageView) convertView.findViewById(R.id.imageView_thumbnail);
            videoTitle = (TextView) convertView.findViewById(R.id.video_title);
            bothimageandtextLayout=(RelativeLayout)convertView.findViewById(R.id.bothimageandtext);
            progresswheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
            // The progress wheel starts hidden and is shown only when the download icon is tapped.
            progresswheel.setVisibility(View.GONE);
            downloadItem = (ImageView) convertView.findViewById(R.id.download_menu);
            imageViewProgressbar = (RelativeLayout) convertView.findViewById(R.id.imageViewProgressbar);
            download_confirm = (ImageView) convertView.findViewById(R.id.download_confirm);

        }

    }
    public interface ClickListener {
        public void clickListener(int position);
    }
}
