// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: a device that never
// registered with the push service, so getToken() gives null.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Always null in this stub; Firebase gives the token once one has been generated.
     */
    public String getToken() {
        return null;
    }
}
