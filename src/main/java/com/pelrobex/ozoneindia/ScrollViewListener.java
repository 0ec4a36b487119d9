/*
 * Callback that receives a ScrollViewExt's new and previous scroll offsets.
 */
package com.pelrobex.ozoneindia;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
