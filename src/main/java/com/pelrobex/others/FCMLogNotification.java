/*
 * Holds one notification record as text: content and title, start, end and update dates, image and
 * link URLs, an id, type, priority and user type, a show value, and product, category and video
 * link fields. The constructor fills fifteen fields; showvalue is left out and stays null until
 * setShowvalue is called. Every field has a getter, but CategoryURL, ProductName, LinkProductType
 * and VideoLinkID have no setters, so after construction they change only through the public
 * fields.
 */
package com.pelrobex.others;

public class FCMLogNotification {
    /**
     * Dates and priority are kept as text; nothing here parses, compares or orders them.
     */
    public String contentText = null, contextTitle = null, endDate = null, imageURL = null, notificaionID = null, notificationType = null, npriority = null, startDate = null, urlLink = null,updatedDate = null,userType = null,showvalue=null;
    public String CategoryURL = null,ProductName=null,LinkProductType = null,VideoLinkID = null;

    /**
     * Fifteen String parameters in this order: content text, title, end date, image URL, id, type,
     * priority, start date, link URL, updated date, user type, then category URL, product name,
     * link product type and video link id. The end date comes before the start date, and swapped
     * arguments compile silently.
     */
    public FCMLogNotification(String contentText, String contextTitle, String endDate, String imageURL, String notificaionID, String notificationType, String npriority, String startDate, String urlLink,String updatedDate,String userType,String CategoryURL,String ProductName,String LinkProductType,String VideoLinkID) {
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
        this.userType=userType;
        this.CategoryURL=CategoryURL;
        this.ProductName=ProductName;
        this.LinkProductType=LinkProductType;
        this.VideoLinkID=VideoLinkID;
    }

    public String getCategoryURL() {
        return CategoryURL;
    }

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

    public String getLinkProductType() {
        return LinkProductType;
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

    public String getProductName() {
        return ProductName;
    }

    /**
     * Returns null unless setShowvalue or the public field has set it, since the constructor never
     * touches it.
     */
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

    public String getVideoLinkID() {
        return VideoLinkID;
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
