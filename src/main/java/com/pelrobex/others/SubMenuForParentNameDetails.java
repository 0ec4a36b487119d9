package com.pelrobex.others;

/**
 * Holds the parent id of one submenu row.
 */
public class SubMenuForParentNameDetails {

    public String parentId;

    /**
     * The id is kept as given, with no check for null or empty.
     */
    public SubMenuForParentNameDetails(String parentId) {
        this.parentId = parentId;
    }
}
