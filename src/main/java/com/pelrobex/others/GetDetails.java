/*
 * Callbacks that open a parent by title, or a child by title, group id and child id.
 */
package com.pelrobex.others;

public interface GetDetails {
    void openparent(String title);
    void openchild(String title,int groupId,int childId);
}
