// Stand-in for material-dialogs 0.9 (built on the old support library): the dialog theme names the callers pass.
package com.afollestad.materialdialogs;

public enum Theme {
    /**
     * Only LIGHT here; the library also defines DARK.
     */
    LIGHT
}
