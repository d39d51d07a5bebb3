/*
 * Robolectric tests for the equipment history card. Each test logs in as a technician, opens the
 * scanner from the dashboard tile and gives it a QR result. It then checks the details screen and
 * the PPM, AMC and complaint lists and entry screens reached from it. The helpers chain in order:
 * details() scans an "EquipmentId:" code, list() opens one tile of the details, open() taps a row
 * of that list, and photos() reads the images in the grid dialog. Waiting is left to PpmTest.await
 * and PpmTest.step, which run the main looper until the expected text shows on the screen or in
 * its last dialog.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Equipement_scann;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The equipment history card from the dashboard's tile: scan, details, PPM, AMC and complaint history, one entry. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Before
    public void standIn() throws Exception {
        // Runs before each test, so each test starts from the state reset() sets up. A test that
        // needs more data adds it itself, as the PPM history test does through CallSoap.
        StandIn.reset();
    }

    /** The scanner screen, from the dashboard's history-card tile. */
    static Equipement_scann scanner() {
        // The technician's credentials; the MandeTest supervisor login reaches a different home.
        Activity dash = App.login("tech", "tech123");
        App.click(dash, R.id.rl_historycard);
        // The cast fails with ClassCastException if the tile opens any screen other than
        // Equipement_scann.
        return (Equipement_scann) App.next(dash);
    }

    /** Hands the scanner the text a QR code gives. */
    static void scan(Equipement_scann scanner, String text) {
        // Calls the scanner's result handler directly, as the camera's decoder would, so no camera
        // runs; raw bytes and result points are null, and only the text and the QR format are
        // given.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** The details of the equipment scanned, loaded. */
    static Activity details(String id) {
        // The camera permission is granted before the scan button is clicked. Without it, refusals
        // shows the click starting a permission request instead of the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Equipement_scann scanner = scanner();
        App.click(scanner, R.id.ScanQR_btn);
        // Only the "EquipmentId:" prefix leads to the details; refusals shows that a "LOC:" code
        // or plain text does not.
        scan(scanner, "EquipmentId:" + id);
        Activity details = App.next(scanner);
        // "PPM - " is the start of the details' PPM count label, e.g. "PPM - 2" for equipment 502,
        // which appears once loading ends.
        PpmTest.await(details, "PPM - ");
        return details;
    }

    /** A tile of the details (ll_ppm, ll_amc, ll_engi): its list, loaded with the text shown. */
    static ListView list(Activity details, int tile, String shown) {
        App.click(details, tile);
        Activity list = App.next(details);
        PpmTest.await(list, shown);
        // All three tiles' lists are read from the same list_ppm view id.
        return (ListView) list.findViewById(R.id.list_ppm);
    }

    /** Taps a row: the entry's screen, its header loaded with the text shown. */
    static Activity open(ListView rows, int row, String shown) {
        // The view is null and the row index serves as both position and id.
        rows.performItemClick(null, row, row);
        // The ListView's context is the list screen, so the entry is the screen that list started.
        Activity entry = App.next((Activity) rows.getContext());
        PpmTest.await(entry, shown);
        return entry;
    }

    /** Taps a photos button: the photos of the grid dialog, as its adapter shows them. */
    static List<Drawable> photos(Activity entry, int button) {
        App.click(entry, button);
        // Polls for up to 200 steps until the latest dialog holds the grid; after that the loop
        // gives up without failing.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().findViewById(R.id.gridview) == null; i++) {
            PpmTest.step();
        }
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        List<Drawable> out = new ArrayList<Drawable>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built from the adapter with no recycled view, so the drawable is
            // whatever the adapter sets, with no layout pass needed.
            out.add(((ImageView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gridimage)).getDrawable());
        }
        return out;
    }

    static void assertShows(Activity a, String... texts) {
        // The message lists every text shown, so a failure prints what was on screen.
        assertTrue(App.texts(a).toString(), App.texts(a).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void scanOpensTheEquipmentsDetailsWithItsHistoryCounts() {
        // The counts "PPM - 2", "AMC - 2" and "Engi - 1" match the rows the later tests find:
        // PPM-601 and PPM-607, AMC-801 and AMC-806, and EC-0003 (the last under 503).
        assertShows(details("502"), "VCH-CH-01", "Block A / Ground Floor / Plant Room", "HVAC", "Chiller", "Chiller 1",
                "300 TR water cooled chiller", "Water Cooled Chiller", "Plant Room", "HVC", "PPM - 2", "AMC - 2", "Engi - 1");
    }

    @Test
    public void ppmHistoryShowsWhatTheSyncStoredAndFilters() {
        // PPM_Assigned's sync stores a checklist answer of schedule 601
        new CallSoap().Insert_PPMCheckList("1", "601", "502", "2", "Chilled water outlet temperature", "true", "Checked", "11",
                "104", PpmTest.date(0), "10:00:00", "104", "2", "8 C");
        // In this list row 0 is PPM-601 and row 1 is PPM-607, the order the later open() calls
        // rely on.
        ListView rows = list(details("502"), R.id.ll_ppm, "PPM-607");
        Activity list = (Activity) rows.getContext();
        assertShows(list, "PPM-601", "Check List Done", PpmTest.date(-5), "PPM-607", "Closed", PpmTest.date(-60), "Tarun Technician");
        // The filter "closed" hides PPM-601 (Check List Done) and keeps PPM-607 (Closed).
        App.type(list, R.id.myFilter, "closed");
        PpmTest.step();
        assertFalse(App.texts(list).contains("PPM-601"));
        assertShows(list, "PPM-607");
        // The filter is cleared before tapping row 0; otherwise the row positions would refer to
        // the filtered list.
        App.type(list, R.id.myFilter, "");

        // "Checked" and "8 C" come from the answer inserted above; "6-8 C" is the point's range as
        // shown.
        Activity entry = open(rows, 0, "PPM-601");
        assertShows(entry, "Chiller 1", "CH-01", "HVAC", "Block A / Ground Floor / Plant Room", PpmTest.date(-5),
                "Chilled water outlet temperature", "Checked", "8 C", "6-8 C");
        // a schedule whose checklist is done, not closed, shows no closing
        assertEquals(View.GONE, entry.findViewById(R.id.ll_closeddate).getVisibility());
    }

    @Test
    public void closedAmcVisitThenClosedPpmWithItsPhotos() {
        ListView rows = list(details("502"), R.id.ll_amc, "AMC-806");
        assertShows((Activity) rows.getContext(), "AMC-801", "Assigned", "AMC-806", "Closed", "VCH-CH-01",
                "Block A / Ground Floor / Plant Room", "Tarun Technician");
        // Row 1 is the closed AMC-806; row 0, the assigned AMC-801, is refused in refusals.
        Activity amc = open(rows, 1, "AMC-806");
        assertShows(amc, "Chiller 1", PpmTest.date(-60), "Tarun Technician", "Clear the access to the chiller",
                "Compressor oil change due", "Check compressor oil level", "Oil topped up", "Condenser approach temperature", "3 C");

        // back to the equipment, then its closed PPM schedule
        App.click(amc, R.id.rl_close);
        // Each rl_close goes back one level, first from the entry to the AMC list, then from the
        // list to the details. The details load again, hence the wait.
        Activity amcList = App.next(amc);
        App.click(amcList, R.id.rl_close);
        Activity details = App.next(amcList);
        PpmTest.await(details, "PPM - 2");
        // Row 1 of the PPM list is the closed PPM-607.
        Activity ppm = open(list(details, R.id.ll_ppm, "PPM-607"), 1, "PPM-607");
        assertShows(ppm, PpmTest.date(-60), "Keep the plant room shut", "Descale the condenser", "Clean condenser tubes",
                "Light scaling", "No scaling", "7 C");
        List<Drawable> photos = photos(ppm, R.id.img_view);
        assertEquals(2, photos.size());
        // the server's URL goes to Picasso (its placeholder shape while loading), the base64 photo is decoded, 300 pixels wide
        assertTrue(photos.get(0) instanceof GradientDrawable);
        assertEquals(300, ((BitmapDrawable) photos.get(1)).getBitmap().getWidth());
    }

    @Test
    public void complaintHistoryShowsStatusChangesAndPhotosByKind() {
        ListView rows = list(details("503"), R.id.ll_engi, "EC-0003");
        assertShows((Activity) rows.getContext(), "Fire pump leaking", "Closed", "28/05/2025", "Tarun Technician");
        Activity entry = open(rows, 0, "EC-0003");
        assertShows(entry, "Fire Pump", "Plumbing", "17:00", "28/05/2025 15:45", "Meera Supervisor",
                "Open", "28/05/2025 10:00", "Fire pump leaking", "Tarun Technician", "Gland packing replaced");
        // none raised with the complaint; one of its update
        App.click(entry, R.id.img_viewraise);
        PpmTest.await(entry, "Images are not available.");
        App.clickInDialog(R.id.dialogButtonOK);
        // The raise button shows only the "not available" dialog, which is dismissed first; the
        // update's photo grid then holds one image.
        assertEquals(1, photos(entry, R.id.img_view).size());
    }

    @Test
    public void refusals() {
        Equipement_scann scanner = scanner();
        App.click(scanner, R.id.ScanQR_btn);
        // Without the camera permission, the scan button starts the platform's permission request
        // screen instead of the scanner.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The callback is called with request code 0 and a denial, the result the platform would
        // send back.
        scanner.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        App.click(scanner, R.id.ScanQR_btn);
        // A location code is refused with the "Wrong Equipment." dialog.
        scan(scanner, "LOC:Plant Room/112");
        assertTrue(App.dialogTexts().contains("Wrong Equipment."));
        App.clickInDialog(R.id.dialogButtonOK);
        scan(scanner, "Chiller 1");
        // Text with no prefix leaves the scanner open, so no details screen follows it.
        assertFalse(scanner.isFinishing());

        // offline, then Try Again once online
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The scan still opens the details screen, but with the network marked inactive it shows
        // the connection dialog instead of loading.
        shadowOf(cm).setDefaultNetworkActive(false);
        scan(scanner, "EquipmentId:502");
        Activity details = App.next(scanner);
        assertTrue(App.dialogTexts().contains("Please Make sure that Internet Connection is available."));
        shadowOf(cm).setDefaultNetworkActive(true);
        // The network is restored first, so Try Again (dialogButtonCancel) opens a new details
        // screen that loads.
        App.clickInDialog(R.id.dialogButtonCancel);
        details = App.next(details);
        PpmTest.await(details, "PPM - 2");

        // PPM and AMC entries open only once their checklist is done
        ListView rows = list(details, R.id.ll_ppm, "PPM-601");
        // Since the reset no answer has been stored for PPM-601, so tapping row 0 gives a toast
        // and no entry screen.
        rows.performItemClick(null, 0, 0);
        assertEquals("PPM is not started yet", ShadowToast.getTextOfLatestToast());
        App.click((Activity) rows.getContext(), R.id.rl_close);
        details = App.next((Activity) rows.getContext());
        list(details, R.id.ll_amc, "AMC-801").performItemClick(null, 0, 0);
        assertEquals("PPM is not started yet", ShadowToast.getTextOfLatestToast());
        // Confirms that neither refused tap left a started screen behind.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
