/*
 * Shows the site's pending engineering complaints: onCreate puts a new FragmentListviewEngi into
 * container_body with 0 as its "pos" argument.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.melmevio.vchteams.R;

// DashBoard's engineering complaints tile: the pending complaints of a site (FragmentListviewEngi, status 0).
public class Pending_Engi_Complaints extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_engi);
        Fragment fragment = new FragmentListviewEngi();
        Bundle bundle = new Bundle();
        // The arguments are set before the commit, so the fragment finds "pos" 0, the pending
        // list, when it starts.
        bundle.putInt("pos", 0);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }
}
