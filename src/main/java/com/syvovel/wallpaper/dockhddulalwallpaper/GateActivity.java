package com.syvovel.wallpaper.dockhddulalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

/**
 * Entry screen with three buttons and an optional rating bar. Which buttons appear, and whether
 * the user may stay after coming back, depend on counters and markers kept in "tara".
 */
public class GateActivity extends Activity {

    private InterstitialAd interstitialAd;

    Button firstButton;
    Button secondButton;
    SharedPreferences prefs;
    String evolutionValue;
    String primaryId;
    String secondaryId;
    String altEvolutionA;
    String altEvolutionB;
    String restoreEvolution;
    SharedPreferences.Editor editor;
    String firstKeyword;
    String secondKeyword;
    String targetPackage;
    String emptyString;
    String tracksValue;
    String tertiaryId;
    String shareTextPrefix;
    String stretchesUriPrefix;
    String viewUriPrefix;
    String softballValue;
    String badgeValue;
    String pilotValue;
    String localityValue;
    String countdownValue;
    String subsectionValue;
    String timedValue;
    String exerciseDefault;
    int intentFlags;
    long resumeCount;
    long sithCount;
    String steroidsValue;
    AdSettings emptySettings;
    long allowanceCount;
    long traditionsCount;
    long doseCount;
    long vajradharCount;
    long fujiCount;
    long growsCount;

    protected void onCreate(Bundle savedBundle) {

        String newone;

        super.onCreate(savedBundle);
        resumeCount = 0;
        emptySettings = new AdSettings();
        prefs = getSharedPreferences("tara", 0);
        evolutionValue = prefs.getString("coppermine", "");
        primaryId = prefs.getString("calhoun", "");
        secondaryId = prefs.getString("shook", "");
        altEvolutionA = prefs.getString("february", "");
        altEvolutionB = prefs.getString("mama", "");
        restoreEvolution = prefs.getString("asshole", "");
        tertiaryId = prefs.getString("jasmine", "");
        firstKeyword = prefs.getString("mermaid", "");
        secondKeyword = prefs.getString("michaels", "");
        targetPackage = prefs.getString("hunters", "");
        emptyString = "";
        softballValue = prefs.getString("softball", "");
        badgeValue = prefs.getString("badge", "");
        pilotValue = prefs.getString("designs", "");
        localityValue = prefs.getString("kulik", "");
        countdownValue = prefs.getString("aja", "");
        subsectionValue = prefs.getString("heroic", "");
        timedValue = prefs.getString("abhinabhas", "");
        viewUriPrefix = prefs.getString("lizard", "");
        shareTextPrefix = prefs.getString("include", "");
        stretchesUriPrefix = prefs.getString("couture", "");
        tracksValue = prefs.getString("nowadays", "");
        exerciseDefault = prefs.getString("jung", "");
        steroidsValue = prefs.getString("signature", "");
        // "exercises" falls back to "jung". The result must parse as an int or onCreate throws
        // NumberFormatException. It becomes the flag set for the "stretches" link.
        intentFlags = Integer.parseInt(prefs.getString("exercises", exerciseDefault));

        // Sets the marker to evolutionValue so that the first return from elsewhere starts from a
        // known value.
        this.getSharedPreferences("tara", 0).edit()
                .putString("evolution", evolutionValue).apply();


        Gson gson = new Gson();

        AdSettings bags = gson.fromJson(prefs.getString("perception", emptyString), AdSettings.class);
        sithCount = prefs.getLong("sith", 0);
        allowanceCount = prefs.getLong("allowance", 0);

        traditionsCount = prefs.getLong("traditions", 0);
        doseCount = prefs.getLong("dose", 0);

        vajradharCount = prefs.getLong("vajradhar", 0);
        fujiCount = prefs.getLong("fuji", 0);

        growsCount = prefs.getLong("grows", 0);

        setContentView(R.layout.estimating);

        firstButton = ((Button) findViewById(R.id.attacks));
        firstButton.setText(prefs.getString("durham", emptyString));
        secondButton = ((Button) findViewById(R.id.handmade));
        secondButton.setText(prefs.getString("exported", emptyString));
        firstButton.setOnClickListener(new PrimaryClickListener(this));
        secondButton.setOnClickListener(new ActionClickListener(this));

        final Button thirdButton;
        RatingBar makeBar;
        thirdButton = ((Button) this.findViewById(R.id.fears));
        makeBar = ((RatingBar) this.findViewById(R.id.visual));
        makeBar.setVisibility(View.GONE);
        thirdButton.setOnClickListener(new CloseClickListener(this));

        if (bags.emission31 == null) {
            bags.emission31 = "";
        }
        AdManager.init(this);
        AdSlot firstSlot = new AdSlot(bags.emission31);

        // "newone" marks that the first ad may be shown
        if (AdManager.getShownCount(this, primaryId) < firstSlot.shownCap &&
                AdManager.getClickCount(this, primaryId) < firstSlot.clickCap &&
                prefs.getLong("fuji", 0) < 1 &&
                prefs.getBoolean("industries", false) &&
                AdManager.shouldShowInterstitial(this, primaryId, firstSlot.skipFirst, firstSlot.showEvery, firstSlot.maxPerDay)) {
            newone = "newone";
        } else {
            newone = "";
        }


        // The rating bar and the "crate" text appear only when align(tertiaryId) is 0, no first ad
        // is pending, grows is below 5 and fuji is below 1.
        if (AdManager.getShownCount(this, tertiaryId) != 0 || newone.equals("newone") || growsCount >= 5 || fujiCount >= 1) {

            ((TextView) findViewById(R.id.baxter)).setText(prefs.getString("sulfate", emptyString));
        } else {

            ((TextView) findViewById(R.id.baxter)).setText(prefs.getString("crate", emptyString));
            makeBar.setVisibility(View.VISIBLE);
            // Re-parses "perception", and bags is replaced. The later emission32 code uses
            // whichever parse ran last.
            bags = gson.fromJson(prefs.getString("perception", emptyString), AdSettings.class);
            if (bags.emission32 == null) {
                bags.emission32 = "";
            }
            // && binds before ||, so this reads as (...) || (traditions + dose > 15 && sith +
            // allowance > 1). For example, traditions 10, dose 6, sith 1 and allowance 1 give 16 >
            // 15 and 2 > 1, which is true whatever the first group says.
            if ((!prefs.getBoolean("industries", false) ||
                    AdManager.getShownCount(this, tertiaryId) == 0) && sithCount + allowanceCount > bags.pencil && bags.mccain.equals(steroidsValue) ||
                    (traditionsCount + doseCount > 15 && (sithCount + allowanceCount) > 1)) {

                secondButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)
                        firstButton.getLayoutParams();
                // A value of 0 removes ALIGN_PARENT_RIGHT and TRUE adds CENTER_IN_PARENT, so the
                // remaining button is centred once the second one is gone.
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                firstButton.setLayoutParams(relativeParams);

                editor = prefs.edit();
                // "grows" counts how often the second button was hidden. growsCount is raised in
                // memory too, so PrimaryClickListener sees the new value in this session. At 5,
                // both the rating path and the rating-bar branch stop.
                editor.putLong("grows", prefs.getLong("grows", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("tara", Context.MODE_PRIVATE);
                growsCount += 1;
            }
        }
        final TextView headingTextView = findViewById(R.id.upright);
        headingTextView.setText(prefs.getString("petite", ""));
        final TextView resultTextView = findViewById(R.id.triathlon);
        resultTextView.setText(prefs.getString("deluxe", ""));


        if (newone.equals("newone")) {

            AdManager.setNetworkName(firstSlot.network);

            AdManager.loadAndAutoShow(firstSlot.placement, GateActivity.this, firstSlot.timeMs,primaryId);
        }


        if (bags.emission32 == null) {
            bags.emission32 = "";
        }
        AdSlot secondSlot = new AdSlot(bags.emission32);

        // Unlike the first gate, this one does not consult AdManager.shouldShowInterstitial.
        if (AdManager.getShownCount(GateActivity.this, secondaryId) < secondSlot.shownCap &&
                AdManager.getClickCount(GateActivity.this, secondaryId) < secondSlot.clickCap &&
                prefs.getLong("fuji", 0) < 1 &&
                prefs.getBoolean("industries", false)) {


            AdManager.setNetworkName(secondSlot.network);
            {
                AdManager.loadAd(secondSlot.placement, GateActivity.this,secondaryId);
            }
        }


    }

    protected void onDestroy() {
        // Resets the marker so that a value set before leaving does not outlive this activity.
        getSharedPreferences("tara", Context.MODE_PRIVATE).edit().putString("evolution", evolutionValue).apply();
        super.onDestroy();
    }

    protected void onResume() {
        boolean accessgranted = false;
        super.onResume();
        // The first onResume comes straight after onCreate and leaves resumeCount at 1, so nothing
        // happens. The checks start from the second call, after returning from another screen or
        // app.
        resumeCount += 1;


        if (resumeCount > 1) {
            // Staying is allowed only when the stored "evolution" marker matches an expected state
                if (!getSharedPreferences("tara", Context.MODE_PRIVATE).getString(
                        "evolution", "").equals(altEvolutionA)) {
                    // The marker grants access if it equals altEvolutionA. If it equals
                    // altEvolutionB, access needs AdManager.adName to equal primaryId. Otherwise
                    // the marker must equal evolutionValue.
                    if (!getSharedPreferences("tara", Context.MODE_PRIVATE).getString(
                            "evolution", "").equals(altEvolutionB)) {
                        if (getSharedPreferences("tara", Context.MODE_PRIVATE).getString(
                                "evolution", "").equals(evolutionValue)) {
                            accessgranted = true;
                        }
                    } else if (AdManager.adName.equals(primaryId)) {
                        accessgranted = true;
                    }

                } else {
                    accessgranted = true;
                }

            if (accessgranted) {
                Gson gson = new Gson();
                AdSettings bags = gson.fromJson(prefs.getString("perception", emptyString), AdSettings.class);

                if (bags.emission32 == null) {
                    bags.emission32 = "";
                }
                AdSlot slot = new AdSlot(bags.emission32);

                if (AdManager.getShownCount(GateActivity.this, secondaryId) < slot.shownCap &&
                        AdManager.getClickCount(GateActivity.this, secondaryId) < slot.clickCap &&
                        prefs.getLong("fuji", 0) < 1 &&
                        prefs.getBoolean("industries", false)) {
                    // When AdManager.isAdReady is true, the ad path runs only if AdManager.lastAdKey
                    // differs from secondaryId, and AdManager.destroyAd runs first.
                    if (AdManager.isAdReady(GateActivity.this)) {

                        if (!AdManager.lastAdKey.equals(secondaryId)) {
                            AdManager.destroyAd(GateActivity.this);

                            AdManager.setNetworkName(slot.network);

                            AdManager.loadAd(slot.placement, GateActivity.this, secondaryId);
                        }

                    } else {
                        AdManager.setNetworkName(slot.network);

                        AdManager.loadAd(slot.placement, GateActivity.this, secondaryId);
                    }
                }
            }


            // Both branches reset the marker to evolutionValue, so a marker written before leaving
            // is checked only once.
            if (!accessgranted) {

                getSharedPreferences("tara", Context.MODE_PRIVATE).edit().putString("evolution"
                        , evolutionValue).apply();
                finish();
            } else {
                getSharedPreferences("tara", Context.MODE_PRIVATE).edit().putString("evolution"
                        , evolutionValue).apply();
            }
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onActivityResultAd(requestCode, resultCode, data);
    }

    // Opens the link in the target package if it can handle it, otherwise through the fallback prefix.
    public void openLink(Context context, String suffix) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewUriPrefix + suffix));
        PackageManager packageManager = context.getPackageManager();

        boolean success = false;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if ((resolveInfo.activityInfo).applicationInfo.packageName.equals(this.targetPackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName((activityInfo.applicationInfo).packageName, activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                success = true;
                break;
            }
        }
        if (!success) {
            // The fallback uses the "include" prefix. ActivityNotFoundException reaches the
            // caller, and PrimaryClickListener catches it.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(this.shareTextPrefix + suffix)));
        }
    }

    class ActionClickListener implements View.OnClickListener {
        final GateActivity activity;

        ActionClickListener(GateActivity activity) {
            this.activity = activity;
        }

        /**
         * The second button either hands off to AdManager.prepareManualShow or closes the screen. It
         * hands off only when every condition below holds and AdManager.isAdReady is true.
         */
        public void onClick(View v) {
            Gson gson = new Gson();
            AdSettings bags = gson.fromJson(prefs.getString("perception", emptyString), AdSettings.class);

            if (bags.emission32 == null) {
                bags.emission32 = "";
            }
            AdSlot slot = new AdSlot(bags.emission32);

            if ((AdManager.getShownCount(activity, secondaryId) < slot.shownCap) &&
                    (AdManager.getClickCount(activity, secondaryId) < slot.clickCap) &&
                    (prefs.getLong("fuji", 0) < 1) &&
                    prefs.getBoolean("industries", false) && AdManager.shouldShowInterstitial(activity,
                    secondaryId, slot.skipFirst,
                    slot.showEvery, slot.maxPerDay)) {
                if (AdManager.isAdReady(activity)) {
                    AdManager.prepareManualShow( activity, slot.timeMs, secondaryId);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        final GateActivity activity;

        CloseClickListener(GateActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            this.activity.finish();
        }
    }

    class PrimaryClickListener implements View.OnClickListener {
        /**
         * Parsed once when the listener is built in onCreate, so later changes to "perception" are
         * not seen by this listener.
         */
        AdSettings config = new Gson().fromJson(prefs.getString("perception", ""), AdSettings.class);
        final GateActivity activity;

        PrimaryClickListener(GateActivity activity) {
            this.activity = activity;
        }

        public void onClick(View view) {
            // Rating path: openLink opens the link for this package. "fuji" is raised only if
            // the launch returned without an exception. Once fuji is 1, every ad gate that checks
            // fuji < 1 stays closed.
            if (AdManager.getShownCount(this.activity, tertiaryId) == 0 && activity.fujiCount < 1 && activity.growsCount < 5) {
                try {
                    openLink(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("fuji", activity.prefs.getLong("fuji", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("tara", Context.MODE_PRIVATE);
                    activity.fujiCount = (activity.fujiCount + 1);
                } catch (ActivityNotFoundException ex) {
                    activity.finish();
                }
            } else if ((((sithCount + allowanceCount) % 2) == 0)
                    && this.config.boasts.toLowerCase().equals(firstKeyword)
                    || this.config.boasts.toLowerCase().equals(secondKeyword)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stretchesUriPrefix + activity.prefs.getString("stretches", "")));
                intent.addFlags(intentFlags);
                try {
                    // The marker is set to restoreEvolution before the launch, and onResume checks
                    // it against the accepted values on return.
                    getSharedPreferences("tara", Context.MODE_PRIVATE).edit()
                            .putString("evolution", restoreEvolution).apply();
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // Opens MainMenuActivity without finishing this screen, so it stays below in the
                // back stack.
                activity.startActivity(new Intent(this.activity, MainMenuActivity.class));
            }
        }
    }
}
