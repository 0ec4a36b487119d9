/*
 * Shows product images for a zoom view from two arrays that run in parallel: image URLs, and local
 * file names at the same index. Binding decodes the file under the app's external files folder
 * Images/ProductDetails when it exists. Otherwise it loads the URL through Glide with full disk
 * caching. setSelected marks one image as selected and rebinds. Taps are forwarded to the
 * ClickListener only when one was set before binding.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrobex.db.OZIdbSub;

import java.io.File;

public class OZI_P_Zoom_ImageAdapter extends
		RecyclerView.Adapter<OZI_P_Zoom_ImageAdapter.ImageHolder> {
	public LayoutInflater inflater;
	public String directoryPath;
	public ClickListener clickListener;
	public int selected = 0;
	/**
	 * getItemCount uses the length of this array, so imagespath needs at least as many entries or
	 * binding throws ArrayIndexOutOfBoundsException.
	 */
	public String[] images;
	public String[] imagespath;
	public Context contextValue;
	public final OZIdbSub ozIdbSub;


	// data is passed into the constructor
	public OZI_P_Zoom_ImageAdapter(Context context, String[] imageURLs, String[] imageFileNames) {
		this.inflater = LayoutInflater.from(context);
		this.images = imageURLs;
		this.imagespath = imageFileNames;
		contextValue = context;
		ozIdbSub=new OZIdbSub(contextValue);
	}

	// inflates the row layout from xml when needed
	@Override
	public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.ozi_p_zoom_product_image, parent,
				false);
		ImageHolder holder = new ImageHolder(view);

		return holder;
	}

	public void setClickListener(ClickListener clickListener) {

		this.clickListener = clickListener;
	}
	public void setSelected(int select)
	{
		this.selected=select;
		// notifyDataSetChanged rebinds every visible image so the selected state moves to the new
		// index.
		notifyDataSetChanged();
	}

	// total number of rows
	@Override
	public int getItemCount() {

		return images.length;
	}

	@Override
	public void onBindViewHolder(final ImageHolder holder, final int position) {

		// Only the image at index selected is marked selected.
		holder.imageProductList.setSelected(selected == position);

		// For a file name "p1.jpg" this gives <external storage>/Android/data/<package
		// name>/files/Images/ProductDetails/p1.jpg; the shared field is rewritten on each bind.
		directoryPath = Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + contextValue.getPackageName() + File.separator + "files/Images/ProductDetails" + File.separator+imagespath[position];

		File file = new File(directoryPath);

		if(file.exists()) {

			Bitmap bMap = BitmapFactory.decodeFile(directoryPath);
			// Clearing Glide on the reused view stops a pending URL load from later replacing the
			// decoded local bitmap.
			Glide.with(contextValue.getApplicationContext()).clear(holder.imageProductList);
			holder.imageProductList.setImageBitmap(bMap);

		}else {

			Glide.with(contextValue.getApplicationContext())
					.load(images[position])
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.placeholder)
					.fitCenter()
					.into(holder.imageProductList);
		}

		// The handler is attached only while a listener is set; it passes the position captured at
		// bind time.
		if (clickListener != null) {
			holder.imageProductList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					clickListener.clickListener(position);

				}
			});
		}
	}

	/**
	 * Holds the single ImageView, looked up once from ozi_p_zoom_product_image.
	 */
	class ImageHolder extends RecyclerView.ViewHolder {

		public ImageView imageProductList;

		public ImageHolder(View itemView) {
			super(itemView);
			imageProductList = (ImageView) itemView.findViewById(R.id.imageFooter);

		}
	}
	public interface ClickListener {
		public void clickListener(int position);
	}
}
