/*
 * Holds one menu's id, name, description and image id as strings, all set together by the
 * constructor. Only three fields have setters, so menuImageID can change afterwards only through
 * direct access to the public field.
 */
package com.pelrobex.others;

public class MenuDetailsAPI {
    /**
     * These null initializers are always overwritten by the only constructor.
     */
    public String menuID = null,menuName = null,menuDescription = null,menuImageID = null;

    public MenuDetailsAPI(String id, String name,String description,String imgID){
        this.menuID = id;
        this.menuName = name;
        this.menuDescription = description;
        this.menuImageID = imgID;
    }

    public String getMenuDescription() {
        return menuDescription;
    }

    public String getMenuID() {
        return menuID;
    }

    public String getMenuImageID() {
        return menuImageID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuDescription(String menuDescription) {
        this.menuDescription = menuDescription;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }


}
