// Stand-in for AppUpdater's com.github.javiersantos.appupdater.enums.Display (library not served by
// any registry): how an available update would be announced.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * Only DIALOG here; the library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
