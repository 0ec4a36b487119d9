/*
 * Plain string holder for one video group's name, id, description, image address and priority,
 * filled by the constructor and read or replaced through public fields or accessors that share the
 * same storage; nothing is parsed or checked.
 */
package com.pelrobex.others;

public class VideoGroupDataOnline {

	public String groupName=null;
	public String groupID=null;
	public String groupDescription=null;
	public String groupImageURL=null;
	public String groupPriority=null;
	
	/**
	 * Name comes before id here, while the video record takes its id first; all five parameters
	 * are strings, so a mixed-up order still compiles.
	 */
	public VideoGroupDataOnline(String groupName, String groupID, String groupDescription, String groupImageURL,
								String groupPriority) {
		super();
		this.groupName = groupName;
		this.groupID = groupID;
		this.groupDescription = groupDescription;
		this.groupImageURL = groupImageURL;
		this.groupPriority = groupPriority;
	}

	public String getGroupDescription() {
		return groupDescription;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getGroupImageURL() {
		return groupImageURL;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupPriority() {
		return groupPriority;
	}

	public void setGroupDescription(String groupDescription) {
		this.groupDescription = groupDescription;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupImageURL(String groupImageURL) {
		this.groupImageURL = groupImageURL;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPriority(String groupPriority) {
		this.groupPriority = groupPriority;
	}
}
