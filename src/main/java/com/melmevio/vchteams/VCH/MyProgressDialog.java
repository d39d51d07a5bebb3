package com.melmevio.vchteams.VCH;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.melmevio.vchteams.R;

// The app's progress dialog: a ProgressDialog with the app's spinning indicator.
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
        // Only the indeterminate drawable changes. The message and style keep the ProgressDialog
        // defaults.
        setIndeterminateDrawable(ContextCompat.getDrawable(context, R.drawable.my_progress_indeterminate));
    }
}
