/*
 * Checks AdSlot's parsing: an eight-field string fills each field in order with the '#' inside the
 * placement kept, and an empty string keeps the defaults.
 */
package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSlotTest {

    @Test
    public void aSlotStringGivesItsEightFieldsInOrder() {
        AdSlot slot = new AdSlot("unity,game#place,4,2,1,3,50,1500");
        assertEquals("unity", slot.network);
        assertEquals("game#place", slot.placement);
        assertEquals(4, slot.shownCap);
        assertEquals(2, slot.clickCap);
        assertEquals(1, slot.skipFirst);
        assertEquals(3, slot.showEvery);
        assertEquals(50, slot.maxPerDay);
        assertEquals(1500, slot.timeMs);
    }

    @Test
    public void theEmptySlotOfTheDefaultConfigRunsNoAd() {
        // Splitting "" on commas gives one element, not eight, so the constructor returns before
        // parsing and the zero caps stop any ad.
        AdSlot slot = new AdSlot("");
        assertEquals("", slot.network);
        assertEquals("", slot.placement);
        assertEquals(0, slot.shownCap);
        assertEquals(0, slot.clickCap);
    }
}
