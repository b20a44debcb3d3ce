/*
 * Loads and shows full-screen interstitial ads from one of three networks: AdMob, Facebook
 * Audience Network or Unity Ads. The network is picked by comparing networkName with three names
 * that init reads from the "tara" SharedPreferences file. There are two slots. The auto slot is
 * filled by loadAndAutoShow, and its load callback runs prepareAutoShow. The manual slot is filled
 * by loadAd and is shown later through isAdReady and prepareManualShow. Both prepare methods
 * either call showLoadedAd at once or first run TimedMessageActivity, and showLoadedAd then runs
 * once onActivityResultAd sees RESULT_OK. All state is static, and init and setNetworkName must
 * run before the other methods.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager{

    /**
     * Unity game id and placement for the auto slot, split from the "gameId#placement" string by
     * loadAndAutoShow; the Alt pair below belongs to the manual slot from loadAd.
     */
    public static String unityPlacement = "";
    public static String unityGameId = "";
    public static String unityPlacementAlt = "";
    public static String unityGameIdAlt = "";

    /**
     * Manual-slot AdMob ad, created by loadAd; for AdMob the "Secondary" field is the manual slot,
     * while for Facebook it is the auto slot.
     */
    public static InterstitialAd admobInterstitialSecondary;
    private static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitialSecondary;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Incremented by every load call and never reset here; isAdReady reports false while it is
     * still 0.
     */
    private static int loadAttempts;
    private static AdRequest adRequest;
    private static SharedPreferences prefs;
    /**
     * Empty string, used as the default for every preference lookup and as the replacement when
     * the separator is stripped from date keys.
     */
    private static String defaultString;
    /**
     * Activity of the latest load call; isAdReady and prepareManualShow compare its class name
     * with the caller's, and Unity shows and auto-slot timed screens start from it.
     */
    private static Activity currentActivity;
    /**
     * Activity given to prepareManualShow; the manual timed screen is started from it so its
     * result comes back to that activity.
     */
    private static Activity pendingActivity;
    /**
     * Set only in prepareManualShow; isAdReady and showLoadedAd use it for their debug toasts.
     */
    private static Context appContext;
    private static Context activityContext;
    /**
     * Removed from the java.sql.Date string when daily counter keys are built; it is null until
     * init runs, and replace then throws.
     */
    private static String dateSeparator;
    /**
     * Request code for TimedMessageActivity; onActivityResultAd shows an ad only for results that
     * carry this code.
     */
    private static int requestCode;
    private static String fallbackCount;
    private static String errorSuffix;
    private static String admobName;
    private static String facebookName;
    private static String unityName;
    /**
     * Set by prepareAutoShow (true) and prepareManualShow (false); showLoadedAd reads it to pick
     * which slot to show.
     */
    private static boolean autoShow;
    private static String networkName;
    /**
     * adKey and manualAdKey are the keys that click callbacks count under for the auto and manual
     * slots. They are read when the callback fires, so a later load call moves the counts to its
     * own key.
     */
    public static String lastAdKey;
    public static String adKey;
    public static String manualAdKey;
    public static String adName;



    public static void setNetworkName(String network)
    {
        // Stored in lower case, and the later equals checks against the stored network names are
        // case-sensitive. A null argument throws here.
        networkName = network.toLowerCase();
    }


    public static void init(Activity activity)
    {
        // facebookName stays null only until the first init, because a missing preference yields
        // "" and not null, so the body runs once per process.
        if (facebookName == null) {
            prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
            loadAttempts = 0;
            defaultString = "";
            errorSuffix = prefs.getString("softball", defaultString);
            fallbackCount = prefs.getString("bonsai", defaultString);
            facebookName = prefs.getString("bringing", defaultString);
            admobName = prefs.getString("becomes", defaultString);
            unityName = prefs.getString("compensate", defaultString);
            // parseInt throws NumberFormatException if the stored value, or its fallback when the
            // value is missing, is not a number, and init does not catch it.
            requestCode = Integer.parseInt(prefs.getString("those", fallbackCount));
            dateSeparator = "-";
        }
    }



    public static long getShownCount(Activity activity,String key)
    {
        // The key is the prefix, then today's date from java.sql.Date (yyyy-mm-dd) with the
        // separator stripped, then the key. For key "home" this gives "wonders" + yyyymmdd +
        // "home". A new day gives a new key, so the count starts again from 0.
        String sKey = "wonders" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString)+ key;
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(sKey,0));
    }

    /**
     * Same daily key scheme as getShownCount, with the click prefix that the network callbacks
     * increment.
     */
    public static long getClickCount(Activity activity,String key)
    {
        String sKey = "chandraprakash"+new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString)+ key;
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(sKey,0));
    }


    /**
     * Pacing rule for interstitials. Example with skipFirstNumber = 2 and showEvery = 3: calls 1
     * and 2 give false; call 3 gives allowAdCount 0 and true; calls 4 and 5 give false; call 6
     * gives 3 % 3 = 0 and true. maxPerDay is compared with a stored count, not with adCount. Null
     * boxed arguments throw when they are unboxed.
     */
    public static Boolean shouldShowInterstitial(Activity activity, String adName, Long skipFirstNumber, Long showEvery, Long maxPerDay) {
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This counter is not keyed by date, and it is incremented on every call, including calls
        // that return false.
        String adCountKey = "delivering" + adName;
        Long adCount = Long.valueOf(prefs.getLong(adCountKey, 0L));
        adCount++;
        editor.putLong(adCountKey, adCount);
        // apply writes to disk in the background, but the in-memory value is updated at once, so
        // the next call already reads the new count.
        editor.apply();

        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        Long clickCount =  prefs.getLong("database" + adName, 0L);

        Long allowAdCount =  adCount - skipFirstNumber -1;

        // The && short-circuits, so showEvery = 0 throws ArithmeticException only once adCount
        // passes skipFirstNumber.
        if (adCount > skipFirstNumber && allowAdCount % showEvery == 0 && clickCount < maxPerDay)
        {
            return true;
        }

        return false;
    }

    /**
     * Loads an ad into the auto slot for the current network and shows it as soon as it loads. If
     * networkName matches none of the three names, nothing is loaded. A null networkName, or any
     * other exception, ends up in the catch block at the bottom.
     */
    public static void loadAndAutoShow(String placementId, Activity activity, final Long displaySeconds, final String key)
    {
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            activityContext = activity;
            adKey = key;
            lastAdKey = key;
            // Counted before the network branch, so a call whose network matches nothing still
            // makes isAdReady pass this check.
            loadAttempts++;


            if (networkName.equals(admobName)) {

                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(placementId);


                // A plain AdMob request with no targeting; it is shared with loadAd, which builds
                // a fresh one each time.
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (admobInterstitial != null) {
                            // currentActivity, not the activity captured here, is passed, so a
                            // load call made before this callback fires changes the activity the
                            // ad starts from.
                            prepareAutoShow(currentActivity, displaySeconds, key);
                        }
                    }
                    public void onAdFailedToLoad(int errorCode)
                    {
                        System.out.println(errorCode + errorSuffix);

                        // This preference flag turns error toasts on; the error is always printed
                        // to stdout.
                        if (prefs.getBoolean("umashankar", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }


                    // AdMob reports a click here as the user leaving the app. Two daily click
                    // counters go up: one under adKey and one under the key stored in the
                    // "jasmine" preference, which acts as a total across ad keys.
                    public void onAdLeftApplication() {
                            SharedPreferences.Editor editor = prefs.edit();

                        String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.adKey;
                        Long currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                        currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                    }
                        public void onAdClosed() {
                    }
                    public void onAdOpened() {

                    }
                });
                admobInterstitial.loadAd(adRequest);

            } else if (networkName.equals(facebookName)) {
                // The Facebook auto slot uses the "Secondary" field, and showLoadedAd reads the
                // same field when autoShow is true.
                facebookInterstitialSecondary = new com.facebook.ads.InterstitialAd(activity, placementId);

                facebookInterstitialSecondary.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("umashankar", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookInterstitialSecondary != null) {
                            // Shown straight from the load callback, without prepareAutoShow, so
                            // for Facebook no shown counter is incremented and no timed message
                            // screen runs.
                            facebookInterstitialSecondary.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.adKey;
                        Long currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                        currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitialSecondary.loadAd();

            } else if (networkName.equals(unityName)) {
                // placementId holds "gameId#placement"
                String[] tokens = placementId.split("#");
                // Both values are cleared first, so a malformed string leaves them empty and never
                // keeps a previous placement.
                unityGameId = "";
                unityPlacement = "";
                // split drops trailing empty strings, so "123#video" gives two tokens, while
                // "123#" gives one and "a#b#c" gives three; only exactly two is accepted.
                if (tokens.length == 2) {
                    unityGameId = tokens[0];
                    unityPlacement = tokens[1];
                    // If the placement is already ready, initialize is skipped and it is shown at
                    // once, as the ready callback below would.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Ready events for other placements are ignored; the show here
                                // skips prepareAutoShow, so no shown counter is incremented for
                                // Unity either.
                                if (placementId.equals(unityPlacement))
                                    UnityAds.show(currentActivity, unityPlacement);
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the same daily click counters as
                                // clicks on the other networks; SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.adKey;
                                    Long currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                                    currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.adKey;
                                    Long currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                                    currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("umashankar", false)) {
                                    android.widget.Toast.makeText(activityContext, message, android.widget.Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("umashankar", false));
                    } else {
                        // The placement is already loaded, so it is shown directly, as the ready
                        // callback above would do.
                        UnityAds.show(currentActivity, unityPlacement);
                    }
                } else {
                    // Reached when the Unity id string does not split into exactly two parts; the
                    // toast text comes from the "screens" preference.
                    if (prefs.getBoolean("umashankar", false)) {
                        android.widget.Toast.makeText(activityContext, prefs.getString("screens", defaultString), android.widget.Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception exception) {
            System.out.println(exception.getMessage());
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(activityContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Preloads into the manual slot without showing. Show it later through isAdReady and then
     * prepareManualShow. AdMob, Facebook and Unity click callbacks count under manualAdKey.
     */
    public static void loadAd(String placementId, Activity activity,final String key) {
        // Load errors are caught in the catch block at the bottom, which reads prefs, so prefs is
        // set before the try.
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);


        try {
            currentActivity = activity;
            activityContext = activity;
            // Setting manualAdKey makes the click callbacks of this slot count under this key,
            // while adKey for the auto slot is left unchanged.
            manualAdKey = key;
            lastAdKey = key;
            loadAttempts++;

            if (networkName.equals(admobName)) {
                admobInterstitialSecondary = new InterstitialAd(activity);
                admobInterstitialSecondary.setAdUnitId(placementId);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialSecondary.setAdListener(new AdListener() {

                    // Nothing happens on load, and the ad stays in admobInterstitialSecondary
                    // until showLoadedAd runs with autoShow false.
                    public void onAdLoaded() {

                    }

                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("ignore", errorCode + errorSuffix);
                        if (prefs.getBoolean("umashankar", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    public void onAdOpened() {

                    }

                    // Same two daily click counters as in the auto slot, keyed by manualAdKey
                    // instead of adKey.
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.manualAdKey;
                        Long currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                        currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                    }

                    public void onAdClosed() {

                    }
                });
                admobInterstitialSecondary.loadAd(adRequest);

            } else if (networkName.equals(facebookName)) {
                // The Facebook manual slot uses the field without "Secondary", the reverse of the
                // AdMob naming.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("ignore", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("umashankar", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // A loaded Facebook ad waits here; isAdReady reports it through isAdLoaded.
                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.manualAdKey;
                        Long currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                        currentClicks =  prefs.getLong(sKey, 0L);
                        editor.putLong(sKey, currentClicks + 1);


                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });

                facebookInterstitial.loadAd();
            }
            else if (networkName.equals(unityName)) {
                // placementId holds "gameId#placement"
                String[] tokens = placementId.split("#");
                // Written to the Alt pair so that a manual load never overwrites the auto slot's
                // Unity placement.
                unityGameIdAlt = "";
                unityPlacementAlt = "";
                if (tokens.length == 2) {
                    unityGameIdAlt = tokens[0];
                    unityPlacementAlt = tokens[1];
                    // If the placement is already ready, nothing more is needed; isAdReady and
                    // showLoadedAd read unityPlacementAlt directly.
                    if (!UnityAds.isReady(unityPlacementAlt)) {
                        // The ready callback below does nothing, because this slot waits for an
                        // explicit show.
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {

                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR each add one to the click counters under
                                // manualAdKey and under the "jasmine" total key.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.manualAdKey;
                                    Long currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                                    currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + AdManager.manualAdKey;
                                    Long currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    sKey =  "chandraprakash" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,defaultString) + prefs.getString("jasmine", defaultString);
                                    currentClicks =  prefs.getLong(sKey, 0L);
                                    editor.putLong(sKey, currentClicks + 1);


                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("tara", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("umashankar", false)) {
                                    android.widget.Toast.makeText(activityContext, message, android.widget.Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("umashankar", false));
                    }
                }

            }
            else {
                // No network name matched; the toast text is read from the "tara" preferences.
                if (prefs.getBoolean("umashankar", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("tara", Context.MODE_PRIVATE).getString("screens", defaultString), Toast.LENGTH_LONG).show();
                }
            }
        }


       catch (Exception exception) {
            System.out.println(exception.getMessage());
            Log.e("ignore", exception.getMessage() + errorSuffix);
            // On an exception the error goes to stdout and to the log, and a toast follows only
            // when the flag is set.
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(activityContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Checks only the manual slot. It returns false when nothing has been loaded in this process,
     * when activity is null, when the caller's class differs from the activity of the last load
     * call, or when the slot's ad is missing or not loaded.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) {
            return false;
        }
        if (activity == null) {
            return false;
        }
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);


        // Class names are compared, not instances, so a new instance of the same activity class
        // still counts as a match.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }
        try {
            if (loadAttempts == 0) {
                return false;
            }
            else if (networkName.equals(admobName)) {
                if (admobInterstitialSecondary == null) {
                    return false;
                }
                return admobInterstitialSecondary.isLoaded();
            } else if (networkName.equals(facebookName)) {
                if (facebookInterstitial == null) {
                    return false;
                }
                return facebookInterstitial.isAdLoaded();
            } else if (networkName.equals(unityName)) {
                // Unity keeps no ad object, so readiness comes from the SDK for the manual
                // placement.
                return UnityAds.isReady(unityPlacementAlt);
            } else {
                if (prefs.getBoolean("umashankar", false)) {

                    Toast.makeText(appContext, prefs.getString("screens", defaultString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception exception) {
            Log.e("ignore", exception.getMessage() + errorSuffix);
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Shows the manual-slot ad, either at once or after the timed message screen, and counts the
     * show in the daily "wonders" counters.
     */
    public static void prepareManualShow(Activity activity, long displaySeconds, final String key) {
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        // Set before the try, so a later onActivityResultAd still shows the manual slot even if
        // this method returns early.
        autoShow = false;
        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();


                // If no load has happened yet, currentActivity is null and this throws into the
                // catch block. A class mismatch shows the "smokers" toast and returns without
                // counting.
                if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                    if (prefs.getBoolean("umashankar", false)) {
                        Toast.makeText(appContext, prefs.getString("smokers", defaultString), Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                adName = key;

                SharedPreferences.Editor editor = prefs.edit();

                // The show is counted twice for today: once under the key and once under the
                // "jasmine" total key. Both counters go up before the ad is actually shown.
                String sKey = "wonders" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, defaultString) + key;
                Long adCount = prefs.getLong(sKey, 0L);
                adCount++;
                editor.putLong(sKey, adCount);


                sKey = "wonders" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, defaultString) + prefs.getString("jasmine", defaultString);
                adCount = prefs.getLong(sKey, 0L);
                adCount++;
                editor.putLong(sKey, adCount);


                editor.apply();

                prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);


                // Any nonzero value starts TimedMessageActivity, which reads "razak" as its
                // countdown length in milliseconds. The ad is then shown only when
                // onActivityResultAd gets requestCode with RESULT_OK. A value of 0 shows the ad at
                // once.
                if (displaySeconds != 0) {
                    Intent intent = new Intent(appContext, TimedMessageActivity.class);
                    intent.putExtra("razak", displaySeconds);
                    intent.putExtra("rookie", prefs.getString("rookie", defaultString));
                    // The result returns to pendingActivity, so that activity's onActivityResult
                    // must pass the result on to onActivityResultAd.
                    pendingActivity.startActivityForResult(intent, requestCode);
                } else {
                    showLoadedAd();
                }

        }
        catch(Exception exception){
            Log.e("ignore", exception.getMessage() + errorSuffix);
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Auto-slot counterpart of prepareManualShow, without the activity check; for AdMob it is
     * reached only from the load callback.
     */
    public static void prepareAutoShow(Activity activity, final long displaySeconds,final String key) {
        prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);
        autoShow = true;
        try {
            adName = key;

            SharedPreferences.Editor editor = prefs.edit();

            String sKey = "wonders" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, defaultString) + key;
            Long adCount = prefs.getLong(sKey, 0L);
            adCount++;
            editor.putLong(sKey, adCount);


            sKey = "wonders" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, defaultString) + prefs.getString("jasmine", defaultString);
            adCount = prefs.getLong(sKey, 0L);
            adCount++;
            editor.putLong(sKey, adCount);


            editor.apply();

            prefs = activity.getSharedPreferences("tara", Context.MODE_PRIVATE);


            if (displaySeconds != 0) {
                // Writes the "evolution" preference before the timed screen starts;
                // TimedMessageActivity writes the same value again in onCreate.
                prefs.edit().putString("evolution", prefs.getString("february", defaultString)).apply();
                Intent intent = new Intent(activityContext, TimedMessageActivity.class);
                intent.putExtra("razak", displaySeconds);
                intent.putExtra("rookie", prefs.getString("rookie", defaultString));
                // Started from currentActivity, so that activity must pass its result on to
                // onActivityResultAd before the ad is shown.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        }
        catch (Exception exception)
        {
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(activityContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For AdMob both slots are only set to null. For Facebook destroy is called, but the fields
     * keep their objects. For Unity nothing is released.
     */
    public static void destroyAd(Activity activity) {
        try {
            if (networkName != null) {
                if (networkName.equals(admobName)) {
                    if (admobInterstitialSecondary != null) {
                       admobInterstitialSecondary = null;
                    }

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }

                } else if (networkName.equals(facebookName)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }

                    if (facebookInterstitialSecondary != null) {
                        facebookInterstitialSecondary.destroy();
                    }


                } else if (networkName.equals(unityName)) {

                } else {
                    if (prefs.getBoolean("umashankar", false)) {
                        Toast.makeText(activity, prefs.getString("screens", defaultString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("ignore", exception.getMessage());
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The parameter hides the static field of the same name, so the stored code is read as
     * AdManager.requestCode; cancelled or foreign results are ignored.
     */
    static void onActivityResultAd(int requestCode, int resultCode, Intent data) {
        if (requestCode == AdManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }


    /**
     * Uses autoShow from the last prepare call to choose between the auto and manual slots, and
     * writes the "mama" preference value into "evolution" before each show. A null slot shows
     * nothing. Unity is shown without a readiness check.
     */
    static void showLoadedAd() {
        try {
            String devices = prefs.getString("mama", defaultString);
            if (networkName.equals(admobName)) {
                if (autoShow) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("evolution", devices).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialSecondary != null) {
                        prefs.edit().putString("evolution", devices).apply();
                        admobInterstitialSecondary.show();
                    }
                }
            } else if (networkName.equals(facebookName)) {
                if (autoShow) {
                    if (facebookInterstitialSecondary != null) {
                        prefs.edit().putString("evolution", devices).apply();
                        facebookInterstitialSecondary.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("evolution", devices).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (networkName.equals(unityName)) {
                if (autoShow) {
                    prefs.edit().putString("evolution", devices).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("evolution", devices).apply();
                    UnityAds.show(currentActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("umashankar", false)) {
                    Toast.makeText(appContext, prefs.getString("screens", defaultString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            Log.e("ignore", exception.getMessage());
            if (prefs.getBoolean("umashankar", false)) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


}
