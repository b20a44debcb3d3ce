package com.syvovel.wallpaper.dockhddulalwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

/**
 * Menu screen whose texts, link suffixes and share settings all come from the "tara" preferences.
 * Each image opens a link built from a stored suffix.
 */
public class MainMenuActivity extends Activity {

    String evolution;
    String viewUriPrefix;
    String stretchesUriPrefix;
    String targetPackage;
    String emptyString;
    String shareType;
    String lingam;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String shareTextPrefix;
    String tracksValue;
    String adId;

    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.casserole);

        Button discordsButton = (Button) findViewById(R.id.pops);
        discordsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // The prefix, package and share fields are read once here, so later changes to them in
        // "tara" apply only when the activity is recreated.
        prefs = getSharedPreferences("tara", Context.MODE_PRIVATE);
        emptyString = "";
        evolution = prefs.getString("darts", emptyString);
        adId= prefs.getString("skin", emptyString);

        viewUriPrefix = prefs.getString("lizard", emptyString);
        shareTextPrefix = prefs.getString("include", emptyString);
        stretchesUriPrefix = prefs.getString("couture", emptyString);
        tracksValue = prefs.getString("nowadays", emptyString);
        targetPackage = prefs.getString("hunters", emptyString);
        shareType = prefs.getString("depletion", emptyString);
        lingam = prefs.getString("lingam", emptyString);

        // Writes the "darts" value as the "evolution" marker. GateActivity.onResume compares this
        // marker when the user comes back, and finishes unless it matches one of its accepted
        // values.
        this.getSharedPreferences("tara", Context.MODE_PRIVATE).edit()
                .putString("evolution", evolution).apply();




        final TextView newoneTextView = (TextView) findViewById(R.id.graduate);
        newoneTextView.setText( prefs.getString("giovanni", emptyString));

        final TextView subdualTextView = (TextView) findViewById(R.id.suche);
        subdualTextView.setText( prefs.getString("guitar", emptyString));

        ImageView pDownloader = (ImageView) findViewById(R.id.argued);
        TextView zokiTextView = (TextView) findViewById(R.id.webcam);
        zokiTextView.setText( prefs.getString("excuses", emptyString));


        // The suffix is read at click time, so a changed "boulder" value applies without
        // recreating the screen. The same holds for the other seven images.
        pDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("boulder", emptyString));
            }
        });

        final TextView evolutionTextView = (TextView) findViewById(R.id.hale);
        evolutionTextView.setText(prefs.getString("flat", emptyString));

        ImageView jDownloader = (ImageView) findViewById(R.id.mothers);
        TextView renegadeTextView = (TextView) findViewById(R.id.versus);
        renegadeTextView.setText(prefs.getString("excuses", emptyString));

        jDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("good", emptyString));
            }
        });

        final TextView vizalTextView = (TextView) findViewById(R.id.vipra);
        vizalTextView.setText( prefs.getString("tariff", emptyString));

        ImageView wDownloader = (ImageView) findViewById(R.id.citrix);
        TextView cutletTextView = (TextView) findViewById(R.id.suppliers);
        cutletTextView.setText( prefs.getString("excuses", emptyString));

        wDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("thavachelvan", emptyString));
            }
        });

        final TextView realityTextView = (TextView) findViewById(R.id.donors);
        realityTextView.setText( prefs.getString("choices", emptyString));

        ImageView sDownloader = (ImageView) findViewById(R.id.alter);
        TextView javaTextView = (TextView) findViewById(R.id.scrapbook);
        javaTextView.setText(prefs.getString("excuses", emptyString));

        sDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("centers", emptyString));
            }
        });

        final TextView figuresTextView = (TextView) findViewById(R.id.spotted);
        figuresTextView.setText(prefs.getString("ironic", emptyString));

        ImageView bDownloader = (ImageView) findViewById(R.id.panels);
        TextView neethanTextView = (TextView) findViewById(R.id.pujesh);
        neethanTextView.setText(prefs.getString("excuses", emptyString));

        bDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("hmmm", emptyString));
            }
        });

        final TextView homeboysTextView = (TextView) findViewById(R.id.hoop);
        homeboysTextView.setText( prefs.getString("yards", emptyString));

        ImageView pinDownloader = (ImageView) findViewById(R.id.debts);
        TextView framelinkTextView = (TextView) findViewById(R.id.offering);
        framelinkTextView.setText(prefs.getString("excuses", emptyString));

        pinDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("poet", emptyString));
            }
        });

        final TextView dynastyTextView = findViewById(R.id.winners);
        dynastyTextView.setText( prefs.getString("dynasty", emptyString));

        ImageView sbDownloader = (ImageView) findViewById(R.id.some);
        TextView atanuTextView = (TextView) findViewById(R.id.magnesium);
        atanuTextView.setText(prefs.getString("excuses", emptyString));

        sbDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("tricks", emptyString));
            }
        });

        final TextView droppedTextView = (TextView) findViewById(R.id.mighty);
        droppedTextView.setText( prefs.getString("snoop", emptyString));

        ImageView skydriveDownloader = (ImageView) findViewById(R.id.implies);
        TextView recroundedTextView = (TextView) findViewById(R.id.installed);
        recroundedTextView.setText(prefs.getString("excuses", emptyString));

        skydriveDownloader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainMenuActivity.this.openLink(MainMenuActivity.this, prefs.getString("closures", emptyString));
            }
        });


        RelativeLayout mainLayout = findViewById(R.id.mainLL);
        mainLayout.setBackgroundColor(Color.rgb(0, 0, 0));



        Gson gson = new Gson();
        // Expects "perception" to hold a JSON object of type AdSettings, since its fields are read
        // directly below.
        String joni = prefs.getString("perception", emptyString);
        AdSettings bags = gson.fromJson(joni, AdSettings.class);

        // An absent emission41 becomes an empty string, so AdSlot always receives a non-null
        // value.
        if (bags.emission41 == null){bags.emission41 ="";}

        AdManager.init(this);
        AdSlot slot = new AdSlot(bags.emission41);


        // All five conditions must hold. "fuji" stays below 1 until the rating link in
        // GateActivity has opened once. "industries" defaults to false, so none of this runs until
        // it is stored as true.
        if (AdManager.getShownCount(MainMenuActivity.this,adId) <  slot.shownCap &&
                AdManager.getClickCount(MainMenuActivity.this,adId)< slot.clickCap  &&
                prefs.getLong("fuji", 0)<1                  &&
                prefs.getBoolean("industries", false) &&
                AdManager.shouldShowInterstitial(this,adId, slot.skipFirst, slot.showEvery,slot.maxPerDay)){


            AdManager.setNetworkName(slot.network);

            AdManager.loadAndAutoShow(slot.placement, MainMenuActivity.this,slot.timeMs,adId);
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.opinion, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent intent1 = new Intent();
            intent1.setAction("android.intent.action.SEND");
            // The share text is the "include" prefix followed by this package name. The MIME type
            // comes from "depletion".
            intent1.putExtra("android.intent.extra.TEXT", this.shareTextPrefix + getPackageName());
            intent1.setType(this.shareType);
            startActivity(intent1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the target package if it can handle it, otherwise through the fallback prefix.
    public void openLink(Context context, String suffix) {
        // The URI is the "lizard" prefix plus the suffix. If no resolved activity belongs to
        // targetPackage, the fallback below is used instead.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewUriPrefix + suffix));
        PackageManager packageManager = context.getPackageManager();

        boolean success = false;
        // Only the first matching activity of targetPackage is launched, because the loop breaks
        // after it.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if ((resolveInfo.activityInfo).applicationInfo.packageName.equals(this.targetPackage)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ComponentName componentName = new ComponentName((activityInfo.applicationInfo).packageName, activityInfo.name);
                // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and, below, FLAG_ACTIVITY_CLEAR_TOP are
                // applied to the explicit launch only.
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                success = true;
                break;
            }
        }
        if (!success) {
            // The fallback uses the "include" prefix, the same one used for share text, not the
            // "lizard" prefix.
            String uri = shareTextPrefix+suffix;
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are handed to AdManager.onActivityResultAd.
        AdManager.onActivityResultAd(requestCode, resultCode, data);
    }
}
