/*
 * Holds one related tab as seven strings that the constructor assigns together in declaration
 * order, with getters and setters for access to each value. Display and position values stay as
 * text and are neither parsed nor checked.
 */
package com.pelrobex.others;

public class RelatedTabDetails {
    public String tabID = null;
    public String tabName = null;
    public String tabDisplay = null;
    /**
     * tabPosition is a string, so ordering tabs by it as text puts "10" before "2"; numeric
     * ordering needs the value parsed first.
     */
    public String tabPosition = null;
    /**
     * tabProductNameURL and tabnameurl are distinct fields filled from separate arguments; neither
     * is built from tabName or from the other.
     */
    public String tabProductNameURL = null;
    /**
     * The update date is kept as raw text, with no format check.
     */
    public String tabupdateddate = null;
    public String tabnameurl = null;

    public RelatedTabDetails(String tabID, String tabName, String tabDisplay, String tabPosition,String tabProductNameURL, String tabupdateddate, String tabnameurl)
    {
        this.tabID = tabID;
        this.tabName = tabName;
        this.tabDisplay = tabDisplay;
        this.tabPosition = tabPosition;
        this.tabProductNameURL = tabProductNameURL;
        this.tabupdateddate = tabupdateddate;
        this.tabnameurl = tabnameurl;
    }

    public String getTabDisplay() {
        return tabDisplay;
    }

    public String getTabID() {
        return tabID;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabPosition() {
        return tabPosition;
    }

    public String getTabProductNameURL() {
        return tabProductNameURL;
    }

    public String getTabnameurl() {
        return tabnameurl;
    }

    public String getTabupdateddate() {
        return tabupdateddate;
    }

    public void setTabDisplay(String tabDisplay) {
        this.tabDisplay = tabDisplay;
    }

    public void setTabID(String tabID) {
        this.tabID = tabID;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabPosition(String tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setTabProductNameURL(String tabProductNameURL) {
        this.tabProductNameURL = tabProductNameURL;
    }

    public void setTabnameurl(String tabnameurl) {
        this.tabnameurl = tabnameurl;
    }

    public void setTabupdateddate(String tabupdateddate) {
        this.tabupdateddate = tabupdateddate;
    }
}
