/*
 * Holds the data for one extra product tab as six strings. The constructor sets them together,
 * taking arguments in field order, and getters and setters read or change them afterwards.
 */
package com.pelrobex.others;

public class RelatedOtherTabOptionDetails {
    public String productTabID = null;
    /**
     * tabNameText, tabNameURL and tabName are three separate fields, so a change to one through
     * its setter is not reflected in the other two.
     */
    public String tabNameText = null;
    public String tabDescription = null;
    /**
     * The date is plain text, with no parsing or format check.
     */
    public String updatedDate = null;
    public String tabNameURL = null;
    public String tabName =null;

    public RelatedOtherTabOptionDetails(String productTabID, String tabNameText , String tabDescription, String updatedDate, String tabNameURL, String tabName)
    {
        this.productTabID = productTabID;
        this.tabNameText = tabNameText;
        this.tabDescription = tabDescription;
        this.updatedDate = updatedDate;
        this.tabNameURL = tabNameURL;
        this.tabName = tabName;


    }

    public String getProductTabID() {
        return productTabID;
    }

    public String getTabDescription() {
        return tabDescription;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabNameText() {
        return tabNameText;
    }

    public String getTabNameURL() {
        return tabNameURL;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setProductTabID(String productTabID) {
        this.productTabID = productTabID;
    }

    public void setTabDescription(String tabDescription) {
        this.tabDescription = tabDescription;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabNameText(String tabNameText) {
        this.tabNameText = tabNameText;
    }

    public void setTabNameURL(String tabNameURL) {
        this.tabNameURL = tabNameURL;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
