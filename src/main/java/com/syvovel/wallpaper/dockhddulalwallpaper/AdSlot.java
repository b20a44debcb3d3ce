package com.syvovel.wallpaper.dockhddulalwallpaper;

/**
 * One ad slot of the config (emission11 to emission42), eight fields separated by commas:
 * network, placement, daily shown cap, daily click cap, skipFirstNumber, showEvery, maxPerDay,
 * and the timed screen's time before the ad (0 shows it at once). Any other string, such as the
 * empty one of the default config, leaves empty names and zero caps, so no ad runs.
 */
public class AdSlot {
    public String network = "";
    public String placement = "";
    public long shownCap;
    public long clickCap;
    public long skipFirst;
    public long showEvery;
    public long maxPerDay;
    public long timeMs;

    public AdSlot(String slot) {
        String[] parts = slot.split(",");
        if (parts.length != 8) {
            return;
        }
        network = parts[0];
        placement = parts[1];
        shownCap = Long.parseLong(parts[2]);
        clickCap = Long.parseLong(parts[3]);
        skipFirst = Long.parseLong(parts[4]);
        showEvery = Long.parseLong(parts[5]);
        maxPerDay = Long.parseLong(parts[6]);
        timeMs = Long.parseLong(parts[7]);
    }
}
