package com.melmevio.vchteams.VCH;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start (not a test; the README's start command runs it): starts the SOAP stand-in, launches the
 * app from its manifest's launcher activity, runs the splash, then prints the screen reached, its
 * visible texts and the path of a PNG picture of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Resets first, so the launch sees the same data as the tests.
        StandIn.reset();
        Activity screen = App.start();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : App.texts(screen)) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory. The target folder must exist, or
        // FileOutputStream throws FileNotFoundException.
        System.out.println("Picture: " + App.picture(screen, new File("target/start.png")).getAbsolutePath());
    }
}
