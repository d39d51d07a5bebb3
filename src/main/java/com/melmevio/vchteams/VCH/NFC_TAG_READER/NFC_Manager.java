/*
 * Wraps an activity's NFC foreground dispatch. The activity calls onActivityCreate once,
 * onActivityResume and onActivityPause around its time in front, and passes each new intent to
 * onActivityNewIntent. While writeText holds text, the next tag intent writes it to the tag as a
 * single English NDEF text record and reports to the write or error listener. Otherwise the tag's
 * first text record is read and handed to the read listener. All listeners are optional and are
 * skipped when unset.
 */
package com.melmevio.vchteams.VCH.NFC_TAG_READER;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;

// Reads and writes the text (an NDEF text record) of the NFC tags that the activity receives.
public class NFC_Manager {
    Activity activity;
    NfcAdapter nfcAdapter;
    PendingIntent pendingIntent;
    /**
     * Text waiting to be written. Null means read mode, and it is cleared as soon as a tag
     * arrives.
     */
    String writeText = null;
    TagReadListener onTagReadListener;
    TagWriteListener onTagWriteListener;
    TagWriteErrorListener onTagWriteErrorListener;

    public interface TagReadListener {
        void onTagRead(String tagRead);
    }

    public interface TagWriteListener {
        void onTagWritten();
    }

    public interface TagWriteErrorListener {
        void onTagWriteError(NFCWriteException exception);
    }

    public static class NFCWriteException extends Exception {
        public NFCWriteException(String message) {
            super(message);
        }
    }

    public NFC_Manager(Activity activity) {
        this.activity = activity;
    }

    public void setOnTagReadListener(TagReadListener listener) {
        onTagReadListener = listener;
    }

    public void setOnTagWriteListener(TagWriteListener listener) {
        onTagWriteListener = listener;
    }

    public void setOnTagWriteErrorListener(TagWriteErrorListener listener) {
        onTagWriteErrorListener = listener;
    }

    // true when the device has NFC
    public boolean onActivityCreate() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null) {
            // tags come back to this activity through onNewIntent
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE lets the system add the tag extras to the intent it delivers.
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        }
        return nfcAdapter != null;
    }

    public void onActivityResume() {
        if (nfcAdapter != null) {
            // Null filters and tech lists send every tag to this activity while it is in front.
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void onActivityPause() {
        if (nfcAdapter != null) {
            // Dispatch has to be turned off before the activity leaves the foreground.
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    public void onActivityNewIntent(Intent intent) {
        // Intents that are not one of the three tag actions are ignored, so the activity can pass
        // all of its new intents here.
        if (intent == null || !isTagIntent(intent.getAction())) {
            return;
        }
        if (writeText == null) {
            String text = readText(intent);
            if (text != null && onTagReadListener != null) {
                onTagReadListener.onTagRead(text);
            }
        } else {
            String text = writeText;
            // Cleared before writing, so a failed write is not retried on the next tag; the caller
            // has to call writeText again.
            writeText = null;
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                writeTag(tag, text);
            } catch (NFCWriteException e) {
                if (onTagWriteErrorListener != null) {
                    onTagWriteErrorListener.onTagWriteError(e);
                }
                return;
            }
            if (onTagWriteListener != null) {
                onTagWriteListener.onTagWritten();
            }
        }
    }

    // the text is written on the next tag that the activity receives
    public void writeText(String text) {
        writeText = text;
    }

    void cancelWrite() {
        writeText = null;
    }

    private static boolean isTagIntent(String action) {
        return NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action);
    }

    // the text of the first text record of the tag's NDEF messages, or null
    private static String readText(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // When the intent carries no messages, the tag's cached NDEF message is used if there is
        // one; otherwise nothing is read.
        if (messages == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Ndef ndef = tag == null ? null : Ndef.get(tag);
            NdefMessage cached = ndef == null ? null : ndef.getCachedNdefMessage();
            messages = cached == null ? new Parcelable[0] : new Parcelable[]{cached};
        }
        for (Parcelable message : messages) {
            for (NdefRecord record : ((NdefMessage) message).getRecords()) {
                // Only well-known text records count, and the first one found across all messages
                // wins.
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                        && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                    return textOf(record.getPayload());
                }
            }
        }
        return null;
    }

    // payload of a text record: status byte (bit 7: UTF-16, bits 0-5: length of the language code),
    // language code, text
    private static String textOf(byte[] payload) {
        // Example: a payload of 0x02, 'e', 'n', 'H', 'i' gives a language length of 2 and the text
        // "Hi" from offset 3. An empty payload gives length 0, fails the check below and returns
        // "".
        int languageLength = payload.length == 0 ? 0 : payload[0] & 0x3F;
        if (payload.length < 1 + languageLength) {
            return "";
        }
        Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
        return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
    }

    private static NdefRecord textRecord(String text) {
        byte[] language = "en".getBytes(Charset.forName("US-ASCII"));
        byte[] textBytes = text.getBytes(Charset.forName("UTF-8"));
        byte[] payload = new byte[1 + language.length + textBytes.length];
        // The status byte holds only the language length (2) with bit 7 clear, so readers decode
        // the text as UTF-8. For "ok" the payload is 5 bytes.
        payload[0] = (byte) language.length;
        System.arraycopy(language, 0, payload, 1, language.length);
        System.arraycopy(textBytes, 0, payload, 1 + language.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
    }

    private static void writeTag(Tag tag, String text) throws NFCWriteException {
        if (tag == null) {
            throw new NFCWriteException("No tag found");
        }
        NdefMessage message = new NdefMessage(new NdefRecord[]{textRecord(text)});
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                try {
                    if (!ndef.isWritable()) {
                        throw new NFCWriteException("The tag is read-only");
                    }
                    // Checked before writing so an oversized message fails with its own message
                    // rather than an I/O error.
                    if (ndef.getMaxSize() < message.toByteArray().length) {
                        throw new NFCWriteException("The text is too long for the tag");
                    }
                    ndef.writeNdefMessage(message);
                } finally {
                    ndef.close();
                }
            } else {
                // A tag not yet formatted for NDEF is formatted with the message in one step.
                NdefFormatable formatable = NdefFormatable.get(tag);
                if (formatable == null) {
                    throw new NFCWriteException("The tag does not support NDEF");
                }
                formatable.connect();
                try {
                    formatable.format(message);
                } finally {
                    formatable.close();
                }
            }
        } catch (IOException | FormatException e) {
            // I/O and format failures are wrapped so the caller sees a single exception type.
            throw new NFCWriteException("The tag could not be written: " + e.getMessage());
        }
    }
}
