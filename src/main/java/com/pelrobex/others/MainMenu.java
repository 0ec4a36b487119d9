/*
 * Holds one main menu entry as five public string fields, with no behavior.
 */
package com.pelrobex.others;

public class MainMenu {
    public String MenuName;
    public String IsChild;
    public String CategoryURL;
    public String MenuID;
    public String IMGID;
}
