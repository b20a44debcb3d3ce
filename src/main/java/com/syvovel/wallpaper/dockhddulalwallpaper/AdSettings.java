/*
 * Plain data holder of public fields: five longs and twelve strings, eight of them named in pairs
 * from emission11 to emission42. It has no methods or logic.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

public class AdSettings{
    public long access;
    public String boasts;
    public String casts;
    public long component;
    public long devadatta;
    public String emission11;
    public String emission12;
    public String emission21;
    public String emission22;
    public String emission31;
    public String emission32;
    public String emission41;
    public String emission42;
    public String mccain;
    public long pencil;
    public String sassy;
    public long sparkling;
}
