/*
 * Describes one video entry linked to a product, a video group and a tab, as fifteen string
 * fields. The constructor stores every argument in the same order the fields are declared, and
 * getters and setters then read or replace single values. Nothing is parsed or validated, so
 * flags, priorities, timestamps and links come back exactly as given.
 */
package com.pelrobex.others;

public class TabVideoDataOnline {
    public String productID = null;
    public String videoID = null;
    /**
     * groupID and groupName are independent, so changing one does not update the other.
     */
    public String groupID = null;
    public String groupName = null;
    public String videoName = null;
    public String videoDescription = null;
    public String videoImageURL = null;
    /**
     * videoLink, videoLinkID and videoOfflineLink are three separate strings; none is derived from
     * another, so each must be set on its own.
     */
    public String videoLink = null;
    public String videoLinkID = null;
    public String videoOfflineLink = null;
    /**
     * videoIsActive and videoPriority are text; sorting by priority as text would put "10" ahead
     * of "9", and any active test is left to callers.
     */
    public String videoIsActive = null;
    public String videoPriority = null;
    /**
     * The update time is stored as given, with no format or time zone applied.
     */
    public String videoUpdateTime = null;
    public String tabURL = null;
    public String tabName = null;


    /**
     * Fifteen string parameters in a row mean a swapped pair, such as videoLink and videoLinkID,
     * still compiles and stores each value in the wrong field.
     */
    public TabVideoDataOnline(String productID, String videoID, String groupID, String groupName,String videoName, String videoDescription, String videoImageURL,String videoLink,String videoLinkID, String videoOfflineLink, String videoIsActive, String videoPriority, String videoUpdateTime, String tabURL,String tabName)
    {
        this.productID = productID;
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
        this.tabURL = tabURL;
        this.tabName = tabName;

    }


    /**
     * Getters hand back the stored reference, null included, with no fallback.
     */
    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getProductID() {
        return productID;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabURL() {
        return tabURL;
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

    public String getVideoLinkID() {
        return videoLinkID;
    }

    public String getVideoOfflineLink() {
        return videoOfflineLink;
    }

    /**
     * Setters overwrite with no check, and null or empty strings are accepted.
     */
    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabURL(String tabURL) {
        this.tabURL = tabURL;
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

    public void setVideoLinkID(String videoLinkID) {
        this.videoLinkID = videoLinkID;
    }

    public void setVideoOfflineLink(String videoOfflineLink) {
        this.videoOfflineLink = videoOfflineLink;
    }
}
