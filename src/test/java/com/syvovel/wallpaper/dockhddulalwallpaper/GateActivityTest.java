/*
 * Covers GateActivity, the screen the gallery's set button starts, under Robolectric. Each test
 * seeds counters or markers in the "tara" preferences, sets a wallpaper on a freshly launched
 * gallery so the screen starts from its real intent, then checks texts, visibility, layout rules
 * and the intents its buttons start. Expected strings come from preference keys such as "durham",
 * so none are written out.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GateActivityTest {

    /**
     * Both are set by launch, which each test calls before anything else.
     */
    private saline gallery;
    private SharedPreferences tara;

    private void launch() {
        gallery = Host.launch().get();
        tara = Host.tara();
    }

    /** Sets the selected wallpaper, as the user does, and opens the result screen it starts. */
    private ActivityController<GateActivity> afterSet() {
        // Tapping the set button is what starts GateActivity; follow builds it from that exact
        // intent.
        gallery.findViewById(R.id.sparrow).performClick();
        return Host.follow(gallery, GateActivity.class);
    }

    private static String text(GateActivity gate, int id) {
        return ((TextView) gate.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsTextsAndTheRatingPathOnAFirstVisit() {
        launch();
        GateActivity gate = afterSet().get();
        // The "?" fallback is not a real text, so a key missing from the preferences fails the
        // check instead of matching an empty label.
        assertEquals(tara.getString("durham", "?"), text(gate, R.id.attacks));
        assertEquals(tara.getString("exported", "?"), text(gate, R.id.handmade));
        assertEquals(tara.getString("petite", "?"), text(gate, R.id.upright));
        assertEquals(tara.getString("relevance", "?"), text(gate, R.id.triathlon));
        assertEquals(tara.getString("crate", "?"), text(gate, R.id.baxter));
        // On a first visit, with "fuji" unset, the rating bar "visual" shows, and "grows" is
        // written as 0; the -1 default proves it was written.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.visual).getVisibility());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.handmade).getVisibility());
        assertEquals(0, tara.getLong("grows", -1));
    }

    @Test
    public void aRatingAlreadyOpenedShowsTheOtherTextWithoutTheBar() {
        launch();
        // A "fuji" of 1 marks the rating as already opened.
        tara.edit().putLong("fuji", 1).apply();
        GateActivity gate = afterSet().get();
        assertEquals(tara.getString("sulfate", "?"), text(gate, R.id.baxter));
        assertEquals(View.GONE, gate.findViewById(R.id.visual).getVisibility());
    }

    @Test
    public void manySetsAndSavesHideTheSecondButtonAndCentreTheFirst() {
        launch();
        // With 14 sets and a "dose" and an "allowance" of 1, the second button hides, the first
        // drops its right alignment and centres, and "grows" becomes 1.
        tara.edit().putLong("traditions", 14).putLong("dose", 1).putLong("allowance", 1).apply();
        GateActivity gate = afterSet().get();
        assertEquals(View.GONE, gate.findViewById(R.id.handmade).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) gate.findViewById(R.id.attacks).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, tara.getLong("grows", 0));
    }

    @Test
    public void firstButtonOpensTheRatingLinkInTheTargetPackageOnceThenTheMenu() {
        launch();
        String store = tara.getString("hunters", "");
        // Registers the store package as able to view the rating link, so the screen can target it
        // directly.
        Host.resolveIn(store, tara.getString("lizard", "") + gallery.getPackageName());
        GateActivity gate = afterSet().get();

        // The first click opens the rating link in the store package and stores "fuji" as 1, so
        // the next click opens MainMenuActivity while the screen stays open.
        gate.findViewById(R.id.attacks).performClick();
        Intent rating = shadowOf(gate).getNextStartedActivity();
        assertEquals(store, rating.getComponent().getPackageName());
        assertEquals(tara.getString("lizard", "") + gate.getPackageName(), rating.getDataString());
        assertEquals(1, tara.getLong("fuji", 0));

        gate.findViewById(R.id.attacks).performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void ratingLinkFallsBackToThePrefixWhenNoTargetActivityResolves() {
        launch();
        GateActivity gate = afterSet().get();
        // With no activity resolving the store link, the screen falls back to a plain VIEW of the
        // "include" prefix plus the package name.
        gate.findViewById(R.id.attacks).performClick();
        Intent rating = shadowOf(gate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        assertEquals(tara.getString("include", "") + gate.getPackageName(), rating.getDataString());
    }

    @Test
    public void keywordRuleOpensTheStretchesLinkAndTheReturnFinishes() {
        launch();
        AdSettings config = new Gson().fromJson(tara.getString("perception", ""), AdSettings.class);
        // The "michaels" value in boasts turns on the keyword rule, which takes over the first
        // button once "fuji" is 1.
        config.boasts = tara.getString("michaels", "");
        tara.edit().putString("perception", new Gson().toJson(config)).putLong("fuji", 1).apply();
        ActivityController<GateActivity> controller = afterSet();
        GateActivity gate = controller.get();

        gate.findViewById(R.id.attacks).performClick();
        Intent link = shadowOf(gate).getNextStartedActivity();
        assertEquals(tara.getString("couture", "") + tara.getString("stretches", ""), link.getDataString());
        // The flags must equal the number stored under "exercises" exactly, and opening the link
        // moves "evolution" to another stored marker.
        assertEquals(Integer.parseInt(tara.getString("exercises", "")), link.getFlags());
        assertEquals(tara.getString("asshole", "?"), tara.getString("evolution", ""));

        // Returning from the link finishes the screen and resets "evolution" to the "coppermine"
        // marker.
        controller.pause().resume();
        assertTrue(gate.isFinishing());
        assertEquals(tara.getString("coppermine", "?"), tara.getString("evolution", ""));
    }

    @Test
    public void secondAndThirdButtonsCloseTheScreen() {
        launch();
        GateActivity gate = afterSet().get();
        // With the default config loading no ad, the second button closes the screen; afterSet
        // then starts a new one for the third.
        gate.findViewById(R.id.handmade).performClick();
        assertTrue(gate.isFinishing());
        gate = afterSet().get();
        gate.findViewById(R.id.fears).performClick();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void returnStaysOnAnAcceptedMarkerAndFinishesOnAnother() {
        launch();
        ActivityController<GateActivity> controller = afterSet();
        // The "february" and "coppermine" markers keep the screen open on resume; the same
        // controller is reused, so each pass is a fresh return.
        for (String marker : new String[] {"february", "coppermine"}) {
            tara.edit().putString("evolution", tara.getString(marker, "")).apply();
            controller.pause().resume();
            assertFalse(controller.get().isFinishing());
        }
        // Any other marker, here "darts", finishes the screen and resets "evolution" to
        // "coppermine".
        tara.edit().putString("evolution", tara.getString("darts", "")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(tara.getString("coppermine", "?"), tara.getString("evolution", ""));
    }
}
