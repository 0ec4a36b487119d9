/*
 * Backs a list of size attribute rows. Each row hides its attribute label. The visible text of
 * every row is the value OZIdbSub.getsizeAttributeValue returns for the product code and name
 * stored in the "MyPref" preferences, so all rows show the same value for the current product.
 * Rows are reused through a Holder kept in the view's tag.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrobex.db.OZIdbSub;

import java.util.ArrayList;

public class OZI_P_Size_AttributesAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	public ArrayList<String> attributes;

	public SharedPreferences pref;

	/**
	 * Overwritten on each getView call with the value looked up for the current product.
	 */
	public String valueforinsert;
	public String fontPath;

	public final OZIdbSub ozil;
	public Context contextvalue;
	public String fontPath2;

	public OZI_P_Size_AttributesAdapter(Context context, ArrayList<String> attributes) {
		this.inflater = LayoutInflater.from(context);
		this.attributes = attributes;
		pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		ozil = new OZIdbSub(context);
		fontPath = "fonts/Roboto-Regular.ttf";
		fontPath2 = "fonts/RobotoCondensed-Bold.ttf";
		contextvalue=context;
	}

	@Override
	public int getCount() {

		return attributes.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A ViewHolder keeps references to children views to avoid unnecessary
		// calls
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ozi_p_attribute_item, parent, false);
		}

		// A newly inflated view has no tag, so a Holder is built once per view, and a recycled
		// view reuses its existing Holder.
		holder = (Holder) convertView.getTag();
		if (holder == null) {
			holder = new Holder();
			holder.textattributetext = (TextView) convertView.findViewById(R.id.labelattributetext);
			holder.textattributeselected = (TextView) convertView.findViewById(R.id.labelattributeselected);
			convertView.setTag(holder);
		}
		// Both typefaces are loaded from assets on each getView call.
		Typeface custom_font = Typeface.createFromAsset(contextvalue.getAssets(), fontPath);
		Typeface custom_font2 = Typeface.createFromAsset(contextvalue.getAssets(), fontPath2);

		holder.textattributetext.setTypeface(custom_font);
		holder.textattributeselected.setTypeface(custom_font);

		// The label is hidden but still given the attribute text; getItem returns that same
		// string.
		holder.textattributetext.setVisibility(View.GONE);
		holder.textattributetext.setText(attributes.get(position));

		// When the keys are missing, the black_economy string resource is used for both the code
		// and the name.
		String productCode = pref.getString("productCode", convertView.getResources().getString(R.string.black_economy));
		String productName = pref.getString("productName", convertView.getResources().getString(R.string.black_economy));
		// The database lookup runs once for every row on every getView call.
		valueforinsert=ozil.getsizeAttributeValue(productCode,productName);

		holder.textattributeselected.setText(valueforinsert);
		return convertView;
	}

	@Override
	public String getItem(int position) {

		return attributes.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions double as ids, so ids are not stable across changes to the list.
		return position;
	}

	class Holder {

		public TextView textattributetext;
		public TextView textattributeselected;
	}

}
