package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalineTest {

    @Test
    public void launchDecodesTheSettingsAndShowsEveryWallpaper() {
        saline activity = Host.launch().get();
        SharedPreferences tara = Host.tara();
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] walls = res.getStringArray(R.array.emily);

        long range = Long.parseLong(tara.getString("invisible", ""));
        assertTrue(range >= 1 && range <= 100);
        for (String name : walls) {
            assertNotEquals(0, res.getIdentifier(name, tara.getString("further", ""), activity.getPackageName()));
        }
        assertEquals(walls.length, ((Gallery) activity.findViewById(R.id.comedy)).getCount());
        assertEquals(1, tara.getLong("vajradhar", 0));
        assertEquals(range, tara.getLong("smaran", 0));
    }
}
