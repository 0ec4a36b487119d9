/*
 * Shows one product image in a zoomable view inside a fragment. onCreateView inflates the layout
 * and configures pinch and double-tap zoom with rotation turned off. It attaches the click
 * listener only if setOnClickListener was called before the view was created. onViewCreated then
 * reads the image file name and URL from the fragment arguments. It shows the local file from the
 * ProductDetails images folder when that file exists, and otherwise loads the URL through Glide
 * with a placeholder.
 */
package com.pelrobex.ozoneindia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class OZI_P_ImageFragment extends Fragment {

    public GestureImageView imageView;
    /**
     * Must be set before onCreateView runs; a listener set later is stored but never attached to
     * any view.
     */
    public View.OnClickListener clickListener;
    public String directoryPath;

    /*Initialize widgets*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ozi_p_fragment_image, container, false);
        imageView = (GestureImageView) rootView.findViewById(R.id.imageProduct);

        /*Image Zoom effect properties*/
        GestureController controller = imageView.getController();
        Settings settings = controller.getSettings();
        // Zoom is capped at 4x and a double tap jumps to 2x; rotation is off, panning cannot
        // overscroll past the edges, and the image fits inside the view, centred.
        settings.setMaxZoom(4.0f).setDoubleTapZoom(2.0f).setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true).setRotationEnabled(false).setRestrictRotation(false).setOverscrollDistance(0f, 0f).setOverzoomFactor(2f).setFillViewport(false).setFitMethod(Settings.Fit.INSIDE).setGravity(Gravity.CENTER);

        if (clickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the image view as the source; taps on the surrounding root reach the
                    // same listener with the root view as the source.
                    clickListener.onClick(imageView);

                }
            });
            rootView.setOnClickListener(clickListener);
        }
        return rootView;
    }

    /*Load the image named in the arguments, from local storage or the URL*/
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The file name forms the local path, and the URL is used only when that file is absent.
        String imageFileName = args.getString("imageResource");
        String imageURL = args.getString("imageURL");

        directoryPath = Environment.getExternalStorageDirectory()
                + File.separator + "Android/data"
                + File.separator + getActivity().getPackageName()
                + File.separator + "files/Images/ProductDetails"
                + File.separator  + imageFileName;

        File f =  new File(directoryPath);
        if(f.exists()) {
            // Decodes at full size, unlike the thumbnails in the image list, since this view can
            // zoom in to 4x.
            Bitmap bitmap = BitmapFactory.decodeFile(directoryPath);
            imageView.setImageBitmap(bitmap);
        }
        else
        {
            Log.e("Value","!! File Exists");

            // Glide is tied to this fragment's lifecycle, so the request stops with the fragment,
            // and the full disk cache spares later views of the same URL a refetch.
            Glide.with(this)
                    .load(imageURL)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .fitCenter()
                    .into(imageView);
        }
                super.onViewCreated(view, savedInstanceState);
    }

    /*click listener*/
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
