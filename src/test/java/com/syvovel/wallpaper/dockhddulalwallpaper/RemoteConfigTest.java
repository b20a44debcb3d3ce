/*
 * Covers how a launch reconciles the local ad config in "tara" with the remote entry in the
 * Firebase database. Before each test a first, offline launch stores the bundled config, the
 * bundled version is read from "invisible" and the remote entry is cleared. Tests then mark the
 * local config with a version in "smaran" and the "childs" value in sassy, optionally write a
 * remote AdSchedule, go online and relaunch. "umashankar" being true shows the marked local config
 * was the one applied.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private SharedPreferences tara;
    private DatabaseReference remote;
    /**
     * The bundled config version, parsed from the "invisible" string.
     */
    private long bundled;

    /** A first launch, offline, decodes the settings and stores the default config locally. */
    @Before
    public void firstLaunch() {
        Host.launch();
        tara = Host.tara();
        bundled = Long.parseLong(tara.getString("invisible", ""));
        remote = FirebaseDatabase.getInstance().getReference(tara.getString("nursery", "") + tara.getString("ontario", ""));
        // Clearing the entry starts each test with no remote config.
        remote.setValue(null);
    }

    private static void goOnline(boolean playServices) {
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is not enough by itself; without the "com.google.android.gms"
        // package the remote entry is not read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        if (playServices) {
            PackageInfo services = new PackageInfo();
            services.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(services);
        }
    }

    private AdSettings local() {
        return new Gson().fromJson(tara.getString("perception", ""), AdSettings.class);
    }

    /** The local config with sassy equal to "childs", which only raises "umashankar" when applied. */
    private void markLocal(long version) {
        AdSettings config = local();
        config.sassy = tara.getString("childs", "");
        tara.edit().putString("perception", new Gson().toJson(config)).putLong("smaran", version).apply();
    }

    private void putRemote(long version, String autoSlot) {
        AdSchedule schedule = new AdSchedule();
        // The remote copy carries sassy "remote", so applying it leaves "umashankar" false.
        schedule.dates = local();
        schedule.dates.sassy = "remote";
        schedule.dates.emission21 = autoSlot;
        // richard holds the remote version that is compared with "smaran".
        schedule.richard = version;
        remote.setValue(schedule);
    }

    private AdSchedule readRemote() {
        final AdSchedule[] got = new AdSchedule[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            // The listener runs on the main looper, so got stays null until Host.idle drains it.
            public void onDataChange(DataSnapshot snapshot) {
                got[0] = snapshot.getValue(AdSchedule.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        Host.idle();
        return got[0];
    }

    private boolean applied() {
        return tara.getBoolean("umashankar", false);
    }

    @Test
    public void aMissingRemoteEntryIsSeededWithTheDefaultsAndTheLocalConfigApplies() {
        markLocal(bundled);
        goOnline(true);
        // With no remote entry, the launch writes one holding the bundled version and the default
        // config, whose sassy is the "roots" value and launch slot empty, and still applies the
        // local config.
        Host.launch();
        AdSchedule seeded = readRemote();
        assertEquals(bundled, seeded.richard);
        assertEquals(tara.getString("roots", "?"), seeded.dates.sassy);
        assertEquals("", seeded.dates.emission21);
        assertTrue(applied());
    }

    @Test
    public void theSameVersionAndVersion999KeepTheLocalConfig() {
        goOnline(true);
        // Both the bundled version and 999 count as no change: the stored config text and version
        // stay as they were.
        for (long version : new long[] {bundled, 999}) {
            markLocal(bundled);
            putRemote(version, "");
            String before = tara.getString("perception", "");
            Host.launch();
            assertTrue(applied());
            assertEquals(before, tara.getString("perception", ""));
            assertEquals(bundled, tara.getLong("smaran", 0));
        }
    }

    @Test
    public void anotherVersionIsFetchedStoredAndApplied() {
        goOnline(true);
        markLocal(bundled);
        String slot = tara.getString("becomes", "") + ",remote-unit,5,5,0,1,1000,0";
        // Version 7 differs from the bundled one, so the remote config replaces the local one, 7
        // is stored and its slot counts a show on the same launch; the applied flag stays false
        // because sassy is now "remote".
        putRemote(7, slot);
        saline gallery = Host.launch().get();
        assertEquals(7, tara.getLong("smaran", 0));
        assertEquals(slot, local().emission21);
        assertFalse(applied());
        assertEquals(1, AdManager.getShownCount(gallery, tara.getString("declining", "")));
    }

    @Test
    public void withoutNetworkOrPlayServicesOnlyALocalConfigOfTheBundledVersionApplies() {
        // The remote entry exists, but with a network and no Play services it is not read; a local
        // config of the bundled version applies, while one version older does not.
        putRemote(7, "");
        goOnline(false);
        markLocal(bundled);
        Host.launch();
        assertTrue(applied());
        assertEquals(bundled, tara.getLong("smaran", 0));

        markLocal(bundled - 1);
        Host.launch();
        assertFalse(applied());
    }

    @Test
    public void applyingTheConfigDrawsIndustriesAndStopsSlotsOnTheDebugMarker() {
        String slot = tara.getString("becomes", "") + ",local-unit,5,5,0,1,1000,0";
        AdSettings config = local();
        // A sparkling of 0 leaves "industries" false; set to the bundled version it turns true.
        config.sparkling = 0;
        config.emission21 = slot;
        tara.edit().putString("perception", new Gson().toJson(config)).apply();
        Host.launch();
        assertFalse(tara.getBoolean("industries", true));

        config.sparkling = bundled;
        tara.edit().putString("perception", new Gson().toJson(config)).apply();
        // With sassy holding the "childs" value the config applies, but the launch slot counts no
        // show, so that value stops slots.
        markLocal(bundled);
        saline gallery = Host.launch().get();
        assertTrue(applied());
        assertTrue(tara.getBoolean("industries", false));
        assertEquals(0, AdManager.getShownCount(gallery, tara.getString("declining", "")));
    }
}
