/*
 * Shows one product's images full screen, with a strip of thumbnails that stays in step with the
 * pager. The product name, productID and fallback imageName come from MyPref. The image rows come
 * from OZIdbSub and are flattened into two parallel arrays. Both the pager's fragments and the
 * thumbnail adapter read these arrays by position. A thumbnail tap moves the pager, and each page
 * selection marks the matching thumbnail, so selection always flows from the pager to the strip.
 */
package com.pelrobex.ozoneindia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.D_ImageDetails;
import com.pelrobex.utils.CommonMethod;

import java.util.ArrayList;

/**
 * The product page's images full screen, one zoomable OZI_P_ImageFragment per page, with a strip of
 * thumbnails below. The product is the one the page wrote into MyPref; the first page shown is the
 * intent extra "current".
 */
public class OZI_P_ImageViewerActivity extends AppCompatActivity {

    public Toolbar mActionBar;
    public ViewPager imagePager;
    public RecyclerView thumbnailView;
    public OZI_P_Zoom_ImageAdapter zoomImageAdapter;
    public String[] imageURLs, imageFileNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_p_image_viewer);

        // Records that the viewer was opened; the bundle carries only the screen name and
        // "onCreate".
        Bundle params = new Bundle();
        params.putString("OZI_P_ImageViewerActivity", "onCreate");
        CommonMethod.logEvent(params, OZI_P_ImageViewerActivity.this, "OZI_P_ImageViewerActivity");

        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow closes this screen instead of navigating to a parent activity.
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        getSupportActionBar().setTitle(pref.getString("productName", ""));
        // The same images as the product page: the stored ones, else the product's list image
        ArrayList<D_ImageDetails> images = new OZIdbSub(this).getImageDetails(pref.getString("productID", ""));
        // With no stored rows, one row is built from the stored imageName, so the arrays always
        // hold at least one entry and the pager has at least one page.
        if (images.isEmpty()) {
            images.add(new D_ImageDetails(null, pref.getString("imageName", null), null, null, null, null));
        }
        // Index i in both arrays describes the same image; getItem and OZI_P_Zoom_ImageAdapter
        // both rely on that pairing.
        imageURLs = new String[images.size()];
        imageFileNames = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imageURLs[i] = images.get(i).getImageurl();
            imageFileNames[i] = images.get(i).getImagePath();
        }

        imagePager = (ViewPager) findViewById(R.id.imagePager);
        // The state adapter lets only the visible page's fragment reach the resumed state, and it
        // can drop fragments that are off screen.
        imagePager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each page fragment receives its image's file name and URL as arguments under
                // these two keys.
                args.putString("imageResource", imageFileNames[position]);
                args.putString("imageURL", imageURLs[position]);
                OZI_P_ImageFragment fragment = new OZI_P_ImageFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return imageURLs.length;
            }
        });

        thumbnailView = (RecyclerView) findViewById(R.id.thumbnailView);
        thumbnailView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zoomImageAdapter = new OZI_P_Zoom_ImageAdapter(this, imageURLs, imageFileNames);
        // A tap only moves the pager; the thumbnail highlight is updated by the page-change
        // listener below, not here.
        zoomImageAdapter.setClickListener(new OZI_P_Zoom_ImageAdapter.ClickListener() {
            @Override
            public void clickListener(int position) {
                imagePager.setCurrentItem(position);
            }
        });
        thumbnailView.setAdapter(zoomImageAdapter);
        // This listener is registered before the initial setCurrentItem, so a start page other
        // than 0 is highlighted through it.
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                zoomImageAdapter.setSelected(position);
            }
        });

        // The requested start page is capped at the last page, e.g. "current" = 5 with 3 images
        // gives page 2; a missing extra gives page 0.
        int current = Math.min(getIntent().getIntExtra("current", 0), imageURLs.length - 1);
        imagePager.setCurrentItem(current);
        // Moving to page 0, where the pager already is, fires no onPageSelected, so the thumbnail
        // is marked here explicitly.
        zoomImageAdapter.setSelected(current);
    }
}
