package com.pelrobex.others;

/**
 * Plain holder for one video record. Every field is a String and starts as null, so callers must
 * parse or null-check values such as priority, active flag and update time.
 */
public class VideoDataOnline {
	
	public String videoID=null;
	public String groupID=null;
	public String groupName=null;
	public String videoName=null;
	public String videoDescription=null;
	public String videoImageURL=null;
	public String videoLink=null;
	public String vIdeoLinkID=null;
	public String vIdeoOfflineLink=null;
	public String videoIsActive=null;
	public String videoPriority=null;
	public String videoUpdateTime=null;
	public String vFileName=null;
	
	/**
	 * Argument order matches field order. All thirteen are Strings, so swapping two arguments
	 * still compiles and silently mixes up fields.
	 */
	public VideoDataOnline(String videoID, String groupID, String groupName, String videoName, String videoDescription,
						   String videoImageURL, String videoLink, String vIdeoLinkID, String vIdeoOfflineLink,
						   String videoIsActive, String videoPriority, String videoUpdateTime, String vFileName) {
		super();
		this.videoID = videoID;
		this.groupID = groupID;
		this.groupName = groupName;
		this.videoName = videoName;
		this.videoDescription = videoDescription;
		this.videoImageURL = videoImageURL;
		this.videoLink = videoLink;
		this.vIdeoLinkID = vIdeoLinkID;
		this.vIdeoOfflineLink = vIdeoOfflineLink;
		this.videoIsActive = videoIsActive;
		this.videoPriority = videoPriority;
		this.videoUpdateTime = videoUpdateTime;
		this.vFileName = vFileName;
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

	/**
	 * Getter and setter names keep the field's own spelling, so anything that finds accessors by
	 * name must use these exact names.
	 */
	public String getvFileName() {
		return vFileName;
	}

	public String getvIdeoLinkID() {
		return vIdeoLinkID;
	}

	public String getvIdeoOfflineLink() {
		return vIdeoOfflineLink;
	}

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

	public void setvFileName(String vFileName) {
		this.vFileName = vFileName;
	}

	public void setvIdeoLinkID(String vIdeoLinkID) {
		this.vIdeoLinkID = vIdeoLinkID;
	}

	public void setvIdeoOfflineLink(String vIdeoOfflineLink) {
		this.vIdeoOfflineLink = vIdeoOfflineLink;
	}
}
