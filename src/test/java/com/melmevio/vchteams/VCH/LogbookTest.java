/*
 * Robolectric tests for the technician service logbook, with camera and storage permissions
 * granted in setup so no screen stops at a request. A full-screen scanner's result picks a
 * location checklist ("LOC:" code) or an equipment checklist ("NEQ:" code). Rows are then ticked
 * or remarked in a RecyclerView and saved through a confirm-then-sync dialog. The NFC reader opens
 * an equipment checklist from an NDEF text record, and it writes scanned text to a tag whose
 * service records what is written. Helpers chain as logbook(), open(), scan(), pick(), then row()
 * and save().
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.NFC.NFC_Reader;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.FullScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The technician service logbook: location and equipment checklists from a QR scan, NFC entry, writing a tag. */
@RunWith(RobolectricTestRunner.class)
public class LogbookTest {
    @Before
    public void standIn() throws Exception {
        // Resets the shared state before the permissions are granted.
        StandIn.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void locationChecklistFromLocScan() {
        // A location code scanned from the department entry opens the daily grid of departments.
        Activity daily = App.next(scan(open(logbook(), R.id.departmentscan), R.id.dept_qr, "LOC:VCH/1"));
        assertTrue(App.texts(daily).containsAll(Arrays.asList("Electrical", "Housekeeping")));
        Activity list = pick(daily, 1);
        assertTrue(App.texts(list).containsAll(Arrays.asList("Floor mopped", "Dustbins emptied", "Lobby")));
        // Only one of the two rows is ticked, and a location checklist still saves. The equipment
        // checklist below needs each row ticked or remarked.
        row(list, 0).findViewById(R.id.chkbx).performClick();
        assertEquals("Success !", save(list).get(0));
        App.clickInDialog(R.id.dialogButtonOK);
        // Picking the same item again after saving gives "No checklist is due today", so a saved
        // checklist is not offered twice.
        pick(App.next(list), 1);
        assertTrue(App.dialogTexts().contains("No checklist is due today"));
    }

    @Test
    public void equipmentChecklistFromNeqScan() {
        // An equipment code scanned from the technical checklist entry opens the grid of checklist
        // types.
        Activity types = App.next(scan(open(logbook(), R.id.technical_checklist_btn2), R.id.technical_checklist_btn, "NEQ:VCH/501"));
        assertTrue(App.texts(types).containsAll(Arrays.asList("Daily Inspection", "Safety Check")));
        Activity list = pick(types, 0);
        assertTrue(App.texts(list).containsAll(Arrays.asList("DG Set 1", "Fuel level checked", "Battery voltage checked")));
        row(list, 0).findViewById(R.id.chkbx).performClick();
        EditText remark = (EditText) row(list, 1).findViewById(R.id.edtrmrk);
        // The remark is typed into the focused field, as a user would type it; row 1 counts as
        // filled through its remark instead of a tick.
        remark.requestFocus();
        remark.setText("Battery weak");
        assertEquals("Success !", save(list).get(0));
        App.clickInDialog(R.id.dialogButtonOK);
        pick(App.next(list), 0);
        assertTrue(App.dialogTexts().contains("No checklist is due today"));
    }

    @Test
    public void nfcTagOpensEquipmentChecklist() {
        NFC_Reader reader = nfcReader();
        // The reader's onNewIntent is called directly with an NDEF-discovered intent, as the
        // platform would deliver it.
        reader.onNewIntent(textTag("NEQ:VCH/501"));
        assertTrue(App.texts(App.next(reader)).contains("Safety Check"));
    }

    @Test
    public void scannedTextWrittenToTag() {
        NFC_Reader writer = writer(nfcReader(), "NEQ:VCH/502");
        App.click(writer, R.id.btn_write);
        assertTrue(App.dialogTexts().contains("Touch a tag to write the text"));
        List<NdefMessage> written = new ArrayList<NdefMessage>();
        // The tag offers only the NDEF technology, and its ndefWrite calls land in written.
        writer.onNewIntent(tag(written, TagTechnology.NDEF));
        assertEquals("Tag written", ShadowToast.getTextOfLatestToast());
        // Exactly one message is written, holding one "en" text record with the scanned code.
        assertEquals(Arrays.asList(new NdefMessage(NdefRecord.createTextRecord("en", "NEQ:VCH/502"))), written);
    }

    /** A code of the other kind; nothing ticked or remarked; a checklist saved twice; an equipment item left open. */
    @Test
    public void checklistChecks() {
        Activity menu = logbook();
        Activity entry = open(menu, R.id.departmentscan);
        scan(entry, R.id.dept_qr, "NEQ:VCH/501");
        // The exact dialog text has surrounding spaces; an equipment code is refused at the
        // location entry.
        assertTrue(App.dialogTexts().contains(" Wrong location "));
        Activity daily = App.next(scan(entry, R.id.dept_qr, "LOC:VCH/1"));
        Activity first = pick(daily, 1);
        // Two copies of the same checklist are opened before either is saved.
        Activity second = pick(daily, 1);
        App.click(first, R.id.btnChkSave);
        assertTrue(App.dialogTexts().contains("Please Fill all Checklist"));
        row(second, 0).findViewById(R.id.chkbx).performClick();
        // The second copy saves first and succeeds.
        assertEquals("Success !", save(second).get(0));
        row(first, 1).findViewById(R.id.chkbx).performClick();
        // The first copy, saved after it, gets the failed-sync text as the dialog's second text.
        assertEquals(" Synchronization is Failed.", save(first).get(1));
        Activity list = pick(App.next(scan(open(menu, R.id.technical_checklist_btn2), R.id.technical_checklist_btn, "NEQ:VCH/501")), 0);
        row(list, 0).findViewById(R.id.chkbx).performClick();
        // Row 0 is ticked but row 1 has neither tick nor remark, so the equipment checklist is
        // refused.
        App.click(list, R.id.btnChkSave);
        assertTrue(App.dialogTexts().contains("Please Fill all Checklist"));
    }

    /** A tag of another kind; writing no text; a tag that takes no NDEF message. */
    @Test
    public void nfcChecks() {
        NFC_Reader reader = nfcReader();
        reader.onNewIntent(textTag("LOC:VCH/1"));
        assertTrue(App.dialogTexts().contains("Wrong Equipment."));
        NFC_Reader writer = writer(reader, "NEQ:VCH/502");
        App.type(writer, R.id.ed_writeTag, "");
        App.click(writer, R.id.btn_write);
        assertTrue(App.dialogTexts().contains("Please Write Your Tag"));
        App.type(writer, R.id.ed_writeTag, "NEQ:VCH/503");
        App.click(writer, R.id.btn_write);
        // With no technologies the extras array is empty and ndefWrite is never reached, so
        // written is never used.
        writer.onNewIntent(tag(null));
        assertEquals("The tag does not support NDEF", ShadowToast.getTextOfLatestToast());
    }

    /** The technician's logbook menu (QRScanner2), from the DashBoard tile. */
    private static Activity logbook() {
        // Logs in as the technician, then opens the service logbook tile.
        return open(App.login("tech", "tech123"), R.id.rl_techservice);
    }

    private static Activity open(Activity from, int button) {
        App.click(from, button);
        return App.next(from);
    }

    /** The full-screen scanner an entry screen opens, handed the scanned text. */
    private static FullScannerActivity scan(Activity entry, int button, String text) {
        FullScannerActivity scanner = (FullScannerActivity) open(entry, button);
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    private static Activity pick(Activity grid, int position) {
        GridView g = (GridView) grid.findViewById(R.id.gridview);
        // The item view comes from the adapter with no recycled view, and the position doubles as
        // the id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        return App.next(grid);
    }

    private static View row(Activity list, int position) {
        // getChildAt counts only attached rows, so the position indexes the rows laid out.
        return ((RecyclerView) list.findViewById(R.id.chklistvw)).getChildAt(position);
    }

    /** Save, yes, then the texts of the dialog that ends the sync. */
    private static List<String> save(Activity list) {
        App.click(list, R.id.btnChkSave);
        // button1 is the positive button of the confirm dialog that starts the sync.
        App.clickInDialog(android.R.id.button1);
        // Polls for up to 15000 ms in 20 ms sleeps, running the main looper each time. It stops at
        // the first showing dialog that is not the progress dialog. Index 0 of the texts is read
        // for "Success !", index 1 for the failed-sync text.
        for (int waited = 0; waited < 15000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d.isShowing() && !(d instanceof MyProgressDialog)) {
                return App.dialogTexts();
            }
            App.sleep(20);
        }
        throw new AssertionError("no end of sync");
    }

    private static NFC_Reader nfcReader() {
        // Goes from the logbook to the technical checklist entry, then to its NFC reader button.
        return (NFC_Reader) open(open(logbook(), R.id.technical_checklist_btn2), R.id.btn_nfc_reader2);
    }

    /** The reader's QR path: the camera view handed the scanned text reopens the reader to write it. */
    private static NFC_Reader writer(NFC_Reader reader, String text) {
        App.click(reader, R.id.qrcode);
        // The QR result goes to the reader itself, which reopens with the text in ed_writeTag; the
        // assertion below checks it arrived.
        reader.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        NFC_Reader writer = (NFC_Reader) App.next(reader);
        assertEquals(text, ((EditText) writer.findViewById(R.id.ed_writeTag)).getText().toString());
        return writer;
    }

    private static Intent textTag(String text) {
        // One message holding a single "en" text record, the form the reader reads its code from.
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NdefRecord.createTextRecord("en", text))});
    }

    /** A tag as the platform hands it over: writable NDEF (what is written goes to written), or of the techs given. */
    private static Intent tag(final List<NdefMessage> written, int... techs) {
        Bundle ndef = new Bundle();
        // The tag reports an NDEF max length of 512 and a read-write card state, so it is offered
        // as writable.
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 512);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        Bundle[] extras = new Bundle[techs.length];
        // Every technology listed shares the same extras bundle.
        Arrays.fill(extras, ndef);
        // A dynamic proxy answers each call on the tag's service. For ndefWrite it adds the second
        // argument, the message, to written. It then returns 0 for int results, true for boolean
        // results and null for anything else.
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class}, (p, m, args) -> {
            if (m.getName().equals("ndefWrite")) {
                written.add((NdefMessage) args[1]);
            }
            return m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) true : null;
        });
        // The proxy is passed as the tag's service, so calls made through the tag reach it.
        Tag tag = new Tag(new byte[]{1}, techs, extras, 1, 0, service);
        tag.setConnectedTechnology(TagTechnology.NDEF); // what connect() does, which Robolectric's shadow leaves out
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }
}
