/*
 * Lists one group's video categories as expandable bars in a RecyclerView. Each bar holds a nested
 * RecyclerView of that category's videos, read from OZIdbSub and shown by OZI_Video_ItemAdapter.
 * selected holds one flag per category and at most one is true. A tap clears all flags and sets
 * the tapped one unless it was already open. notifyDataSetChanged then rebinds every bar, and
 * handleVideoGroup applies the matching visibility and arrow. The flag array's length is fixed at
 * construction, so the list should not grow afterwards.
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

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;
import com.pelrobex.others.Video_Category_Data;

import java.util.Arrays;
import java.util.List;

public class OZI_VideoCategoryNameAdapter extends RecyclerView.Adapter<OZI_VideoCategoryNameAdapter.ViewHolder>
{

    public Context mContext;
    /**
     * Indexed by adapter position; its size is taken from the list once in the constructor.
     */
    public final boolean selected[] ;
    public String fontPath;
    public List<Video_Category_Data> videoCategoryNameList;
    public final OZIdbSub ozIdbSub;

    public OZI_VideoCategoryNameAdapter(Context context, List<Video_Category_Data> videoCategoryNameList)  {

        this.mContext = context;
        this.videoCategoryNameList = videoCategoryNameList;
        fontPath="fonts/Roboto-Regular.ttf";
        ozIdbSub = new OZIdbSub(mContext);
        selected = new boolean[videoCategoryNameList.size()];
        Arrays.fill( selected, false);

    }

    /**
     * Applied on every bind, because a recycled holder may still show another bar's open or closed
     * state.
     */
    private void handleVideoGroup(ViewHolder holder, int position)
    {

        if( selected[position]){
            holder.rvVideo.setVisibility(View.VISIBLE);
            holder.imgDropdown.setImageResource(R.drawable.arrow_up);
        } else{
            holder.rvVideo.setVisibility(View.GONE);
            holder.imgDropdown.setImageResource(R.drawable.arrow_down);
        }

    }

    @Override
    public int getItemCount()
    {
        return videoCategoryNameList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        Typeface type  = Typeface.createFromAsset(mContext.getAssets(),fontPath);
        holder.textCategoryName.setTypeface(type);

        holder.textCategoryName.setText(videoCategoryNameList.get(position).getCategoryName());

       // The database query and a new nested adapter are made on every bind, so collapsed bars
       // reload their videos too.
       List<VideoDataOnline> videoData = ozIdbSub.getVideoByGroupAndCategory(videoCategoryNameList.get(position).getGroupName(),
                videoCategoryNameList.get(position).getCategoryName());

        holder.rvVideo.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvVideo.setHasFixedSize(true);
        holder.rvVideo.setAdapter(new OZI_Video_ItemAdapter(mContext, videoData));

        handleVideoGroup(holder, position);

        // A fresh listener is set on each bind, so the position it captures stays that of the bar
        // bound last.
        holder.layoutRoot.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {

                if( selected[position]) {

                    Arrays.fill(selected, false);
                    holder.rvVideo.setVisibility(View.GONE);
                    holder.imgDropdown.setImageResource(R.drawable.arrow_down);
                    selected[position] = false;
                } else {

                    // Clearing all flags before setting one closes any other open bar, keeping at
                    // most one open.
                    Arrays.fill(selected, false);
                    holder.rvVideo.setVisibility(View.VISIBLE);
                    holder.imgDropdown.setImageResource(R.drawable.arrow_up);
                    selected[position] = true;

                }
                // Rebinding all bars lets handleVideoGroup collapse the bar that was open before.
                notifyDataSetChanged();

            }
        });

    }


    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent without attaching gives the row RecyclerView's layout
        // params.
        View view = inflater.inflate(R.layout.ozi_video_category_bar, parent, false);


        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textCategoryName;
        public ImageView imgDropdown;
        public RecyclerView rvVideo;
        public LinearLayout layoutRoot;


        public ViewHolder(View itemView) {
            super(itemView);
            textCategoryName=   itemView.findViewById(R.id.textCategoryName);
            imgDropdown = itemView.findViewById(R.id.imgDropdown);
            rvVideo = itemView.findViewById(R.id.rvVideoItem);
            layoutRoot = itemView.findViewById(R.id.layoutRoot);
        }

    }

}
