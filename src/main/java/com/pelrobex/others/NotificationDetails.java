/*
 * Holds one notification as twelve strings with getters and setters, all set together by the
 * constructor. Dates, priority and the show value all stay as text, so any code that schedules,
 * sorts or filters notifications must parse them. Nothing here compares startDate with endDate or
 * checks any value.
 */
package com.pelrobex.others;

public class NotificationDetails {
    public String contentText = null;
    public String contextTitle = null;
    /**
     * endDate, startDate and updatedDate are kept in whatever text form they arrive in; ordering
     * them as strings gives the right result only if every value uses the same fixed-width,
     * largest-unit-first format.
     */
    public String endDate = null;
    public String imageURL = null;
    public String notificaionID = null;
    public String notificationType = null;
    /**
     * Stored as a string, so sorting by it compares text: "10" sorts before "9" unless the value
     * is first parsed to a number.
     */
    public String npriority = null;
    public String startDate = null;
    public String urlLink = null;
    public String updatedDate = null;
    public String userType = null;
    public String showvalue = null;

    /**
     * Twelve String parameters in field order; startDate and endDate are easy to swap, and the
     * compiler cannot catch it.
     */
    public NotificationDetails(String contentText, String contextTitle, String endDate, String imageURL, String notificaionID, String notificationType, String npriority, String startDate, String urlLink, String updatedDate, String userType, String showvalue) {
        this.contentText = contentText;
        this.contextTitle = contextTitle;
        this.endDate = endDate;
        this.imageURL = imageURL;
        this.notificaionID = notificaionID;
        this.notificationType = notificationType;
        this.npriority = npriority;
        this.startDate = startDate;
        this.urlLink = urlLink;
        this.updatedDate = updatedDate;
        this.userType = userType;
        this.showvalue = showvalue;
    }

    /**
     * Accessors return and store references as given, with no validation, copying or null
     * handling, and they are grouped alphabetically rather than by constructor position.
     */
    public String getContentText() {
        return contentText;
    }

    public String getContextTitle() {
        return contextTitle;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNotificaionID() {
        return notificaionID;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getNpriority() {
        return npriority;
    }

    public String getShowvalue() {
        return showvalue;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public String getUserType() {
        return userType;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContextTitle(String contextTitle) {
        this.contextTitle = contextTitle;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setNotificaionID(String notificaionID) {
        this.notificaionID = notificaionID;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setNpriority(String npriority) {
        this.npriority = npriority;
    }

    public void setShowvalue(String showvalue) {
        this.showvalue = showvalue;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
