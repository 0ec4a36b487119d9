/*
 * Holds one submenu entry as eleven strings with getters and setters, all set by the constructor.
 * It has the same fields as NewProductFrontScreenDetails plus lastUpdate. Two constructor
 * parameters land in fields with other names: parentID goes to menuID, and time goes to
 * lastUpdate.
 */
package com.pelrobex.others;

public class NewSubMenuDetails {
    public String name = null;
    public String image = null;
    public String menudescription = null;
    public String menuidvalue = null;
    public String menuischild = null;
    public String category = null;
    public String updateTime = null;
    public String menuName = null;
    /**
     * Read and written through methods only under the ParentID accessor names; there is no
     * getMenuID or setMenuID.
     */
    public String menuID = null;
    /**
     * Kept apart from updateTime: the constructor fills updateTime from its own parameter and this
     * field from the time parameter, so the two values may differ.
     */
    public String lastUpdate = null;
    public String fileName = null;


    /**
     * Eleven String parameters are taken by position; updateTime comes seventh and time tenth, so
     * mixing them up still compiles and swaps the two timestamps.
     */
    public NewSubMenuDetails(String name,
                             String image,
                             String menudescription,
                             String menuidvalue,
                             String menuischild,
                             String category,
                             String updateTime,
                             String menuName,
                             String parentID,
                             String time,
                             String fileName) {
        this.name = name;
        this.image = image;
        this.menudescription = menudescription;
        this.menuidvalue = menuidvalue;
        this.menuischild = menuischild;
        this.category = category;
        this.updateTime = updateTime;
        this.menuName = menuName;
        // Stores the parentID argument in menuID, which getParentID later returns.
        this.menuID = parentID;
        this.lastUpdate = time;
        this.fileName = fileName;
    }

    public String getCategory() {
        return category;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the value set from the constructor's time argument or by setLastUpdate, never
     * updateTime.
     */
    public String getLastUpdate() {
        return lastUpdate;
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

    public String getParentID() {
        return menuID;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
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
