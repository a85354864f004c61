/*
 * Sets up the start screen: onCreate requests two banner ads and an interstitial, and the
 * single-player button leads on to Giris. A click first checks connectivity, and with no network
 * it only shows a toast. With a network, startsecond either shows the interstitial or opens Giris
 * directly. When a shown interstitial is closed, its listener opens Giris and requests the next ad
 * for a later click.
 */
package com.NorleLia;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.NorleLia.denemegif.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    Button single, multi;
    AdView adView,adView2;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adViev);
        adView2 = findViewById(R.id.adViev2);

        single = findViewById(R.id.single_player_buton);
        // The SDK is initialized before the three load requests that follow.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView.loadAd(new AdRequest.Builder().build());
        adView2.loadAd(new AdRequest.Builder().build());
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // When an ad was shown, closing it is the way to reach Giris. Requesting a new ad here
        // readies one for the next click, since a shown interstitial is used up.
        interstitialAd.setAdListener(new AdListener(){
        @Override
        public void onAdClosed() {
            startActivity(new Intent(MainActivity.this, Giris.class));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    });

        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isNetworkConnected()) {
                    // A new request would drop an ad that has already loaded.
                    if (!interstitialAd.isLoaded())
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    startsecond();
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                    else
                        Log.d("alo", "ggosteremedik: ");
                }else{
                    Toast.makeText(getApplicationContext(),"YOU NEED  INTERNET CONNETION", Toast.LENGTH_LONG).show();
                }
            }

        });
    }
    /**
     * Returns true only when an active network exists and is connected. With no network,
     * getActiveNetworkInfo returns null, and the && stops before isConnected is called.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
    public void startsecond() {


        // Both branches leave this screen. When an ad shows, Giris is not started here, because
        // the close listener opens it afterwards.
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else
            startActivity(new Intent(this,Giris.class));
    }
}
