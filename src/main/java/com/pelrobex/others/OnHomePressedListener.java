package com.pelrobex.others;

/**
 * Callback pair; an implementer must supply both methods, even if one does nothing.
 */
public interface OnHomePressedListener {


    /**
     * Home button is pressed
     */
    public void onHomePressed();

    /**
     * Home button is long pressed
     */
    public void onHomeLongPressed();
}
