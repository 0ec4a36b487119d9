/*
 * Pairs a group name with a category name; there are no setters, though both public fields can
 * still be written directly.
 */
package com.pelrobex.others;

public class Video_Category_Data {
	
	public String groupName=null;
	public String categoryName=null;
	
	public Video_Category_Data(String groupName, String categoryName) {
		super();
		this.groupName = groupName;
		this.categoryName = categoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getGroupName() {
		return groupName;
	}
}
