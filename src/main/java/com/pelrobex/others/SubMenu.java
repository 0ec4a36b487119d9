/*
 * Five public string fields with no methods, each null until assigned.
 */
package com.pelrobex.others;

public class SubMenu {
    public String MenuID;
    public String MenuName;


    public String  IsChild;
    public String CategoryURL;

    public String ParentID;

}
