/*
 * Plays a downloaded mp4 full-screen. The file name arrives in the "videoFileName" extra and is
 * joined onto the same external files/Videos path the list adapter checks. onCreate sizes the
 * VideoView to the display, attaches playback controls and starts playing; onPause pauses and
 * onDestroy stops playback.
 */
package com.pelrobex.ozoneindia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class OZI_Video_Player  extends AppCompatActivity {


    public VideoView myVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_video_player);
        Intent intent = this.getIntent();
        String videoName = intent.getStringExtra("videoFileName");
        String fileName = Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + getPackageName() + File.separator + "files/Videos" + File.separator + videoName;
        myVideoView = (VideoView) findViewById(R.id.ozivideoview);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Width and height come from the default display's pixel size, so the video fills the
        // screen.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The cast requires the VideoView's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) myVideoView.getLayoutParams();
        lp.width = displaymetrics.widthPixels;
        lp.height = displaymetrics.heightPixels;
        lp.leftMargin = 0;
        myVideoView.setLayoutParams(lp);
        myVideoView.setVideoPath(fileName);
        myVideoView.setMediaController(new MediaController(this));
        myVideoView.requestFocus();
        myVideoView.start();



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myVideoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        myVideoView.pause();
    }


}
