/*
 * Callback that reports a click on an item by its integer position.
 */
package com.pelrobex.interfaces;

public interface ItemClickListener {
    void onItemsClick(int position);
}
