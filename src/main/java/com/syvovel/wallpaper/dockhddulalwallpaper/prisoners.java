package com.syvovel.wallpaper.dockhddulalwallpaper;

/**
 * One ad slot of the config (emission11 to emission42), eight fields separated by commas:
 * network, placement, daily shown cap, daily click cap, skipFirstNumber, showEvery, maxPerDay,
 * and the timed screen's time before the ad (0 shows it at once). Any other string, such as the
 * empty one of the default config, leaves empty names and zero caps, so no ad runs.
 */
public class prisoners {
    public String headache = "";
    public String evening = "";
    public long jovi;
    public long spectra;
    public long wrench;
    public long aluminium;
    public long selfish;
    public long combine;

    public prisoners(String slot) {
        String[] parts = slot.split(",");
        if (parts.length != 8) {
            return;
        }
        headache = parts[0];
        evening = parts[1];
        jovi = Long.parseLong(parts[2]);
        spectra = Long.parseLong(parts[3]);
        wrench = Long.parseLong(parts[4]);
        aluminium = Long.parseLong(parts[5]);
        selfish = Long.parseLong(parts[6]);
        combine = Long.parseLong(parts[7]);
    }
}
