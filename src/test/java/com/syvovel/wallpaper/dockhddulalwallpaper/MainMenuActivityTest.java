/*
 * Covers MainMenuActivity, reached as the app reaches it: a set in the gallery, then the result
 * screen's first button with "fuji" already 1, so it opens the menu instead of the rating link. It
 * checks the menu's texts, that each of its eight images opens its own link, and that share and
 * close behave.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /**
     * IMAGES and SUFFIXES pair by index: each image's link ends with the value stored under the
     * suffix key at the same position.
     */
    private static final int[] IMAGES = {R.id.argued, R.id.mothers, R.id.citrix, R.id.alter,
            R.id.panels, R.id.debts, R.id.some, R.id.implies};
    private static final String[] SUFFIXES = {"boulder", "good", "thavachelvan", "centers",
            "hmmm", "poet", "tricks", "closures"};

    /** Opens the menu as the program does: set a wallpaper, then the result screen's first button. */
    private static MainMenuActivity open() {
        saline gallery = Host.launch().get();
        Host.tara().edit().putLong("fuji", 1).apply();
        gallery.findViewById(R.id.sparrow).performClick();
        GateActivity gate = Host.follow(gallery, GateActivity.class).get();
        gate.findViewById(R.id.attacks).performClick();
        return Host.follow(gate, MainMenuActivity.class).get();
    }

    @Test
    public void eachImageOpensItsOwnLink() {
        MainMenuActivity menu = open();
        SharedPreferences tara = Host.tara();
        String store = tara.getString("hunters", "");
        // Only the "good" link is made to resolve in the store, so only index 1 gets an explicit
        // component.
        Host.resolveIn(store, tara.getString("lizard", "") + tara.getString("good", ""));
        assertEquals(tara.getString("giovanni", "?"), ((TextView) menu.findViewById(R.id.graduate)).getText().toString());
        assertEquals(tara.getString("snoop", "?"), ((TextView) menu.findViewById(R.id.mighty)).getText().toString());
        // Changed after the menu opened, yet the first link still ends in "later", so links are
        // read from the preferences at click time.
        tara.edit().putString("boulder", "later").apply();

        for (int i = 0; i < IMAGES.length; i++) {
            menu.findViewById(IMAGES[i]).performClick();
            Intent link = shadowOf(menu).getNextStartedActivity();
            String suffix = tara.getString(SUFFIXES[i], "");
            // A link that resolves opens in the store with the "lizard" prefix; the rest are plain
            // views with the "include" prefix.
            if (i == 1) {
                assertEquals(store, link.getComponent().getPackageName());
                assertEquals(tara.getString("lizard", "") + suffix, link.getDataString());
            } else {
                assertNull(link.getComponent());
                assertEquals(tara.getString("include", "") + suffix, link.getDataString());
            }
        }
    }

    @Test
    public void shareSendsTheTextAndCloseFinishes() {
        MainMenuActivity menu = open();
        SharedPreferences tara = Host.tara();
        // The share item sends the "include" prefix plus the package name as text, typed with the
        // "depletion" value.
        shadowOf(menu).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(tara.getString("depletion", "?"), share.getType());
        assertEquals(tara.getString("include", "") + menu.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        menu.findViewById(R.id.pops).performClick();
        assertTrue(menu.isFinishing());
    }
}
