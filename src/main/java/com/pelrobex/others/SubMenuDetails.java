/*
 * Represents one submenu entry as seven strings that the constructor fills in declaration order
 * and that getters and setters expose one at a time.
 */
package com.pelrobex.others;

public class SubMenuDetails {
    public String  menuID = null;
    public String  menuName = null;
    /**
     * isChild is a string, so its meaning as a flag depends on the text callers store; nothing
     * here tests it.
     */
    public String  isChild = null;
    public String  categoryURL = null;
    /**
     * parentID and parentName are stored independently, so changing one through its setter leaves
     * the other unchanged and the two can disagree.
     */
    public String  parentID = null;
    public String  parentName = null;
    public String  description = null;

    /**
     * Every argument is stored as passed, null included, so a null initializer survives
     * construction only when null is given.
     */
    public SubMenuDetails(String menuID, String menuName, String isChild, String categoryURL,String parentID, String parentName, String description)
    {
        this.menuID = menuID;
        this.menuName = menuName;
        this.isChild = isChild;
        this.categoryURL = categoryURL;
        this.parentID = parentID;
        this.parentName = parentName;
        this.description = description;
    }


    public String getCategoryURL() {
        return categoryURL;
    }

    public String getDescription() {
        return description;
    }

    public String getIsChild() {
        return isChild;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getParentID() {
        return parentID;
    }

    public String getParentName() {
        return parentName;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
