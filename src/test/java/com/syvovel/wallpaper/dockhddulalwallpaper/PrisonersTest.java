package com.syvovel.wallpaper.dockhddulalwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrisonersTest {

    @Test
    public void aSlotStringGivesItsEightFieldsInOrder() {
        prisoners slot = new prisoners("unity,game#place,4,2,1,3,50,1500");
        assertEquals("unity", slot.headache);
        assertEquals("game#place", slot.evening);
        assertEquals(4, slot.jovi);
        assertEquals(2, slot.spectra);
        assertEquals(1, slot.wrench);
        assertEquals(3, slot.aluminium);
        assertEquals(50, slot.selfish);
        assertEquals(1500, slot.combine);
    }

    @Test
    public void theEmptySlotOfTheDefaultConfigRunsNoAd() {
        prisoners slot = new prisoners("");
        assertEquals("", slot.headache);
        assertEquals("", slot.evening);
        assertEquals(0, slot.jovi);
        assertEquals(0, slot.spectra);
    }
}
