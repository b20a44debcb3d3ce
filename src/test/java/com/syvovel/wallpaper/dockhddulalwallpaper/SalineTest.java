/*
 * Robolectric tests for the wallpaper browser screen: each test launches it through Host, picks a
 * gallery position with select and then clicks one of its buttons. The tests check results against
 * the app's shared preferences from Host.tara, Robolectric's shadows and the drawables listed in
 * the emily array. Wallpapers are told apart by their top-left pixel alone, through colour, so the
 * positions used must differ there.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SalineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    /**
     * Drawable names in gallery order, so an index into this array is also a gallery position.
     */
    private final String[] walls = res.getStringArray(R.array.emily);

    private int wallId(int position) {
        // Resolves the name to a drawable id; an unknown name gives 0.
        return res.getIdentifier(walls[position], "drawable", app.getPackageName());
    }

    private int colour(int position) {
        // Decodes the whole drawable only to read pixel (0, 0), the value every test compares.
        return BitmapFactory.decodeResource(res, wallId(position)).getPixel(0, 0);
    }

    private static saline select(saline activity, int position) {
        ((Gallery) activity.findViewById(R.id.comedy)).setSelection(position);
        // Runs the main looper so the gallery's selection callbacks fire before the caller clicks
        // anything.
        Host.idle();
        return activity;
    }

    @Test
    public void launchDecodesTheSettingsAndShowsEveryWallpaper() {
        saline activity = Host.launch().get();
        SharedPreferences tara = Host.tara();

        // The setting is stored as a string and must parse as a long from 1 to 100; an empty or
        // missing value makes parseLong throw.
        long range = Long.parseLong(tara.getString("invisible", ""));
        assertTrue(range >= 1 && range <= 100);
        for (String name : walls) {
            // The "further" preference must name a resource type under which every listed
            // wallpaper resolves.
            assertNotEquals(0, res.getIdentifier(name, tara.getString("further", ""), activity.getPackageName()));
        }
        assertEquals(walls.length, ((Gallery) activity.findViewById(R.id.comedy)).getCount());
        assertEquals(1, tara.getLong("vajradhar", 0));
        assertEquals(range, tara.getLong("smaran", 0));
    }

    @Test
    public void previewShowsTheSelectedWallpaper() throws Exception {
        saline activity = Host.launch().get();
        ImageView preview = activity.findViewById(R.id.citations);
        for (int position : new int[] {1, 2}) {
            select(activity, position);
            // The preview loads asynchronously, so the loop polls up to 250 times 20 ms, about
            // five seconds, until the right bitmap shows. If it never does, the assertion below
            // fails.
            for (int i = 0; i < 250 && !(preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == colour(position)); i++) {
                Thread.sleep(20);
                Host.idle();
            }
            assertEquals(colour(position), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void setAsWallpaperSetsTheSelectedOneAndOpensTheResultScreen() {
        saline activity = Host.launch().get();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Setting 2 and then 1 proves the second set replaces the first rather than leaving the
        // earlier wallpaper.
        for (int position : new int[] {2, 1}) {
            select(activity, position).findViewById(R.id.sparrow).performClick();
            Host.idle();
            assertEquals(colour(position), shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        }
        SharedPreferences tara = Host.tara();
        // Two clicks in this test, so both counters read 2.
        assertEquals(2, tara.getLong("sith", 0));
        assertEquals(2, tara.getLong("traditions", 0));
        // Takes the first started activity off Robolectric's queue before following to the gate
        // screen.
        shadowOf(activity).getNextStartedActivity();
        GateActivity gate = Host.follow(activity, GateActivity.class).get();
        assertEquals(tara.getString("relevance", "?"), ((TextView) gate.findViewById(R.id.triathlon)).getText().toString());
    }

    @Test
    public void saveAsksForStorageThenCopiesTheSelectedWallpaperToDownloads() throws Exception {
        saline activity = select(Host.launch().get(), 1);
        activity.findViewById(R.id.deleting).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Drops whatever the click started while permission was not yet granted.
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied request must start nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant, position 1's file must exist, though it was clicked only before the
        // grant, so handling the grant completes that pending save.
        select(activity, 2).findViewById(R.id.deleting).performClick();
        // Three save clicks in all: one before the grant and two here. Both counters below
        // therefore expect 3.
        activity.findViewById(R.id.deleting).performClick(); // the same wallpaper again replaces the file

        SharedPreferences tara = Host.tara();
        for (int position : new int[] {1, 2}) {
            // The saved name is the wallpaper name wrapped in four preference strings, in the
            // public Downloads folder.
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    tara.getString("paramhansa", "") + tara.getString("lingam", "") + walls[position]
                            + tara.getString("designs", "") + tara.getString("abhinabhas", ""));
            try (InputStream in = res.openRawResource(wallId(position))) {
                // The copy must match the raw resource byte for byte, not a re-encoded bitmap.
                assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
            }
        }
        assertEquals(3, tara.getLong("allowance", 0));
        assertEquals(3, tara.getLong("dose", 0));
        // Two of the three started activities are dropped, so the gate screen follows the last
        // save, of position 2.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).getNextStartedActivity();
        GateActivity gate = Host.follow(activity, GateActivity.class).get();
        assertTrue(((TextView) gate.findViewById(R.id.triathlon)).getText().toString().endsWith(walls[2]
                + tara.getString("designs", "") + tara.getString("abhinabhas", "")));
    }

    @Test
    public void shareSendsAPngOfTheSelectedWallpaperThroughTheFileProvider() throws Exception {
        saline activity = select(Host.launch().get(), 2);
        activity.findViewById(R.id.dhiraj).performClick();
        // Without permission the click starts something other than the share chooser.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty permissions array with a granted result is still expected to finish the pending
        // share of position 2. That is why the first loop pass clicks nothing.
        activity.onRequestPermissionsResult(0, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});

        for (int position : new int[] {2, 0}) {
            if (position == 0) {
                select(activity, 0).findViewById(R.id.dhiraj).performClick();
            }
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            SharedPreferences tara = Host.tara();
            // The PNG has one fixed name in a cache subfolder, so sharing position 0 overwrites
            // position 2's file. The pixel check shows the overwrite happened.
            File png = new File(new File(app.getCacheDir(), tara.getString("isis", "")),
                    tara.getString("badge", "") + tara.getString("designs", "") + tara.getString("heroic", ""));
            // The URI must come from the FileProvider whose authority is the package name.
            assertEquals(FileProvider.getUriForFile(app, app.getPackageName(), png), stream);
            Bitmap shared = BitmapFactory.decodeFile(png.getPath());
            assertEquals(colour(position), shared.getPixel(0, 0));
            assertFalse(png.length() == 0);
        }
    }
}
