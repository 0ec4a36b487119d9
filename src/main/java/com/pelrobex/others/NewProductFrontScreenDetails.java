/*
 * Holds one front-screen menu entry as ten strings with getters and setters, all filled at once by
 * the constructor. The menuID field is exposed only under the ParentID accessor names, so
 * getParentID and setParentID are the methods that read and write it.
 */
package com.pelrobex.others;

public class NewProductFrontScreenDetails {
    public String name = null;
    public String image = null;
    public String menudescription = null;
    public String menuidvalue = null;
    public String menuischild = null;
    /**
     * category and updateTime are stored exactly as given, with no check of URL or time format.
     */
    public String category = null;
    public String updateTime = null;
    public String menuName = null;
    /**
     * Set from the constructor's menuID argument but reached through getParentID and setParentID;
     * there is no getMenuID.
     */
    public String menuID = null;
    public String fileName = null;

    /**
     * Ten String parameters are assigned by position in field order; swapping two of them, such as
     * menuName and menuID, compiles and stores each value in the other's field.
     */
    public NewProductFrontScreenDetails(String name, String image, String menudescription, String menuidvalue, String menuischild, String category, String updateTime, String menuName, String menuID, String fileName) {
        this.name = name;
        this.image = image;
        this.menudescription = menudescription;
        this.menuidvalue = menuidvalue;
        this.menuischild = menuischild;
        this.category = category;
        this.updateTime = updateTime;
        this.menuName = menuName;
        this.menuID = menuID;
        this.fileName = fileName;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenudescription() {
        return menudescription;
    }

    public String getMenuidvalue() {
        return menuidvalue;
    }

    public String getMenuischild() {
        return menuischild;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns menuID, not a separate parent field; setParentID writes to that same field.
     */
    public String getParentID() {
        return menuID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenudescription(String menudescription) {
        this.menudescription = menudescription;
    }

    public void setMenuidvalue(String menuidvalue) {
        this.menuidvalue = menuidvalue;
    }

    public void setMenuischild(String menuischild) {
        this.menuischild = menuischild;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentID(String parentID) {
        this.menuID = parentID;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


}
