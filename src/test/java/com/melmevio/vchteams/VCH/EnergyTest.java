/*
 * Tests the energy screen that user tech reaches from the dashboard's rl_energy tile. Each save
 * picks a meter in the spinner by its text and fills the reading, date, new stock and total limit
 * fields. It then taps save, keeps the answer dialog's texts and closes the dialog with OK. The
 * tests then compare the reading list's texts, which are the last texts on the screen. A photo
 * reading hands back a file path as the picker's result, and refused or duplicate readings must
 * leave the list as it was.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.melmevio.vchteams.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Energy and diesel meter readings, from the dashboard's energy tile. */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest {
    /**
     * StandIn.reset runs before every test, since tests here save readings and then check exact
     * list contents and counts.
     */
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    private static Activity openEnergy() {
        Activity dash = App.login("tech", "tech123");
        App.click(dash, R.id.rl_energy);
        // Tapping the tile starts the energy screen, and next opens it as the screen under test.
        return App.next(dash);
    }

    /** Picks the meter, types the reading, date and diesel fields, saves; gives the answer's texts and closes it. */
    private static List<String> save(Activity a, String meter, String reading, String date, String stock, String limit) {
        Spinner s = (Spinner) a.findViewById(R.id.spin_meter);
        List<String> meters = new ArrayList<String>();
        for (int i = 0; i < s.getCount(); i++) {
            meters.add((String) s.getItemAtPosition(i));
        }
        // The position is found by the item's text, so the meter names passed in must match the
        // spinner's items exactly.
        s.setSelection(meters.indexOf(meter));
        App.type(a, R.id.ed_reading, reading);
        App.type(a, R.id.ed_date, date);
        App.type(a, R.id.ed_newstock, stock);
        App.type(a, R.id.ed_totallimit, limit);
        App.click(a, R.id.btn_save);
        // The texts are read before OK is tapped, because dialogTexts returns nothing once the
        // last dialog stops showing.
        List<String> answer = App.dialogTexts();
        App.clickInDialog(R.id.dialogButtonOK);
        return answer;
    }

    /** The last n texts of the screen: the readings listed last. */
    private static List<String> listed(Activity a, int n) {
        List<String> texts = App.texts(a);
        // With n = 4, for a photo reading, this gives meter, reading, date and path; it relies on
        // the list being drawn after every other text.
        return texts.subList(texts.size() - n, texts.size());
    }

    @Test
    public void energyReadingWithPhotoIsSentAndListed() throws Exception {
        Activity a = openEnergy();
        // The energy screen's own picture is written to the cache dir and used as the meter photo
        // file.
        File photo = App.picture(a, new File(RuntimeEnvironment.getApplication().getCacheDir(), "meter.png"));
        App.click(a, R.id.btn_takephoto);
        // The picker is answered with RESULT_OK and a selector_results list holding that one path,
        // the shape the screen reads back.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results",
                new ArrayList<String>(Collections.singletonList(photo.getPath()))));
        assertTrue(save(a, "Main Incomer", "1250.5", "01/06/2024", "", "").contains("Reading Saved Successfully"));
        assertEquals(Arrays.asList("Main Incomer", "1250.5", "01/06/2024", photo.getPath()), listed(a, 4));
    }

    @Test
    public void dieselReadingIsSentAndListed() {
        Activity a = openEnergy();
        assertTrue(save(a, "DG Set 1 Diesel", "40", "01/06/2024", "200", "500").contains("Reading Saved Successfully"));
        // A diesel reading lists only three texts, because no photo path was picked.
        assertEquals(Arrays.asList("DG Set 1 Diesel", "40", "01/06/2024"), listed(a, 3));
    }

    /** A missing reading, a refused one, a second one for a date ("-1"): none listed; the next shows the previous reading. */
    @Test
    public void refusedReadingsAreNotListed() {
        Activity a = openEnergy();
        ListView list = (ListView) a.findViewById(R.id.lst_readings);
        assertTrue(save(a, "DG Set 1 Diesel", "", "01/06/2024", "", "").contains("Please Enter Reading"));
        assertTrue(save(a, "Chiller Panel", "lots", "01/06/2024", "", "").contains("Reading Not Saved"));
        // This first diesel reading for 01/06/2024 is listed, so the next one for that date is
        // refused.
        save(a, "DG Set 1 Diesel", "40", "01/06/2024", "0", "500");
        assertTrue(save(a, "DG Set 1 Diesel", "35", "01/06/2024", "0", "500").contains("Reading Already Entered For This Date"));
        // Only the 40 reading is in the adapter; the empty reading, the non-numeric lots and the
        // duplicate added nothing.
        assertEquals(1, list.getAdapter().getCount());
        save(a, "DG Set 1 Diesel", "32", "02/06/2024", "0", "500");
        // The next day's row shows the previous reading 40 before its own 32.
        assertEquals(Arrays.asList("DG Set 1 Diesel", "40", "32", "02/06/2024"), listed(a, 4));
    }
}
