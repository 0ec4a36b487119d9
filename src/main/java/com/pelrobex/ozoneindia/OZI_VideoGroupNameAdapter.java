/*
 * Top level of the video menu: each group bar shows the group's name and image and expands to a
 * nested list. When the group has more than one category, the nested list uses
 * OZI_VideoCategoryNameAdapter, whose bars expand to videos. Otherwise it lists the group's videos
 * directly with OZI_Video_ItemAdapter, querying with an empty category name. As in the category
 * adapter, selected keeps at most one group open. A tap rewrites the flags and
 * notifyDataSetChanged rebinds every bar through handleVideoGroup.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;
import com.pelrobex.others.VideoGroupDataOnline;
import com.pelrobex.others.Video_Category_Data;

import java.util.Arrays;
import java.util.List;

public class OZI_VideoGroupNameAdapter extends RecyclerView.Adapter<OZI_VideoGroupNameAdapter.ViewHolder>
{

    public Context mContext;
    /**
     * One open flag per group, sized once from the list in the constructor; all start closed.
     */
    public final boolean selected[] ;
    public String fontPath;
    public List<VideoGroupDataOnline> videoGroupNameList;
    public List<Video_Category_Data> videoCategoryList;
    public final OZIdbSub ozIdbSub;

    public OZI_VideoGroupNameAdapter(Context context, List<VideoGroupDataOnline> videoGroupNameList)  {

        this.mContext = context;
        this.videoGroupNameList = videoGroupNameList;

        fontPath="fonts/Roboto-Regular.ttf";

        ozIdbSub = new OZIdbSub(mContext);
        selected = new boolean[this.videoGroupNameList.size()];
        Arrays.fill( selected, false);

    }

    /**
     * Sets the nested list's visibility and the dropdown icon from the flag, undoing whatever
     * state a recycled holder still shows.
     */
    private void handleVideoGroup(ViewHolder holder, int position)
    {

        if( selected[position]){
            holder.rvCategoryItem.setVisibility(View.VISIBLE);
            holder.imgDropdown.setImageResource(R.drawable.icon_dropup);
        } else{
            holder.rvCategoryItem.setVisibility(View.GONE);
            holder.imgDropdown.setImageResource(R.drawable.icon_dropdown);
        }

    }

    @Override
    public int getItemCount()
    {
        return videoGroupNameList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        Typeface type  = Typeface.createFromAsset(mContext.getAssets(),fontPath);
        holder.textMenuDetail.setTypeface(type);

        // The group image is loaded without Glide's disk cache and scaled to fit inside the view.
        Glide.with(mContext)
                .load(videoGroupNameList.get(position).getGroupImageURL())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .fitCenter()
                .into(holder.imageMenuDetails);

        holder.textMenuDetail.setText(videoGroupNameList.get(position).getGroupName());
        // Categories are queried by group name on every bind; a group with two categories gets the
        // category bars.
        List<Video_Category_Data> videoCategory = ozIdbSub.getVideoCategory(videoGroupNameList.get(position).getGroupName());
        // Several categories get their own expandable list, otherwise the videos are shown directly
        if (videoCategory.size() > 1)
        {

            holder.rvCategoryItem.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvCategoryItem.setHasFixedSize(true);
            holder.rvCategoryItem.setAdapter(new OZI_VideoCategoryNameAdapter(mContext, videoCategory));

        } else
        {
            // A count of zero or one lands here, so a single-category group shows its videos with
            // no category bar between.
            List<VideoDataOnline> videoData = ozIdbSub.getVideoByGroupAndCategory(videoGroupNameList.get(position).getGroupName(), "");

            holder.rvCategoryItem.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rvCategoryItem.setHasFixedSize(true);
            holder.rvCategoryItem.setAdapter(new OZI_Video_ItemAdapter(mContext, videoData));

        }


        handleVideoGroup(holder, position);

        holder.layoutRoot.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {

                // Tapping an open group closes it; tapping a closed one closes all others and
                // opens it.
                if( selected[position]) {

                    Arrays.fill(selected, false);

                    holder.rvCategoryItem.setVisibility(View.GONE);
                    holder.imgDropdown.setImageResource(R.drawable.icon_dropdown);
                    selected[position] = false;
                } else {

                    Arrays.fill(selected, false);
                    holder.rvCategoryItem.setVisibility(View.VISIBLE);
                    holder.imgDropdown.setImageResource(R.drawable.icon_dropup);
                    selected[position] = true;

                }
                // Every visible bar is rebound, so a previously open group collapses through
                // handleVideoGroup.
                notifyDataSetChanged();

            }
        });

    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ozi_video_n_bar, parent, false);


        return new ViewHolder(view);
    }

    /**
     * Holds each bar's name, image, dropdown arrow, nested list and the clickable root layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textMenuDetail;
        public ImageView imageMenuDetails,imgDropdown;
        public RecyclerView rvCategoryItem;
        public LinearLayout layoutRoot;

                public ViewHolder(View itemView) {
                    super(itemView);
                    textMenuDetail=   itemView.findViewById(R.id.textMenuDetail);
                    imageMenuDetails=  itemView.findViewById(R.id.menuIdImage);
                    imgDropdown = itemView.findViewById(R.id.imgDropdown);
                    rvCategoryItem = itemView.findViewById(R.id.rvCategoryItem);

                    layoutRoot = itemView.findViewById(R.id.layoutRoot);
                }

    }

}
