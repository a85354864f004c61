/*
 * Checks MainActivity under Robolectric with the ads SDK stubbed, so what the app asks of the ads
 * is visible only as lines logged under the tag "Ads". The tests cover the launch screen, the
 * three paths of the single-player button (no interstitial loaded, no connection, interstitial
 * loaded) and the ad requests made along the way. adLog collects those messages in order, so a
 * test can count them or compare the slice after a known point.
 */
package com.NorleLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.NorleLia.denemegif.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchScreenShowsButtonAndBannersAndRequestsAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Button single = activity.findViewById(R.id.single_player_buton);
        assertEquals("Single player", single.getText().toString());
        assertTrue(single.isShown());
        for (int id : new int[]{R.id.adViev, R.id.adViev2}) {
            View banner = activity.findViewById(id);
            assertTrue(banner instanceof AdView);
            // A height above zero shows the banners are laid out even though the stub never fills
            // them.
            assertTrue(banner.isShown() && banner.getHeight() > 0);
        }
        List<String> log = adLog();
        // The initialize call must be logged before any ad request.
        assertEquals("initialize ca-app-pub-0000000000000000~0000000000", log.get(0));
        // One request per banner and a single interstitial request at launch.
        assertEquals(2, log.stream().filter(m -> m.startsWith("banner request")).count());
        assertEquals(1, log.stream().filter(m -> m.startsWith("interstitial request")).count());
    }

    @Test
    public void singlePlayerOpensGirisWhenNoInterstitialIsLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.single_player_buton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Giris.class.getName(), started.getComponent().getClassName());
        // Exactly one start: a second getNextStartedActivity gives null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void singlePlayerWithoutConnectionOnlyShowsToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is expected to see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.single_player_buton).performClick();

        // The exact toast text, including its double space.
        assertEquals("YOU NEED  INTERNET CONNETION", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadedInterstitialOpensGirisOnceWhenClosedAndRequestsAnother() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the stub this is the only way an interstitial becomes loaded.
        activity.interstitialAd.simulateLoaded();
        // The log size before the click marks where the click's own ad messages begin.
        int requests = adLog().size();

        activity.findViewById(R.id.single_player_buton).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Giris.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.interstitialAd.isLoaded());
        List<String> log = adLog();
        // The stub's show() calls onAdClosed at once; the activity is expected to start Giris from
        // there and request a new interstitial, which the stub logs as no fill and leaves
        // unloaded.
        assertEquals(Arrays.asList("interstitial shown", "interstitial request, no fill"), log.subList(requests, log.size()));
    }
}
