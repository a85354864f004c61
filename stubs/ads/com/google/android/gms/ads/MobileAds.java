// Stand-in for the Google Mobile Ads SDK, which no registry here serves. No ad server exists here:
// it only logs what the app asks of it (tag "Ads"), and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String appId) {
        Log.d("Ads", "initialize " + appId);
    }
}
