package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.net.Uri;

// A picked image file: its file name and its Uri.
public class Spacecraft {
    /**
     * Both stay null until set; CustomAdapter shows the name and loads the Uri.
     */
    private String name;
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
