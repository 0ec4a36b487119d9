package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrobex.others.MainMenu;

import java.util.List;

/**
 * Drawer list of the main menus: the menu name and its "menu_<id>" icon. Taps are handled by the
 * activity.
 */
public class OZI_N_MainAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public List<MainMenu> mainmenus;
	public Activity activity;
	public Typeface typeface;

	public OZI_N_MainAdapter(Activity activity, List<MainMenu> mainmenus) {
		this.activity = activity;
		this.mainmenus = mainmenus;
		this.inflater = LayoutInflater.from(activity);
		typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
	}

	@Override
	public int getCount() {
		return mainmenus.size();
	}

	@Override
	public Object getItem(int position) {
		return mainmenus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// findViewById runs only when a row is inflated. A reused row gets its views back from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ozi_n_main_item, parent, false);
			holder = new Holder();
			holder.menuName = (TextView) convertView.findViewById(R.id.menuName);
			holder.menuIcon = (ImageView) convertView.findViewById(R.id.menuIcon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MainMenu mainMenu = mainmenus.get(position);
		holder.menuName.setTypeface(typeface);
		holder.menuName.setText(mainMenu.MenuName);
		// The icon is looked up by the stored IMGID ("menu_<id>"), as the activity does for the
		// submenu background; an unknown name gives 0 and the row shows no icon.
		int imageid = activity.getResources().getIdentifier("@drawable/" + mainMenu.IMGID, "drawable", activity.getPackageName());
		if (imageid != 0) {
			// VISIBLE is set again because a recycled row may have been hidden by an earlier bind.
			holder.menuIcon.setVisibility(View.VISIBLE);
			holder.menuIcon.setImageResource(imageid);
		} else {
			holder.menuIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class Holder {
		public TextView menuName;
		public ImageView menuIcon;
	}
}
