package com.melmevio.vchteams.VCH.MAndE;

import android.os.Bundle;
import android.view.View;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.ComplaintHome;

// The complaint home of a supervisor (M&E, from DashBoard): the site's open complaints (FragmentListviewMandE,
// list 0 of TFMComplaints_GetNew), logout.
public class Sub_Complaint_MandE extends ComplaintHome {
    /**
     * Public static, because ComplaintHome.call finds these by name through reflection.
     */
    public static String LogOutREsult = "";
    public static String LoginResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_complaint_technician);
        list(this, new FragmentListviewMandE(), 0);
        findViewById(R.id.menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout("StrLogoutME");
            }
        });
        // Runs after the list is shown. It blocks until the token branch answers.
        registerToken("LoginUpdateTokenMandE");
    }
}
