/*
 * Initializes the Fresco image library once at process start, passing the application context
 * rather than any activity.
 */
package com.melmevio.vchteams.VCH;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class Harow_Application extends Application
{
    @Override
    public void onCreate ()
    {
        super.onCreate();
        Fresco.initialize(getApplicationContext());
    }
}
