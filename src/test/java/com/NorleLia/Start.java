/*
 * Follows the path a user takes through the app. It starts a TenorStub on a free port, passes its
 * address through tenor.url, builds MainActivity and prints its views. It then clicks single
 * player and builds Giris from the very intent that click started. It waits for Giris's gifs
 * before printing that screen too.
 */
package com.NorleLia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.NorleLia.denemegif.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tenorstub.TenorStub;

/**
 * Starts the app as a user would, with the gif service stand-in up: `mvn -q test -Dtest=Start`.
 * Prints the launch screen, clicks the single-player button and prints the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        TenorStub stub = TenorStub.start(0, new File("stubs/tenor/gifs"));
        System.setProperty("tenor.url", stub.url());
        System.out.println("gif service stand-in at " + stub.url());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("MainActivity", main);

        System.out.println("-- click single_player_buton");
        main.findViewById(R.id.single_player_buton).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Passing the started intent on gives Giris whatever extras MainActivity put in it.
        Giris giris = Robolectric.buildActivity(Giris.class, started).setup().get();
        GirisTest.waitForGifs(giris);
        print("Giris (film: " + giris.ansewer + ")", giris);
        System.out.println("gifs: " + giris.giflist);
        stub.stop();
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        // android.R.id.content is the parent of the activity's own layout, so the print starts at
        // the app's views.
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Prints one line per view, depth-first, with two more spaces per level: the class name, then
     * the resource entry name if the view has an id, the text for any TextView (EditText and
     * Button included), the drawable class or "(empty)" for an ImageView, and "(hidden)" when
     * isShown() is false.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof ImageView) {
            Object gif = ((ImageView) view).getDrawable();
            line += gif == null ? " (empty)" : " shows " + gif.getClass().getSimpleName();
        }
        if (!view.isShown()) {
            line += " (hidden)";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
