/*
 * Carries one related category entry as eight string fields that the constructor fills together.
 * Getters and setters then read or replace them, and the fields can also be reached directly
 * because they are public. No value is parsed or validated.
 */
package com.pelrobex.others;

public class RelatedCategoryDetails {
    public String menuID = null;
    public String menuName = null;
    public String menuURL = null;
    public String menuPath = null;
    public String menuImage = null;
    /**
     * The date is stored as text, so its format is set by the caller and no ordering or comparison
     * happens here.
     */
    public String updateDate = null;
    public String casevalue = null;
    public String categoryFileName = null;


    /**
     * Arguments arrive in a different order from the field declarations, starting with menuImage
     * and putting menuID sixth; because all are strings, a swapped pair still compiles and lands
     * in the wrong field, so passing an ID first would store it as menuImage.
     */
    public RelatedCategoryDetails(String menuImage , String menuName , String updateDate, String menuPath ,String menuURL, String menuID, String casevalue, String categoryFileName)
    {
        this.menuID = menuID;
        this.menuName = menuName;
        this.menuURL = menuURL;
        this.menuPath = menuPath;
        this.menuImage = menuImage;
        this.updateDate = updateDate;
        this.casevalue = casevalue;
        this.categoryFileName = categoryFileName;

    }


    public String getCasevalue() {
        return casevalue;
    }

    public String getCategoryFileName() {
        return categoryFileName;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public String getMenuURL() {
        return menuURL;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setCasevalue(String casevalue) {
        this.casevalue = casevalue;
    }

    public void setCategoryFileName(String categoryFileName) {
        this.categoryFileName = categoryFileName;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuPath(String menuPath) {
        this.menuPath = menuPath;
    }

    public void setMenuURL(String menuURL) {
        this.menuURL = menuURL;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
