// Stand-in for material-dialogs 0.9 (built on the old support library): the button a callback is told about.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Only POSITIVE here; the library also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
