/*
 * Feeds an ExpandableListView from a list of header strings and a map from each header to its
 * child strings, looking children up by header text on every call. Group and child ids are just
 * positions, and hasStableIds is false. A click on a child row forwards the child's text and
 * positions to the GetDetails callback; this adapter sets no click handler on headers.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelrobex.others.GetDetails;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer list of the sub-menus of one main menu, with their own sub-menus as children. The header
 * list and the child map are the activity's own objects, filled in place before a notify.
 */
public class OZI_N_ExpandableListAdapter extends BaseExpandableListAdapter {

	public Context context;
	public List<String> listDataHeader;
	public HashMap<String, List<String>> listDataChild;
	public GetDetails getDetails;
	public LayoutInflater inflater;
	public Typeface typeface;

	public OZI_N_ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild, GetDetails getDetails) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.getDetails = getDetails;
		this.inflater = LayoutInflater.from(context);
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every header must have a key in the map, or get returns null and this throws. Two equal
		// header strings share one child list.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within a group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is, so the typeface and text are set again on every
			// bind to replace another group's text.
			convertView = inflater.inflate(R.layout.ozi_n_list_group, parent, false);
		}
		TextView listHeader = (TextView) convertView.findViewById(R.id.listHeader);
		listHeader.setTypeface(typeface);
		listHeader.setText((String) getGroup(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ozi_n_list_item, parent, false);
		}
		final String childText = (String) getChild(groupPosition, childPosition);
		TextView listItem = (TextView) convertView.findViewById(R.id.listItem);
		listItem.setTypeface(typeface);
		listItem.setText(childText);
		// A new listener is set on every bind and replaces the one from the row's earlier
		// position, so a recycled row never fires for its old child.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The child position goes before the group position: that is the order
				// OZI_N_MainActivity.openchild reads them in.
				getDetails.openchild(childText, childPosition, groupPosition);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
