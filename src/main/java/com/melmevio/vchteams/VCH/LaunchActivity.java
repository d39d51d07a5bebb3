/*
 * Splash screen that fades in its layout, waits about two seconds on a background thread, then
 * routes the user by the login state stored in Sqlite_DB. A null stored user id sends the user to
 * LoginActivity. Otherwise the role id picks the next screen: 1, 3, 4 and 7 open DashBoard, 5
 * opens Sub_Complaint_Tenant, and anything else falls back to LoginActivity. Every route finishes
 * this activity, so pressing back does not return to the splash.
 */
package com.melmevio.vchteams.VCH;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

public class LaunchActivity extends AppCompatActivity
{
    Sqlite_DB login;
    /**
     * Stays null until onPostExecute runs. A null value after that lookup means no user is stored.
     */
    Long dbuserid = null;
    int UserDB = 0;
    MyProgressDialog pd;
    ProgressBar pbar;
    @Override
    public void onAttachedToWindow ()
    {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface for the window once it is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        pd = new MyProgressDialog(this);
        pbar = (ProgressBar) findViewById(R.id.pbar);
        login = new Sqlite_DB(this);
        // Tints the indeterminate spinner dark gray by multiplying its drawable's colours.
        pbar.getIndeterminateDrawable().setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
        // The animations start before the task is launched, so the fade plays during the wait.
        StartAnimations();
        new BackgroundSplashTask().execute();
    }
    private void StartAnimations ()
    {
        final Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // reset() rewinds the animation so that it plays from its beginning.
        alpha.reset();
        LinearLayout l = (LinearLayout) findViewById(R.id.lout_launch);
        l.clearAnimation();
        l.startAnimation(alpha);
        final Animation translate = AnimationUtils.loadAnimation(this, R.anim.translate);
        translate.reset();
        // This is called from onCreate on the main thread, where runOnUiThread runs the Runnable
        // at once. The sleep therefore holds onCreate for about one second before the splash task
        // is launched.
        runOnUiThread(new Runnable() {
            @Override
            public void run ()
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    private class BackgroundSplashTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute ()
        {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground (Void... params)
        {
            try
            {
                // Two-second delay off the main thread. An interrupt only prints the stack trace
                // and ends the wait early.
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute (Void result)
        {
            super.onPostExecute(result);
            pd.setMessage("Loading, Please wait...");
            // Both lookups run in onPostExecute, on the main thread, after the delay has ended.
            dbuserid = login.get_UserId();
            UserDB = login.getRoleId();
            Log.e("Launch", "DB User Id: " + dbuserid);
            // The user id is checked first, so any stored role is ignored when no user id exists.
            // For example, id 12 with role 5 opens Sub_Complaint_Tenant, while a null id opens
            // LoginActivity whatever the role is.
            if (dbuserid == null)
            {
                Intent rr = new Intent(LaunchActivity.this, LoginActivity.class);
                startActivity(rr);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else if (UserDB == 1)
            {
                Intent r = new Intent(LaunchActivity.this, DashBoard.class);
                startActivity(r);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else if (UserDB == 3)
            {
                Intent r = new Intent(LaunchActivity.this, DashBoard.class);
                startActivity(r);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else if (UserDB == 4)
            {
                Intent r = new Intent(LaunchActivity.this, DashBoard.class);
                startActivity(r);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else if (UserDB == 7)
            {
                Intent r = new Intent(LaunchActivity.this, DashBoard.class);
                startActivity(r);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else if (UserDB == 5)
            {
                Intent r = new Intent(LaunchActivity.this, Sub_Complaint_Tenant.class);
                startActivity(r);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
            else
            {
                Intent i = new Intent(LaunchActivity.this, LoginActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                finish();
            }
        }
    }
    @Override
    public void onStop ()
    {
        super.onStop();
        // Dismisses the dialog created in onCreate whenever the splash stops being visible.
        pd.dismiss();
    }
}
