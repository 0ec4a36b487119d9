/*
 * Contract for applying an AttributeSet to a given view using a Context.
 */
package com.pelrobex.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface Attributable {
    public void setAttribute(View v, AttributeSet attrs, Context context);
}
