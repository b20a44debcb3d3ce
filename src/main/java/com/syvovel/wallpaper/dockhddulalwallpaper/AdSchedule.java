/*
 * Plain holder pairing an AdSettings value with one long field, with no behaviour.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

public class AdSchedule {
    public AdSettings dates;
    public long richard;
}
