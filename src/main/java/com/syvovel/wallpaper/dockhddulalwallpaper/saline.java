/*
 * Shows a gallery of bundled wallpaper thumbnails, decodes the selected full image in the
 * background for preview, and lets the user set it as wallpaper, save it to Downloads or share it.
 * On create, loadSettings decodes a bundled raw resource into the "tara" preferences, which nearly
 * every other method then reads. onCreate seeds per-launch counters and random values, builds the
 * view, and then chooses between the stored ad config and a Firebase copy by comparing version
 * numbers before applyConfig hands slots to AdManager. The gallery adapter and onResume read the
 * stored config again to trigger or reload ads. After each apply the code re-reads the preferences
 * into paving.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery selection listener, which drives the preview decode, and its own
 * click listener for the three buttons wired in buildView.
 */
@SuppressWarnings("deprecation")
public class saline extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    /**
     * thumbIds holds the thumbnail ids shown by the Gallery. imageIds holds the full image ids at the
     * same positions, so both lists must stay the same length and order.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> imageIds;
    /**
     * Its selected position is what onClick and onRequestPermissionsResult act on.
     */
    private Gallery gallery;
    /**
     * The bitmap now in the preview. DecodeTask recycles it when a newer decode replaces it.
     */
    private Bitmap shownBitmap;
    private ImageView preview;
    /**
     * Counts onResume calls since onCreate reset it. onResume uses it to tell the first resume
     * from later ones.
     */
    long phenotype = 0;
    /**
     * Counts gallery ads triggered. While it is 0, getView compares against access; after that it
     * compares against component.
     */
    long myths = 0;

    /**
     * abhijaya holds defaults built by seedRemoteConfig and storeDefaultConfig. blackpool holds
     * the settings last parsed from "perception".
     */
    AdSettings abhijaya;
    AdSettings blackpool;
    AdSettings mLocalConfig;
    /**
     * calculated holds the local config and version. move holds the one fetched from Firebase.
     */
    AdSchedule calculated;
    AdSchedule move;
    AdSchedule dehabhuj;

    /**
     * Set to an empty string in onCreate after loadSettings has run. It then serves as the default
     * for every preference read.
     */
    String elderly;
    /**
     * Each of these strings is filled from preferences in onCreate. They serve as preference keys,
     * ad keys, file-name parts and comparison values where they are used.
     */
    String edith;
    String franklin;
    String liked;
    String relatives;
    String arkansas;
    String aware;
    String lakes;
    String loose;
    String sensory;
    String gospel;
    String outline;
    String beautiful;
    String vijendravijanyendra;
    String punt;
    String frost;
    String timeshares;
    String occupancy;
    String pile;
    String originated;
    String gays;
    String here;
    String pilot;
    String fowler;
    String locality;
    String countdown;
    String subsection;
    String timed;
    String sartaj;
    String typed;
    String refuge;
    String equal;
    String steroids;
    String first;
    String deserve;
    String planar;
    /**
     * Records which action waits on the permission result: 1 for save, 2 for share.
     */
    int conducts;
    /**
     * chad is the version of the bundled default config, parsed from "invisible". seite is parsed
     * from "peer".
     */
    long chad;
    long seite;
    /**
     * The decode in flight, or null once one has posted its bitmap.
     */
    private DecodeTask decodeTask;

    /**
     * Assigned only on the online path with Play Services, so seedRemoteConfig and
     * fetchRemoteConfig must only be reached from there.
     */
    FirebaseDatabase acaryatanaya;
    DatabaseReference alexander;
    /**
     * faction turns true once the remote version listener answers. While revival is false, its
     * default, each selection starts a decode.
     */
    boolean faction;
    boolean revival;
    /**
     * disorders holds the remote config version and july the local one, which is 0 when nothing is
     * stored.
     */
    Long disorders;
    Long july;
    /**
     * Drawn once per onCreate in 1..diffusion. applyConfig compares it with sparkling.
     */
    long srinivas;
    /**
     * Parsed from the same "invisible" string as chad. It bounds the random draws and is passed as
     * the PNG quality in share.
     */
    int diffusion;
    int viewCount = 0;
    boolean worst;

    /**
     * The "tara" preferences. They are re-fetched after each apply, and national is the editor the
     * methods write through.
     */
    SharedPreferences paving;

    SharedPreferences.Editor national;
    /**
     * Decodes the full image at the given position off the UI thread. Only one instance is kept in
     * decodeTask at a time.
     */
    class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * A single options object is kept so that cancelDecode can reach the decode running on it.
         */
        BitmapFactory.Options secs;
        saline restoring;

        /**
         * Decodes to ARGB_8888 without dithering. Dithering is turned on later on the drawable
         * instead.
         */
        DecodeTask(saline acti) {
            restoring = acti;
            secs = new BitmapFactory.Options();
            secs.inDither = false;
            secs.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode makes BitmapFactory abandon the current decode, and cancel(true)
         * interrupts the task. Under AsyncTask rules, a cancelled task gets onCancelled instead of
         * onPostExecute.
         */
        void cancelDecode() {
            secs.requestCancelDecode();
            super.cancel(true);
        }

        /**
         * params[0] is the gallery position, used as an index into imageIds. The result is null if
         * the task was cancelled before starting or if decoding ran out of memory.
         */
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(
                        restoring.getResources(),
                        restoring.imageIds.get(params[0]),
                        secs) ;
            } catch(OutOfMemoryError e)
            {
            }
            return bitmap;
        }
        protected void onPostExecute(Bitmap bitmap) {
            // With no bitmap, the preview keeps showing the previous image.
            if (bitmap == null)
                return;

            // mCancel is set by requestCancelDecode. A decode that finished after being asked to
            // stop drops its bitmap instead of showing it.
            if (isCancelled() || secs.mCancel) {
                bitmap.recycle();
                return;
            }

            // The old preview bitmap is recycled because the view is about to switch to the new
            // one and nothing else holds it.
            if (restoring.shownBitmap != null) {
                restoring.shownBitmap.recycle();
            }
            ImageView view = restoring.preview;
            view.setImageBitmap(bitmap);
            restoring.shownBitmap = bitmap;
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing the field tells onItemSelected and onDestroy that nothing is in flight.
            restoring.decodeTask = null;

        }
    }
    /**
     * getItem returns the position itself, because callers only ever need the index into thumbIds and
     * imageIds.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater deviations;
        saline restoring;
        ImageAdapter(saline acti) {
            restoring = acti;
            deviations = restoring.getLayoutInflater();
        }
        /**
         * The count follows thumbIds only, so selection positions index imageIds on the assumption
         * that both lists line up.
         */
        public int getCount() {
            return restoring.thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Runs the ad counter on every view request and then binds the thumbnail. Because Gallery
         * requests views while scrolling, the counter counts views built rather than distinct
         * items.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView view = null;

            // viewCount counts views built since the last reset. The first trigger fires after access
            // + 5 views, later triggers after component views. For example, with access 3 the
            // first call to showGalleryAd comes on view 9, and the counter then restarts at 0.
            viewCount = viewCount + 1;
            // Re-read on every view so a config stored later by fetchRemoteConfig takes effect without
            // restarting. If "perception" is empty, Gson returns null and the counting is skipped.
            blackpool =  new Gson().fromJson(paving.getString("perception", elderly), AdSettings.class);
            if(blackpool != null) {
                // Only the first trigger uses access plus the offset of 5. Each later trigger
                // waits for more than component views.
                if(myths == 0) {
                    if (restoring.viewCount-5 > blackpool.access) {
                        restoring.showGalleryAd();
                        restoring.viewCount  = 0;
                        myths =myths + 1;
                    }
                } else {
                    if (restoring.viewCount > blackpool.component) {
                        restoring.showGalleryAd();
                        restoring.viewCount  = 0;
                        myths =myths + 1;
                    }
                }
            }

            // A recycled view is reused. Otherwise one is inflated, and its layout root must be an
            // ImageView for the cast to hold.
            if (convertView == null) {
                view = (ImageView) deviations.inflate(
                        R.layout.bhavamanyu, parent, false);

            } else {
                view = (ImageView) convertView;
            }

            int id = restoring.thumbIds.get(position);
            view.setImageResource(id);

            // The drawable is null when the thumbnail resource could not be loaded. That case only
            // logs, and the view is returned empty.
            Drawable drawable = view.getDrawable();
            if (drawable != null)
                drawable.setDither(true);
            else
                Log.e(
                        "terre",
                        String.format(
                                "explain",
                                id, position));
            return view;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both counters restart for this instance, so onResume and getView count from zero.
        phenotype = 0;

        String name = "tara";
        myths = 0;
        // Mode 0 is MODE_PRIVATE. Every later re-fetch uses the same "tara" name.
        paving = getSharedPreferences(name, 0);
        national = paving.edit();
        // loadSettings must run first. It fills the preferences that every getString below reads.
        loadSettings();

        elderly = "";
        franklin = paving.getString("bonsai",elderly);
        equal = paving.getString("jung",elderly);
        liked = paving.getString("operators",elderly);
        relatives = paving.getString("burner",elderly);
        arkansas = paving.getString("strains",elderly);
        aware = paving.getString("chemically",elderly);
        lakes = paving.getString("declining",elderly);
        loose = paving.getString("elder",elderly);
        sensory = paving.getString("coppermine",elderly);
        gospel = paving.getString("calhoun",elderly);
        outline = paving.getString("shook",elderly);
        beautiful = paving.getString("darts",elderly);
        vijendravijanyendra = paving.getString("skin", elderly);
        punt = paving.getString("broker",elderly);
        frost = paving.getString("nursery",elderly);
        timeshares = paving.getString("mama",elderly);
        occupancy = paving.getString("february",elderly);
        pile = paving.getString("childs",elderly);
        edith = paving.getString("roots",elderly);
        originated = paving.getString("softball",elderly);
        gays = paving.getString("badge",elderly);
        here = paving.getString("isis",elderly);
        pilot = paving.getString("designs",elderly);
        fowler = paving.getString("lingam",elderly);
        locality = paving.getString("kulik",elderly);
        countdown = paving.getString("aja",elderly);
        subsection = paving.getString("heroic",elderly);
        timed = paving.getString("abhinabhas",elderly);
        sartaj = paving.getString("georges",elderly);
        typed = paving.getString("cass",elderly);
        refuge = paving.getString("matched",elderly);
        steroids = paving.getString("signature",elderly);
        first = paving.getString("further",elderly);
        deserve = paving.getString("coated",elderly);
        // Each value falls back to franklin, which itself comes from "bonsai". parseLong throws
        // NumberFormatException if the chosen string is not a number.
        chad = Long.parseLong(paving.getString("invisible",franklin));
        seite = Long.parseLong(paving.getString("peer",franklin));

        // This parses the same string as chad, so the two hold the same number when it fits an
        // int. For example, "100" gives chad 100 and diffusion 100.
        diffusion = Integer.parseInt(paving.getString("invisible",franklin));

        int version = 0;
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;

        AdManager.init(this);

        // nextInt needs diffusion > 0, otherwise it throws IllegalArgumentException. srinivas lies
        // in 1..diffusion and is compared against sparkling in applyConfig.
        srinivas = new Random().nextInt(diffusion) + 1;
        // A new editor records this launch. It stores evolution, increments the launch counter
        // vajradhar and zeroes sith, allowance and grows, so those three count within one launch
        // only.
        national = paving.edit();
        national.putString("evolution",aware);
        national.putLong("vajradhar", 1 + paving.getLong("vajradhar",0));
        national.putLong("sith",0);
        national.putLong("allowance",0);
        national.putLong("grows",0);

        // Each of the eight keys "database"+key gets its own draw in 1..diffusion, renewed on
        // every launch.
        int stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+relatives,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+arkansas,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+lakes,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+loose,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+gospel,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+outline,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+vijendravijanyendra,stoch);
        stoch = new Random().nextInt(diffusion) + 1;
        national.putLong("database"+punt,stoch);
        // industries starts true on every launch. applyConfig may turn it off for this run.
        national.putBoolean("industries", true);
        national.putBoolean("umashankar", false);
        // Copies the stored "existing" value into "rookie" on every launch.
        national.putString("rookie", paving.getString("existing",elderly));
        national.apply();

        // Re-fetches the preferences so the reads below see the values just applied.
        paving = getSharedPreferences(name,0);

        // buildView runs before any config is applied, so the gallery and preview exist when ads
        // start and getView begins counting.
        buildView();

        // A non-empty "perception" means a local config exists. Its version comes from "smaran".
        String json = paving.getString("perception", elderly);
        Gson gson = new Gson();
        calculated = new AdSchedule();
        july = Long.valueOf(0);
        if (json.equals(elderly) == false) {
            calculated.dates = gson.fromJson(json, AdSettings.class);
            july = paving.getLong("smaran", 0);
            calculated.richard = july.longValue();
        }


        // A july of 0 means nothing is stored yet. For example, on the first launch perception is
        // empty, storeDefaultConfig writes chad to smaran, and july becomes chad.
        if(july == 0)
        {
            storeDefaultConfig();
            july = chad;
        }


        // Offline, the local config is applied only when its version is at least chad.
        if (isOnline() == false)  {
            if(july >= chad) {
                applyConfig();
            }
        }
        else {
            try {
                if (isPlayServicesAvailable(this)) {

                    faction = false;
                    disorders = null;
                    acaryatanaya = FirebaseDatabase.getInstance();
                    // alexander points at the same "richard" child that the listener below reads
                    // once.
                    alexander = acaryatanaya.getReference(frost + paving.getString("ontario", elderly)).child("richard");
                    faction = false;
                    acaryatanaya.getReference(frost+ paving.getString("ontario",elderly)).child("richard").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {

                            faction = true;
                            // A missing remote version means the node is empty. The defaults are
                            // then written there and the remote version is treated as chad.
                            disorders =  snapshot.getValue(Long.class);

                            if (disorders == null) {
                                seedRemoteConfig();
                                disorders =  new Long(chad);
                            }

                            // Equal versions apply the local config. A remote 999 applies it too,
                            // if the local version is at least chad. Any other mismatch fetches
                            // the remote config. With chad 100 and july 100, a remote 101 fetches
                            // and replaces, while a remote 999 applies the local config.
                            if (disorders.equals(july))
                            {
                                applyConfig();
                            }
                            else if (disorders == 999 && july >= chad)
                            {
                                applyConfig();
                            }
                            else
                            {
                                fetchRemoteConfig();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A failed read shows the error only while the umashankar flag is set,
                            // then falls back to the local config as the offline path does.
                            faction = true;
                            SharedPreferences acti;
                            String name = "tara";
                            acti = getSharedPreferences(name, 0);
                            if(acti.getBoolean("umashankar", false)) {
                                Toast.makeText(saline.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            if(july >= chad) {
                                applyConfig();
                            }
                        }
                    });
                } else {
                    // Without Play Services, the code takes the same fallback as a failed read.
                    SharedPreferences acti;
                    name = "tara";
                    acti = getSharedPreferences(name, 0);
                    if (acti.getBoolean("umashankar", false)) {
                        Toast.makeText(saline.this, "traction", Toast.LENGTH_LONG).show();
                    }
                    if (july >= chad) {
                        applyConfig();
                    }
                }
            } catch (Exception ex) {
                // Any exception while setting up Firebase also falls back to the local config.
                SharedPreferences acti;
                name = "tara";
                acti = getSharedPreferences(name, 0);
                if(acti.getBoolean("umashankar", false)) {
                    Toast.makeText(saline.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                if(july >= chad) {
                    applyConfig();
                }
            }
        }
    }


    private void requestStoragePermission() {
        // The request code is cymru. onRequestPermissionsResult ignores the code and acts on
        // conducts instead.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, cymru);
    }

    /**
     * Builds default settings from the bundled preference values, with every emission slot empty.
     * It writes them with version chad to the parent node whose "richard" child onCreate reads.
     * Each parseLong throws if its value is missing or not numeric.
     */
    private void seedRemoteConfig(){


        abhijaya = new AdSettings();
        abhijaya.sparkling = Long.parseLong(paving.getString("scratch",elderly));
        abhijaya.devadatta = 0;
        abhijaya.component = Long.parseLong(paving.getString("malawi",elderly));
        abhijaya.access = Long.parseLong(paving.getString("cardinals",elderly));
        abhijaya.pencil = Long.parseLong(paving.getString("thong",elderly));
        abhijaya.mccain = paving.getString("senior",elderly);
        abhijaya.boasts = paving.getString("naval",elderly);
        abhijaya.casts = paving.getString("stretches",elderly);
        abhijaya.sassy = edith;
        abhijaya.emission11 = elderly;
        abhijaya.emission12 = elderly;
        abhijaya.emission21 = elderly;
        abhijaya.emission22 = elderly;
        abhijaya.emission31 = elderly;
        abhijaya.emission32 = elderly;
        abhijaya.emission41 = elderly;
        abhijaya.emission42 = elderly;
        AdSchedule config = new AdSchedule();
        config.richard = chad;
        config.dates = abhijaya;
        acaryatanaya.getReference(frost + paving.getString("ontario", elderly)).setValue(config);
    }

    /**
     * Same default config as seedRemoteConfig, but stored locally under "perception" with version chad in
     * "smaran".
     */
    private void storeDefaultConfig(){


        abhijaya = new AdSettings();
        abhijaya.sparkling = Long.parseLong(paving.getString("scratch",elderly));
        abhijaya.devadatta = 0;
        abhijaya.component = Long.parseLong(paving.getString("malawi",elderly));
        abhijaya.access = Long.parseLong(paving.getString("cardinals",elderly));
        abhijaya.pencil = Long.parseLong(paving.getString("thong",elderly));
        abhijaya.mccain = paving.getString("senior",elderly);
        abhijaya.boasts = paving.getString("naval",elderly);
        abhijaya.casts = paving.getString("stretches",elderly);
        abhijaya.sassy = edith;
        abhijaya.emission11 = elderly;
        abhijaya.emission12 = elderly;
        abhijaya.emission21 = elderly;
        abhijaya.emission22 = elderly;
        abhijaya.emission31 = elderly;
        abhijaya.emission32 = elderly;
        abhijaya.emission41 = elderly;
        abhijaya.emission42 = elderly;

        String jsonString = new Gson().toJson(abhijaya);
        national.putLong("smaran",chad);
        national.putString("perception",jsonString);
        national.apply();
        paving = getSharedPreferences("tara", 0);
    }

    /**
     * Replaces the local config and version with the remote ones, then applies them. If the remote
     * node holds no AdSchedule, nothing is stored and applyConfig is not called.
     */
    private void fetchRemoteConfig(){
        // Reads the whole config node once. This runs only after the version check in onCreate
        // found a mismatch.
        acaryatanaya.getReference(frost + paving.getString("ontario", elderly)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Mapped to AdSchedule: dates becomes the new "perception" JSON and richard the
                // new "smaran" version.
                move = snapshot.getValue(AdSchedule.class);
                if (move != null) {
                    national = paving.edit();
                    String jsonString = new Gson().toJson(move.dates);
                    national.putString("perception",jsonString);
                    national.putLong("smaran",move.richard);
                    national.apply();
                    paving = getSharedPreferences("tara", 0);
                    applyConfig();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike the other error paths, this toast shows regardless of umashankar.
                Toast.makeText(saline.this,"fraction",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void applyConfig(){

        // Reads the config that onCreate or fetchRemoteConfig stored last.
        String json = paving.getString("perception", elderly);
        Gson gson = new Gson();
        blackpool = gson.fromJson(json, AdSettings.class);
        // This is a per-launch throttle. With diffusion 100 and sparkling 30, draws 31..100 turn
        // industries off, so about 30 launches in 100 keep the ad gates below, in showGalleryAd
        // and in onResume open.
        if(srinivas > blackpool.sparkling)
        {
            national.putBoolean("industries",false);
            national.apply();

            paving = getSharedPreferences("tara", 0);
        }
        // A sassy equal to pile sets umashankar, which enables the error toasts, and both slots
        // are skipped for this run.
        if(blackpool.sassy.equals(pile))
        {
            national.putBoolean("umashankar",true);
            national.apply();
            paving = getSharedPreferences("tara", 0);
        } else {
            // AdSlot is built from emission21, which is forced non-null first. The same pattern
            // repeats for emission22.
            if(blackpool.emission21 == null) {
                blackpool.emission21 = "";
            }

            AdSlot slot = new AdSlot(blackpool.emission21);

            // The lakes slot is shown automatically only while its shown and click counts are
            // under the slot caps, "fuji" is below 1, industries is on, and shouldShowInterstitial
            // agrees.
            if (AdManager.getShownCount(this, lakes) < slot.shownCap && AdManager.getClickCount(this, lakes) < slot.clickCap && paving.getLong("fuji",0) < 1 && paving.getBoolean("industries", false)) {
                if (AdManager.shouldShowInterstitial(this,lakes, slot.skipFirst, slot.showEvery, slot.maxPerDay)) {
                    AdManager.setNetworkName(slot.network);
                    AdManager.loadAndAutoShow(slot.placement, this, slot.timeMs, lakes);
                }
            }

            if(blackpool.emission22 == null) {
                blackpool.emission22 = "";
            }


            slot = new AdSlot(blackpool.emission22);

            // The second slot is only loaded here under the same gates. showGalleryAd and onResume
            // show or reload it later.
            if(AdManager.getShownCount(this,loose) < slot.shownCap && AdManager.getClickCount(this,loose) < slot.clickCap && paving.getLong("fuji",0) < 1 && paving.getBoolean("industries", false)){
                AdManager.setNetworkName(slot.network);
                AdManager.loadAd(slot.placement,this,loose);
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only write permission is checked. Both save and share gate on it.
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Returns true when the folder already exists or mkdirs created it, and false when creation
     * failed.
     */
    public static boolean makeFolder(String project_path) {
        boolean res = true;

        File folder = new File(project_path);
        if (!folder.exists()) { //if folder not exists
            res = folder.mkdirs();
            if (!res) {
                Log.e("recognized :: ", "societies");
                res = false;
            }
        }
        return res;
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // 0 is ConnectionResult.SUCCESS. Any other status counts as unavailable.
        if(status == 0) {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * loadImageIds must run before the adapter is set, because getCount reads thumbIds.
     */
    private void buildView() {

        viewCount = 0;
        setContentView(R.layout.raises);

        loadImageIds();

        (gallery = findViewById(R.id.comedy))
                .setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, selection events, and so decodes, come only after a fling
        // settles.
        gallery.setCallbackDuringFling(false);

        // The three buttons are dispatched by id in onClick.
        findViewById(R.id.sparrow).setOnClickListener(this);
        findViewById(R.id.deleting).setOnClickListener(this);
        findViewById(R.id.dhiraj).setOnClickListener(this);
        preview = findViewById(R.id.citations);
    }

    /**
     * The counters update and GateActivity starts only after setWallpaper succeeds. An IOException
     * just logs.
     */
    private void setAsWallpaper(int picno) {
        // setWallpaper is the deprecated Context method. Try-with-resources closes the raw stream
        // on both paths.
        try (InputStream raw = getResources().openRawResource(imageIds.get(picno))) {
            setWallpaper(raw);
            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e("fread", e.getMessage());
        }
    }

    /**
     * Same gates as the emission22 slot in applyConfig. It additionally requires
     * shouldShowInterstitial and isAdReady before calling prepareManualShow.
     */
    private void showGalleryAd() {
        // Re-reads the stored config, so a config applied after onCreate is used.
        blackpool =  new Gson().fromJson(paving.getString("perception", elderly), AdSettings.class);

        if(blackpool.emission22 == null) {
            blackpool.emission22 = "";
        }

        AdSlot slot = new AdSlot(blackpool.emission22);
        if (AdManager.getShownCount(this, loose) < slot.shownCap && AdManager.getClickCount(this, loose) < slot.clickCap && paving.getLong("fuji",0) < 1 && paving.getBoolean("industries", false)) {
            if (AdManager.shouldShowInterstitial(this, loose, slot.skipFirst, slot.showEvery, slot.maxPerDay)) {
                if (AdManager.isAdReady(this)) {
                    AdManager.prepareManualShow(this, slot.timeMs, loose);
                }
            }
        }
    }

    /**
     * Decodes the full image, writes it as a PNG into a cache subfolder, and offers a FileProvider
     * URI through a chooser titled deserve. The authority string must match the provider declared
     * for the app, or getUriForFile throws.
     */
    private void share(int picno) {
        InputStream raw = getResources().openRawResource(imageIds.get(picno));
        Bitmap bm = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File path = new File(getCacheDir(), here);
            path.mkdirs();
            FileOutputStream stream = new FileOutputStream(path + countdown + gays + pilot + subsection);

            // Compress the bitmap and save it as PNG
            bm.compress(Bitmap.CompressFormat.PNG, diffusion, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        File imagePath = new File(getCacheDir(), here);
        File newFile = new File(imagePath, gays+ pilot + subsection);
        Uri contentUri = FileProvider.getUriForFile(this, "com.syvovel.wallpaper.dockhddulalwallpaper", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Without this flag, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, deserve));
        }
    }

    /**
     * Resolves each name in the two string arrays to a resource id of type first. Names that fail
     * resolve to 0 and are skipped, which shifts later positions. If the second of three names
     * fails, position 1 maps to the third name.
     */
    private void addImageIds(Resources res, String packageName,
                                int picsid, int thumbsid) {
        String[] pics = res.getStringArray(picsid);

        for (String s : pics) {
            int id = res.getIdentifier(s, first, packageName);

            if (id != 0)
                imageIds.add(id);
        }

        String[] thumbs = res.getStringArray(thumbsid);

        for (String s : thumbs) {
            int id = res.getIdentifier(s, first, packageName);

            if (id != 0)
                thumbIds.add(id);
        }

    }

    private void loadImageIds() {
        // 24 is only the starting capacity. Both lists grow to however many names resolve.
        thumbIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        // emily lists the full images and fishes the thumbnails, so their order must match.
        addImageIds(getResources(), getApplication().getPackageName(),
                R.array.emily, R.array.fishes);
    }

    @Override
    protected void onDestroy() {

        // The ad is released before the activity is torn down. A decode still running is then
        // cancelled so it cannot post to a dead view.
        AdManager.destroyAd(this);


        super.onDestroy();

        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    /**
     * Cancels any unfinished decode so that only the latest selection updates the preview.
     */
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            decodeTask.cancelDecode();
        }
        if (!revival) {
            decodeTask = (DecodeTask)
                    new DecodeTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        paving = getSharedPreferences("tara", 0);
        // Counts resumes, and the first one comes right after onCreate.
        phenotype = phenotype + 1;

        boolean hello = paving.getString("evolution", elderly).equals(liked);

        hello = paving.getString("evolution", elderly).equals(liked) && phenotype > 1;
        if(hello == false) {
            hello = paving.getString("evolution", elderly).equals(occupancy) && phenotype > 1;

        }
        // These last two assignments decide the result, whatever evolution holds. hello ends up
        // equal to phenotype > 1: false on the first resume and true on every later one, such as
        // returning from GateActivity or the share chooser.
        hello = phenotype > 1 && phenotype < 3;
        if(hello == false){
            hello = phenotype > 2;
        }

        if(hello) {
            // blackpool must already be set here, by applyConfig or getView.
            if(blackpool.emission22 == null) {
                blackpool.emission22 = "";
            }

            AdSlot slot = new AdSlot(blackpool.emission22);

            if (AdManager.getShownCount(this, loose) < slot.shownCap && AdManager.getClickCount(this, loose) < slot.clickCap && paving.getLong("fuji",0) < 1 && paving.getBoolean("industries", false)) {
                if (AdManager.isAdReady(this)) {
                    // When isAdReady holds, the slot is reloaded only if lastAdKey differs from loose.
                    // Otherwise the one already loaded is kept.
                    if (!AdManager.lastAdKey.equals(loose)) {
                        AdManager.destroyAd(this);
                        AdManager.setNetworkName(slot.network);
                        AdManager.loadAd(slot.placement, this, loose);
                    }
                } else {

                    AdManager.setNetworkName(slot.network);
                    AdManager.loadAd(slot.placement, this, loose);

                }
            }
        }
        if(hello == false && phenotype > 1) {
            finish();
        }

    }


    /**
     * The request code passed by requestStoragePermission.
     */
    int cymru;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sparrow:
                setAsWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.deleting:
                    // From API 23 on, save needs the runtime grant. Otherwise conducts remembers
                    // the action for onRequestPermissionsResult. Below API 23, the grant comes at
                    // install.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (hasStoragePermission()) {
                            save(gallery.getSelectedItemPosition());
                            onSaved();
                        } else {
                            conducts = 1;
                            requestStoragePermission();
                        }
                    } else {
                        save(gallery.getSelectedItemPosition());
                        onSaved();
                    }
                    break;
            case R.id.dhiraj:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        share(gallery.getSelectedItemPosition());
                    } else {
                        conducts = 2;
                        requestStoragePermission();
                    }
                } else {
                    share(gallery.getSelectedItemPosition());
                }
                break;
        }

    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the first
        // permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (conducts) {
                case (1):
                    save(gallery.getSelectedItemPosition());
                    onSaved();
                    break;
                case (2):
                    share(gallery.getSelectedItemPosition());
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to AdManager.
        AdManager.onActivityResultAd(requestCode, resultCode, data);
    }

    /**
     * viola is taken from emily at picno. This assumes every name in emily resolved, so positions
     * in imageIds match.
     */
    private void save(int picno){
        // The file written to Downloads is a copy of the raw resource resolved again by name
        // viola. Its name joins countdown, paramhansa, fowler, viola, pilot and timed.
        InputStream raw = getResources().openRawResource(imageIds.get(picno));
        Bitmap bm = BitmapFactory.decodeStream(raw);
        viola = getResources().getStringArray(R.array.emily)[picno];
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + countdown + paving.getString("paramhansa", elderly) + (fowler + viola + pilot + timed);
        File dest = new File(path);
        InputStream in = getResources().openRawResource(getResources().getIdentifier(viola,first,getPackageName()));
        try {
            raw.close();
            copy(in, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Name of the last saved image. onSaved reads it after save sets it.
     */
    String viola;
    /**
     * The output replaces any old content, so the file holds only the new bytes. The loop ends at
     * end of stream, when read returns -1.
     */
    public void copy(InputStream in, File dst) throws IOException {
        // Creates the parent folders and the file first, then copies through a 1 KiB buffer. The
        // finally block closes both streams even when a read or write throws.
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void addToMediaStore(File f){
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, f.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, gays +"/*");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.IS_PENDING, true);

        Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Records the saved file name and bumps the save counters before starting GateActivity.
     */
    public void onSaved(){
        national = paving.edit();
        // The stored name uses the same parts as the path in save, except that the folder prefix
        // comes from "getaway". This must run after save, which sets viola.
        national.putString("deluxe",paving.getString("getaway",elderly) +paving.getString("paramhansa",elderly) + fowler + viola + pilot + timed);
        national.putLong("allowance",1 + paving.getLong("allowance",0));
        national.putLong("dose",1 + paving.getLong("dose",0));
        national.apply();
        paving = getSharedPreferences("tara", 0);
        startActivity(new Intent(this, GateActivity.class));
    }

    /**
     * Same as onSaved, but for set-as-wallpaper, so it uses its own counters.
     */
    public void onWallpaperSet(){
        national = paving.edit();
        // deluxe is set from "relevance" here, and sith and traditions count the wallpaper sets.
        national.putString("deluxe",paving.getString("relevance",elderly));
        national.putLong("sith",1 + paving.getLong("sith",0));
        national.putLong("traditions",1 + paving.getLong("traditions",0));
        national.apply();
        paving = getSharedPreferences("tara", 0);
        startActivity(new Intent(this, GateActivity.class));
    }

    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences
    private String loadSettings() {
        // elderly is still null when onCreate calls this, so json starts as null. The return value
        // ret is always empty.
        String json = elderly;

        String ret = "";
        BufferedReader inputReader = null;

        try {
            InputStream inputStream = getResources().openRawResource(R.raw.pace);
            inputReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized by available() and filled by a single read, which takes the
            // whole resource in one pass.
            char[] inputBuffer = new char[inputStream.available()];
            inputReader.read(inputBuffer);
            inputReader.close();
            String str = new String(inputBuffer);

            String sunstone = "com.syvovel.wallpaper.dockhddulalwallpapergoogle";
            String cihan = "repapllawlaluddhkcod.repapllaw.dhkcod.moc";
            // The key is made by XOR-ing two fixed strings into hex, and the resource text is then
            // decoded with it.
            String javptr = xorToHex(sunstone, cihan);
            str = xorFromHex(str, javptr);
            national = paving.edit();
            String[] array = str.split("\n");
            for (int i = 0; i < array.length; i++) {
                // Splitting at double quotes puts the key at index 1 and the value at index 3. For
                // example, the line "a": "b" splits into four pieces and stores a=b. Lines with
                // fewer than three quotes are skipped.
                String[] arrayText = array[i].split("\"");
                if (arrayText.length > 3) {
                    String Item = arrayText[1];
                    String Value = arrayText[3];
                    national.putString(Item, Value);
                }

            }
            national.apply();

            // Re-fetches so onCreate's reads see the stored pairs.
            paving = getSharedPreferences("tara", 0);

        } catch (IOException e) {

            Log.e("ContentValues", e.getMessage());
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return ret;
    }

    // XORs the hex-encoded text with the repeated key
    private static String xorFromHex(String a, String b) {
        StringBuilder res = new StringBuilder();
        // Doubles the key until it has at least one char per hex pair. For example, "0a0b" with
        // key "x" uses "xx".
        while (b.length() < a.length() / 2) {
            b = b + b;
        }
        for (int i = 0; i < a.length(); i = i + 2) {
            // Each two-digit pair is parsed base 16 and XORed with key char i/2. Input of odd
            // length throws StringIndexOutOfBoundsException on the last pair.
            int y = Integer.parseInt(a.substring(i, i + 2), 16);
            res.append(Character.toString((char) (((char)y) ^ b.charAt(i / 2))));
        }
        return res.toString();
    }

    private boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    // XORs the text with the repeated key and returns the result as two-digit hex
    private static String xorToHex(String sunstone, String cihan) {
        String khadim = "";
        // Doubles the key until it is at least as long as the text, so charAt(i) stays in range.
        while (cihan.length() < sunstone.length()) {
            cihan = cihan + cihan;
        }
        for (int i = 0; i < sunstone.length(); i++) {
            // XOR of 'A' (0x41) and 'B' (0x42) is 3, which becomes "3" and is padded to "03".
            // Results above 0xFF would give more than two digits.
            String tmp = Integer.toHexString(Integer.valueOf(sunstone.charAt(i)) ^ Integer.valueOf(cihan.charAt(i)));
            if(tmp.length() < 2) {
                tmp = "0" + tmp;
            }
            if(i == 0) {
                khadim = tmp;
            } else {
                khadim = khadim + tmp;
            }
        }
        return khadim;
    }

}
