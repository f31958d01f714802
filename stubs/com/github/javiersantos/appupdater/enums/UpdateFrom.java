// Stand-in for AppUpdater's com.github.javiersantos.appupdater.enums.UpdateFrom (library not served
// by any registry): the store asked for the latest version.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only GOOGLE_PLAY here; the library also offers other sources such as GITHUB and AMAZON.
     */
    GOOGLE_PLAY
}
