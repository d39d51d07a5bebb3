/*
 * Shows a modal waiting dialog, asks the NFC_Manager to write a text on the next tag, and closes
 * the dialog with a toast when the manager reports the write done or failed. The dialog field is
 * shared by writeText and both callbacks, so a callback can only close a dialog that writeText has
 * already built.
 */
package com.melmevio.vchteams.VCH.NFC_TAG_READER;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

// Writes a text on the next tag touched: shows a waiting dialog until the tag is written or fails.
public class WriteTAgHelper implements NFC_Manager.TagWriteListener, NFC_Manager.TagWriteErrorListener {
    Context context;
    NFC_Manager nfcManager;
    AlertDialog dialog;

    public WriteTAgHelper(Context context, NFC_Manager nfcManager) {
        this.context = context;
        this.nfcManager = nfcManager;
    }

    public void writeText(String text) {
        // Not cancelable, so Back and outside touches leave the dialog up. Only the Cancel button
        // or a write callback closes it. The button both cancels the write in the manager and,
        // like any AlertDialog button, dismisses the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle("Write to tag")
                .setMessage("Touch a tag to write the text")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        nfcManager.cancelWrite();
                    }
                })
                .create();
        dialog.show();
        // The dialog is shown before the write is requested, so even a callback that arrives at
        // once finds a showing dialog to dismiss.
        nfcManager.writeText(text);
    }

    @Override
    public void onTagWritten() {
        dismissDialog();
        Toast.makeText(context, "Tag written", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTagWriteError(NFC_Manager.NFCWriteException exception) {
        dismissDialog();
        // Errors use LENGTH_LONG so the manager's message stays on screen longer than the success
        // toast.
        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void dismissDialog() {
        // The dialog is null before the first writeText and already gone if Cancel closed it; both
        // cases are skipped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
