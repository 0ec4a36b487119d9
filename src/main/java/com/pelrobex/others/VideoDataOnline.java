/*
 * Plain holder for one video record whose thirteen values are all kept as strings, including the
 * active flag, priority and update time, so nothing is parsed or checked here. Callers fill it
 * through the constructor, then read or change single values through either the public fields or
 * the matching accessors. Both paths touch the same field, so a change made one way is seen the
 * other way.
 */
package com.pelrobex.others;

public class VideoDataOnline {
	
	/**
	 * Each field starts as null and the only constructor then overwrites all of them, so a null
	 * seen later means the caller passed null or a setter stored it.
	 */
	public String videoID=null;
	public String groupID=null;
	public String groupName=null;
	public String videoName=null;
	public String videoDescription=null;
	public String videoImageURL=null;
	public String videoLink=null;
	public String videoLinkID=null;
	public String videoOfflineLink=null;
	/**
	 * Kept as text rather than a boolean or number, as are the priority and update time below;
	 * code that needs a flag, an order or a time has to convert the string itself.
	 */
	public String videoIsActive=null;
	public String videoPriority=null;
	public String videoUpdateTime=null;
	public String videoFileName=null;
	
	/**
	 * Parameter order matches the field order above. All thirteen parameters are strings, so
	 * swapping two arguments still compiles and stores the values in the wrong fields.
	 */
	public VideoDataOnline(String videoID, String groupID, String groupName, String videoName, String videoDescription,
						   String videoImageURL, String videoLink, String videoLinkID, String videoOfflineLink,
						   String videoIsActive, String videoPriority, String videoUpdateTime, String videoFileName) {
		super();
		this.videoID = videoID;
		this.groupID = groupID;
		this.groupName = groupName;
		this.videoName = videoName;
		this.videoDescription = videoDescription;
		this.videoImageURL = videoImageURL;
		this.videoLink = videoLink;
		this.videoLinkID = videoLinkID;
		this.videoOfflineLink = videoOfflineLink;
		this.videoIsActive = videoIsActive;
		this.videoPriority = videoPriority;
		this.videoUpdateTime = videoUpdateTime;
		this.videoFileName = videoFileName;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getVideoDescription() {
		return videoDescription;
	}

	public String getVideoID() {
		return videoID;
	}

	public String getVideoImageURL() {
		return videoImageURL;
	}

	public String getVideoIsActive() {
		return videoIsActive;
	}

	public String getVideoLink() {

		return videoLink;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoPriority() {
		return videoPriority;
	}

	public String getVideoUpdateTime() {
		return videoUpdateTime;
	}

	public String getVideoFileName() {
		return videoFileName;
	}

	public String getVideoLinkID() {
		return videoLinkID;
	}

	public String getVideoOfflineLink() {
		return videoOfflineLink;
	}

	/**
	 * Setters replace the stored value with no check, so null or empty strings are accepted as
	 * given.
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public void setVideoImageURL(String videoImageURL) {
		this.videoImageURL = videoImageURL;
	}

	public void setVideoIsActive(String videoIsActive) {
		this.videoIsActive = videoIsActive;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoPriority(String videoPriority) {
		this.videoPriority = videoPriority;
	}

	public void setVideoUpdateTime(String videoUpdateTime) {
		this.videoUpdateTime = videoUpdateTime;
	}

	public void setVideoFileName(String videoFileName) {
		this.videoFileName = videoFileName;
	}

	public void setVideoLinkID(String videoLinkID) {
		this.videoLinkID = videoLinkID;
	}

	public void setVideoOfflineLink(String videoOfflineLink) {
		this.videoOfflineLink = videoOfflineLink;
	}
}
