/*
 * Drives AdManager's slots end to end across the gallery, result and timed-message screens under
 * Robolectric. Most tests rewrite the config stored in the "tara" preferences through launchWith,
 * then relaunch so the app picks the slots up. Outcomes are read from three places: the shown and
 * click counters AdManager keeps per slot key, log lines under each network's tag whose message
 * ends in the placement, and the activities each screen starts. Keys such as "declining" or
 * "elder" are looked up in the preferences, so assertions follow whatever the decoded settings
 * hold.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Set once a first launch has run; slot and key read from it, so launchWith or Host.tara must
     * come first.
     */
    private SharedPreferences tara;

    /** A first launch decodes the settings; the slots go into the local config; the next launch uses them. */
    private ActivityController<saline> launchWith(Consumer<AdSettings> slots) {
        // The config exists in the preferences only after this first launch, so it must precede
        // reading "perception".
        Host.launch();
        tara = Host.tara();
        AdSettings config = new Gson().fromJson(tara.getString("perception", ""), AdSettings.class);
        slots.accept(config);
        // apply updates the in-memory preferences at once, so the relaunch on the next line
        // already reads the edited slots.
        tara.edit().putString("perception", new Gson().toJson(config)).apply();
        return Host.launch();
    }

    /** A slot on the network named by the settings key, with room under its caps and every call shown. */
    private String slot(String network, String placement, long time) {
        // Fields after the network are placement, shown cap 5, click cap 5, skip 0, every 1, 1000
        // per day and the timed delay; slot("becomes", "x", 400) gives the "becomes" value
        // followed by ",x,5,5,0,1,1000,400".
        return tara.getString(network, "") + "," + placement + ",5,5,0,1,1000," + time;
    }

    private String key(String name) {
        return tara.getString(name, "");
    }

    private static boolean shown(String tag, String placement) {
        // Compares only the end of each message, so a placement that is the tail of another would
        // also match that one's log lines.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.endsWith(placement));
    }

    /**
     * Each adapter getView call advances the gallery's view cadence by one, which is what drives
     * the manual slot below.
     */
    private static void views(saline gallery, int count) {
        Gallery comedy = gallery.findViewById(R.id.comedy);
        for (int i = 0; i < count; i++) {
            ((BaseAdapter) comedy.getAdapter()).getView(0, null, comedy);
        }
    }

    @Test
    public void autoSlotCountsShowsTheTimedMessageThenTheAd() {
        // emission21 runs on launch: its shown counters have already risen after the second
        // launch, before any ad has been displayed.
        saline gallery = launchWith(c -> c.emission21 = slot("becomes", "auto-unit", 400)).get();
        // "declining" is this slot's own counter key; "jasmine" is also raised by the manual
        // slot's click further down, so it counts across slots.
        assertEquals(1, AdManager.getShownCount(gallery, key("declining")));
        assertEquals(1, AdManager.getShownCount(gallery, key("jasmine")));

        // A nonzero time starts the timed screen for a result, carrying the delay as the "razak"
        // extra.
        ShadowActivity.IntentForResult timed = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(400, timed.intent.getLongExtra("razak", 0));
        TimedMessageActivity screen = Robolectric.buildActivity(TimedMessageActivity.class, timed.intent).setup().get();
        // The message is the first child of the first view inside the content frame.
        TextView message = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(key("existing"), message.getText().toString());
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) message.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);

        assertFalse(screen.isFinishing());
        // Idling the full 400 ms delay lets the timed screen post its OK result, yet the ad stays
        // unshown until the gallery receives that result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shown("AdMob", "auto-unit"));
        // Activities built separately don't pass results to each other here, so the result is
        // handed to the gallery by hand.
        shadowOf(gallery).receiveResult(timed.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(shown("AdMob", "auto-unit"));
    }

    @Test
    public void backOnTheTimedMessageShowsNoAd() {
        // emission31 belongs to the result screen: clicking "sparrow" sets the wallpaper and
        // starts GateActivity, whose launch counts under "calhoun".
        saline gallery = launchWith(c -> c.emission31 = slot("becomes", "gate-auto", 400)).get();
        gallery.findViewById(R.id.sparrow).performClick();
        GateActivity gate = Host.follow(gallery, GateActivity.class).get();
        assertEquals(1, AdManager.getShownCount(gate, key("calhoun")));

        ShadowActivity.IntentForResult timed = shadowOf(gate).getNextStartedActivityForResult();
        TimedMessageActivity screen = Robolectric.buildActivity(TimedMessageActivity.class, timed.intent).setup().get();
        // Back cancels instead of waiting; the second idled afterwards exceeds the 400 ms delay,
        // so a late display would have logged.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(gate).receiveResult(timed.intent, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown("AdMob", "gate-auto"));
    }

    @Test
    public void facebookShowsOnLoadAndUnityCountsItsFinishedAdAsAClickOnEachSlot() {
        // Network "bringing" logs under "Audience" and shows as soon as it loads, yet that show
        // leaves the slot's shown counter at 0.
        saline gallery = launchWith(c -> c.emission21 = slot("bringing", "fb-auto", 0)).get();
        assertTrue(shown("Audience", "fb-auto"));
        assertEquals(0, AdManager.getShownCount(gallery, key("declining")));

        // Written by hand to give a click cap of 2; the finished Unity ad raises the click
        // counters of this slot and of "jasmine".
        gallery = launchWith(c -> c.emission21 = tara.getString("compensate", "") + ",game#unity-auto,5,2,0,1,1000,0").get();
        assertTrue(shown("UnityAds", "unity-auto"));
        assertEquals(1, AdManager.getClickCount(gallery, key("declining")));
        assertEquals(1, AdManager.getClickCount(gallery, key("jasmine")));

        ShadowLog.reset();
        // A plain relaunch keeps the stored config, so the same slot runs again and its click
        // count reaches 2.
        gallery = Host.launch().get();
        assertTrue("a placement that is already ready shows again", shown("UnityAds", "unity-auto"));
        assertEquals(2, AdManager.getClickCount(gallery, key("declining")));

        ShadowLog.reset();
        // This launch finds 2 clicks recorded against a cap of 2 and shows nothing.
        Host.launch();
        assertFalse("the click cap of 2 is reached", shown("UnityAds", "unity-auto"));

        gallery = launchWith(c -> c.emission22 = slot("compensate", "game#unity-manual", 0)).get();
        // Zeroing viewCount and myths restarts the gallery's cadence, so the ninth view below is
        // the one that shows.
        gallery.viewCount = 0;
        gallery.myths = 0;
        views(gallery, 9);
        assertTrue(shown("UnityAds", "unity-manual"));
        assertEquals(1, AdManager.getClickCount(gallery, key("elder")));

        // Queues an auto placement with no delay; the isAdReady call must not replace it, since
        // the late placement still shows once the looper runs.
        AdManager.loadAndAutoShow("game#unity-late", gallery, 0L, key("declining"));
        AdManager.isAdReady(gallery);
        Host.idle();
        assertTrue("asking for the manual slot keeps the pending auto placement", shown("UnityAds", "unity-late"));
    }

    @Test
    public void manualSlotShowsFromTheGalleryCadenceAndCountsALeftApplication() throws Exception {
        saline gallery = launchWith(c -> c.emission22 = slot("becomes", "manual-unit", 0)).get();
        // The manual slot's ad is loaded before any view.
        assertTrue(AdManager.isAdReady(gallery));
        gallery.viewCount = 0;
        gallery.myths = 0;
        // Eight views show nothing and the ninth shows; the "delivering" counter for the slot then
        // stays at 1 over ten more views and reaches 2 on the next, so it does not move on every
        // view.
        views(gallery, 8);
        assertFalse(shown("AdMob", "manual-unit"));
        views(gallery, 1);
        assertTrue(shown("AdMob", "manual-unit"));
        assertEquals(1, AdManager.getShownCount(gallery, key("elder")));
        views(gallery, 10);
        assertEquals(1, tara.getLong("delivering" + key("elder"), 0));
        views(gallery, 1);
        assertEquals(2, tara.getLong("delivering" + key("elder"), 0));

        // getDeclaredField throws NoSuchFieldException if InterstitialAd has no field named
        // "listener".
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((AdListener) listener.get(AdManager.admobInterstitialSecondary)).onAdLeftApplication();
        assertEquals(1, AdManager.getClickCount(gallery, key("elder")));
        assertEquals(1, AdManager.getClickCount(gallery, key("jasmine")));
    }

    @Test
    public void resultScreenSecondButtonShowsItsManualSlotWhichTheGalleryMayNotShow() {
        saline gallery = launchWith(c -> {
            c.emission22 = slot("becomes", "gallery-manual", 0);
            c.emission32 = slot("becomes", "gate-manual", 0);
        }).get();
        gallery.findViewById(R.id.sparrow).performClick();
        GateActivity gate = Host.follow(gallery, GateActivity.class).get();
        // The result screen's manual slot, emission32, is loaded once GateActivity opens.
        assertTrue(AdManager.isAdReady(gate));

        // While that ad is loaded, thirty gallery views and a direct prepareManualShow neither
        // show the result screen's placement nor count a show for the gallery's slot.
        views(gallery, 30);
        AdManager.prepareManualShow(gallery, 0, key("elder"));
        assertFalse(shown("AdMob", "gate-manual"));
        assertEquals(0, AdManager.getShownCount(gallery, key("elder")));

        // The second button shows the loaded ad and counts it under "shook"; with an ad to show,
        // the screen stays open.
        gate.findViewById(R.id.handmade).performClick();
        assertTrue(shown("AdMob", "gate-manual"));
        assertEquals(1, AdManager.getShownCount(gate, key("shook")));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void resumeReloadsTheGallerySlotAndExitDropsIt() {
        ActivityController<saline> controller = launchWith(c -> c.emission22 = slot("becomes", "resume-unit", 0));
        saline gallery = controller.get();
        // Loading another unit replaces the held secondary interstitial, giving an object to
        // compare after resume.
        AdManager.loadAd("other-unit", gallery, "other");
        Host.idle();
        InterstitialAd other = AdManager.admobInterstitialSecondary;

        // Resuming reloads the gallery's slot: the last key returns to "elder" and a new
        // interstitial replaces the other one.
        controller.pause().resume();
        Host.idle();
        assertEquals(key("elder"), AdManager.lastAdKey);
        assertNotSame(other, AdManager.admobInterstitialSecondary);
        assertTrue(AdManager.isAdReady(gallery));

        // Destroying the gallery leaves no interstitial held.
        controller.pause().stop().destroy();
        assertNull(AdManager.admobInterstitialSecondary);
    }

    @Test
    public void capsFujiAndUnknownNetworksStopAds() {
        // With a shown cap of 1, the first show uses up the cap, so the next launch stays silent.
        launchWith(c -> c.emission21 = tara.getString("becomes", "") + ",capped,1,5,0,1,1000,0");
        assertTrue(shown("AdMob", "capped"));
        ShadowLog.reset();
        Host.launch();
        assertFalse("the shown cap of 1 is reached", shown("AdMob", "capped"));

        saline gallery = launchWith(c -> c.emission21 = slot("becomes", "fuji-unit", 0)).get();
        // A "fuji" of 1 alone keeps the launch slot from showing.
        tara.edit().putLong("fuji", 1).apply();
        ShadowLog.reset();
        Host.launch();
        assertFalse(shown("AdMob", "fuji-unit"));

        tara.edit().putLong("fuji", 0).apply();
        // An unknown network in the result screen's slot shows a "screens" toast only when sassy
        // holds the "childs" value; the non-debug pass runs first, because a toast left by the
        // debug pass would stay the latest.
        for (boolean debug : new boolean[] {false, true}) {
            AdSettings config = new Gson().fromJson(key("perception"), AdSettings.class);
            config.sassy = debug ? key("childs") : key("roots");
            config.emission32 = "elsewhere,unit,5,5,0,1,1000,0";
            tara.edit().putString("perception", new Gson().toJson(config)).apply();
            gallery = Host.launch().get();
            gallery.findViewById(R.id.sparrow).performClick();
            Host.follow(gallery, GateActivity.class);
            assertEquals(debug ? key("screens") : null, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shouldShowInterstitialSkipsThenShowsEveryNthUnderTheCap() {
        saline gallery = Host.launch().get();
        tara = Host.tara();
        StringBuilder calls = new StringBuilder();
        // With skip 2 and every 3, seven calls give false, false, true, false, false, true, false:
        // the first two are skipped, then every third call is true.
        for (int i = 0; i < 7; i++) {
            calls.append(AdManager.shouldShowInterstitial(gallery, "cadence", 2L, 3L, 1000L) ? 'T' : '-');
        }
        assertEquals("--T--T-", calls.toString());
        // With 5 stored under "databasecapped", a per-day maximum of 5 refuses and 6 allows, so
        // the cap is reached once the stored count equals it.
        tara.edit().putLong("databasecapped", 5).putLong("deliveringcapped", 2).apply();
        assertFalse(AdManager.shouldShowInterstitial(gallery, "capped", 0L, 1L, 5L));
        assertTrue(AdManager.shouldShowInterstitial(gallery, "capped", 0L, 1L, 6L));
    }
}
