/*
 * Drives the game activity Giris under Robolectric against a local TenorStub gif service. Each
 * test starts a round, sometimes with a score in the "skor" extra, and reads the masked title,
 * letter tiles and score label. It then taps tiles, hint, skip or reset and checks the mask, the
 * toasts and the intent for the next round. The stub is started once for the class and its address
 * is passed through the tenor.url system property, which the service-down test swaps for a closed
 * port and then restores. The helpers read Giris's own fields ansewer, characterholder, giflist
 * and skorsayisi directly.
 */
package com.NorleLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.NorleLia.denemegif.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.flexbox.FlexboxLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tenorstub.TenorStub;

@RunWith(RobolectricTestRunner.class)
public class GirisTest {

    /**
     * Folder of placeholder GIFs the stub serves; the gif test reads the same files to compare
     * their bytes with what the views show.
     */
    private static final File GIFS = new File("stubs/tenor/gifs");
    private static TenorStub stub;

    @BeforeClass
    public static void startGifService() throws Exception {
        // Port 0 lets the stub take a free port, so the address is known only from url() after
        // start and must be set before any activity is built.
        stub = TenorStub.start(0, GIFS);
        System.setProperty("tenor.url", stub.url());
    }

    @AfterClass
    public static void stopGifService() {
        // Clearing the property after the class means later classes in the same JVM don't pick up
        // the address of a stopped server.
        stub.stop();
        System.clearProperty("tenor.url");
    }

    /**
     * A negative skor leaves the extra out, which the first test uses to check that the label then
     * starts from 0.
     */
    private static Giris start(int skor) {
        Intent intent = new Intent();
        if (skor >= 0) {
            intent.putExtra("skor", skor);
        }
        return Robolectric.buildActivity(Giris.class, intent).setup().get();
    }

    /** A round whose title has spaces or has none, as asked (titles are drawn at random). */
    private static Giris startWithSpaces(boolean spaces, int skor) {
        Giris activity = start(skor);
        // Titles are drawn at random, so this restarts up to 60 more times to get a title with or
        // without a space; the assert after the loop fails the test if none came.
        for (int tries = 0; activity.ansewer.contains(" ") != spaces && tries < 60; tries++) {
            activity = start(skor);
        }
        assertEquals(spaces, activity.ansewer.contains(" "));
        return activity;
    }

    private static String mask(Giris activity) {
        return ((EditText) activity.findViewById(R.id.user_input)).getText().toString();
    }

    private static String blanks(String title) {
        // Every character but a space becomes an underscore, e.g. "up in" gives "__ __", which is
        // the mask a fresh round is expected to show.
        return title.replaceAll("[^ ]", "_");
    }

    private static List<TextView> tiles(Giris activity) {
        FlexboxLayout layout = activity.findViewById(R.id.layoutParent);
        List<TextView> tiles = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            tiles.add((TextView) layout.getChildAt(i));
        }
        return tiles;
    }

    /**
     * Drops spaces and sorts, so two strings compare equal when they hold the same letters in any
     * order, e.g. "ab a" and "baa" both give "aab".
     */
    private static String sortedLetters(String text) {
        char[] letters = text.replace(" ", "").toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    /**
     * Only tiles still VISIBLE count, so a tile hidden by an earlier tap is passed over; if no
     * tile matches, the test fails.
     */
    private static void tap(Giris activity, char letter) {
        for (TextView tile : tiles(activity)) {
            if (tile.getVisibility() == View.VISIBLE && tile.getText().toString().equals(String.valueOf(letter))) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    private static void assertNextRound(Giris activity, int skor) {
        // getNextStartedActivity consumes the queued intent, so each call checks one start; the
        // new round must carry the score in skor and this activity must be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Giris.class.getName(), next.getComponent().getClassName());
        assertEquals(skor, next.getIntExtra("skor", -1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Polls the main looper every 25 ms, up to 200 times (about 5 s), until giff3, the last of the
     * four views, has a drawable; on timeout it returns quietly and leaves the asserts to fail.
     */
    static void waitForGifs(Giris activity) throws InterruptedException {
        for (int i = 0; i < 200 && ((ImageView) activity.findViewById(R.id.giff3)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void roundStartMasksTitleAndDealsOneTilePerLetter() {
        Giris activity = startWithSpaces(true, 5);

        assertEquals("5/252", ((TextView) activity.findViewById(R.id.skor)).getText().toString());
        // Tiles and mask are compared against the lowercased title, so both are expected in lower
        // case.
        String title = activity.ansewer.toLowerCase();
        assertEquals(blanks(title), mask(activity));
        StringBuilder letters = new StringBuilder();
        for (TextView tile : tiles(activity)) {
            letters.append(tile.getText());
        }
        // The tiles must hold exactly the title's letters, spaces left out, in any order.
        assertEquals(sortedLetters(title), sortedLetters(letters.toString()));
        // Without the extra, start(-1), the score label starts at 0.
        assertEquals("0/252", ((TextView) start(-1).findViewById(R.id.skor)).getText().toString());
    }

    @Test
    public void filmListReadsEveryRowWithTitleWithoutColonsAndRating() throws Exception {
        Giris activity = start(0);
        // films is not reachable from the test, so it is read by reflection.
        Field field = Giris.class.getDeclaredField("films");
        field.setAccessible(true);
        Map<String, Double> read = new HashMap<>();
        for (Object row : (List<?>) field.get(activity)) {
            read.put(((film) row).getTitle(), ((film) row).getRating());
        }
        // The answer's title is added too, so the count matches whether or not films still holds
        // that row; its rating is not checked.
        read.put(activity.ansewer, null);

        int rows = 0;
        BufferedReader csv = new BufferedReader(new InputStreamReader(activity.getResources().openRawResource(R.raw.movies)));
        // Skips the header row.
        csv.readLine();
        for (String line = csv.readLine(); line != null; line = csv.readLine(), rows++) {
            // The CSV is split on every comma, so this relies on no field holding one; column 1 is
            // the title and column 8 the rating.
            String[] columns = line.split(",");
            // Colons are stripped from the CSV title, which is how films is expected to store it.
            String title = columns[1].replace(":", "");
            assertTrue(title, read.containsKey(title));
            if (!title.equals(activity.ansewer)) {
                // A delta of 0 demands the exact parsed rating.
                assertEquals(title, Double.parseDouble(columns[8]), read.get(title), 0);
            }
        }
        // Each row must give a distinct title, since duplicate titles would leave the map smaller
        // than the row count.
        assertEquals(rows, read.size());
        assertTrue(rows >= 600);
    }

    @Test
    public void tappingTilesInTitleOrderScoresAndStartsNextRound() {
        for (boolean spaces : new boolean[]{true, false}) {
            Giris activity = startWithSpaces(spaces, 0);
            String title = activity.ansewer.toLowerCase();
            // Spaces have no tiles, so only letters are tapped, in title order.
            for (char letter : title.replace(" ", "").toCharArray()) {
                tap(activity, letter);
            }
            assertEquals("correct", ShadowToast.getTextOfLatestToast());
            assertNextRound(activity, 1);
        }
    }

    @Test
    public void fullWrongMaskResetsBlanksAndTiles() {
        for (boolean spaces : new boolean[]{true, false}) {
            Giris activity = startWithSpaces(spaces, 0);
            String title = activity.ansewer.toLowerCase();
            // Sorted letters give a wrong order unless the title's letters are already sorted,
            // e.g. "abc", in which case the reverse is used.
            String wrong = sortedLetters(title);
            if (wrong.equals(title.replace(" ", ""))) {
                wrong = new StringBuilder(wrong).reverse().toString();
            }
            // Counts the toasts shown before tapping, so only toasts from this fill are compared.
            int toasts = ShadowToast.shownToastCount();
            for (char letter : wrong.toCharArray()) {
                tap(activity, letter);
            }
            assertEquals(blanks(title), mask(activity));
            assertEquals(title.replace(" ", "").length(), tiles(activity).size());
            for (TextView tile : tiles(activity)) {
                assertEquals(View.VISIBLE, tile.getVisibility());
            }
            // A wrong fill must not start a next round.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // without spaces the last tap completes the mask and is told so
            assertEquals(spaces ? toasts : toasts + 1, ShadowToast.shownToastCount());
            if (!spaces) {
                assertEquals("WRONG ANSWER", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void hintRevealsOneLetterEverywhereHidesItsTilesAndCanFinishTheRound() {
        Giris activity = start(3);
        String title = activity.ansewer.toLowerCase();

        activity.findViewById(R.id.trick).performClick();
        // Runs main-looper tasks due within the next 500 ms, so anything the hint posts with such
        // a delay has run before the mask is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The first entry of characterholder is taken as the hinted letter.
        char letter = activity.characterholder.get(0);
        String shown = mask(activity);
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            // Every position of the hinted letter is shown, spaces stay spaces, and all other
            // positions stay '_'.
            assertEquals(c == letter || c == ' ' ? c : '_', shown.charAt(i));
        }
        for (TextView tile : tiles(activity)) {
            boolean hinted = tile.getText().charAt(0) == letter;
            // Hinted tiles are made fully transparent and unclickable rather than removed from the
            // layout.
            assertEquals(hinted, tile.getAlpha() == 0f);
            assertEquals(!hinted, tile.isClickable());
        }

        // Keeps hinting, at most once per title character, until a start is queued; peek leaves
        // the intent for assertNextRound to consume.
        for (int i = 0; i < title.length() && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            activity.findViewById(R.id.trick).performClick();
        }
        assertEquals(title, mask(activity));
        // A round finished by hints toasts "kazandınız", not the "correct" that a round finished
        // by tapping shows.
        assertEquals("kazandınız", ShadowToast.getTextOfLatestToast());
        assertNextRound(activity, 4);
    }

    @Test
    public void skipAddsOneAndStartsNextRound() {
        Giris activity = start(4);
        activity.findViewById(R.id.skip).performClick();
        // Skipping adds one to the score, here 4 to 5.
        assertNextRound(activity, 5);
    }

    @Test
    public void resetBlanksMaskAndRebuildsTilesWithSpaces() {
        Giris activity = startWithSpaces(true, 0);
        String title = activity.ansewer.toLowerCase();
        // One tap changes the mask, so the reset has something to undo.
        tap(activity, title.charAt(0));
        assertFalse(mask(activity).equals(blanks(title)));

        activity.findViewById(R.id.answer).performClick();

        assertEquals(blanks(title), mask(activity));
        StringBuilder letters = new StringBuilder();
        for (TextView tile : tiles(activity)) {
            assertEquals(View.VISIBLE, tile.getVisibility());
            letters.append(tile.getText());
        }
        // After a reset the tile count equals the full title length, spaces included, while after
        // a wrong full mask it equals only the letter count.
        assertEquals(title.length(), letters.length());
        assertEquals(sortedLetters(title), sortedLetters(letters.toString()));
    }

    @Test
    public void turnedScreenKeepsScore() {
        // Pausing the AsyncTask executor holds back the gif search started before the turn, so it
        // can be released after recreate().
        PausedExecutorService search = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(search);
        ActivityController<Giris> controller = Robolectric.buildActivity(Giris.class).setup();
        // Sets the score directly, as if 4 points had been earned before the turn.
        controller.get().skorsayisi = 4;
        controller.recreate();
        // the gifs searched for before the turn arrive after it
        search.runAll();
        // Delivers the results of that search to the main looper of the new activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/252", ((TextView) controller.get().findViewById(R.id.skor)).getText().toString());
    }

    @Test
    public void gifsOfTheFirstFourResultsFillTheFourViews() throws Exception {
        Giris activity = start(0);
        waitForGifs(activity);

        // giflist is expected to hold 8 urls, and the first four go to the four views in order.
        assertEquals(8, activity.giflist.size());
        int[] views = {R.id.giff, R.id.giff1, R.id.giff2, R.id.giff3};
        for (int k = 0; k < 4; k++) {
            String url = activity.giflist.get(k);
            assertTrue(url.startsWith(stub.url() + "/gifs/"));
            ByteBuffer shown = ((GifDrawable) ((ImageView) activity.findViewById(views[k])).getDrawable()).getBuffer();
            // The url's last segment is the file name, matching the stub's /gifs/NAME.gif paths.
            byte[] file = Files.readAllBytes(new File(GIFS, url.substring(url.lastIndexOf('/') + 1)).toPath());
            // duplicate().rewind() compares from position 0 without moving the drawable's own
            // buffer.
            assertEquals(url, ByteBuffer.wrap(file), shown.duplicate().rewind());
        }
    }

    @Test
    public void tappingGifOpensItFullSizeAndTouchingRemovesIt() throws Exception {
        Giris activity = start(0);
        waitForGifs(activity);

        // Tapping the third view is expected to open Myfragment in frame123, with that gif's url
        // under the "gif" argument.
        activity.findViewById(R.id.giff2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame123);
        assertTrue(fragment instanceof Myfragment);
        assertEquals(activity.giflist.get(2), fragment.getArguments().getString("gif"));

        View gif4 = fragment.getView().findViewById(R.id.gif4);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5,5) is enough to remove the fragment, and the test expects the
        // toast "alo0" then.
        gif4.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame123));
        assertEquals("alo0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifServiceDownLeavesViewsEmptyWithoutCrash() throws Exception {
        int port;
        // Binding port 0 and closing at once gives a port that nothing listens on, so the gif
        // search is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("tenor.url", "http://127.0.0.1:" + port);
        try {
            Giris activity = start(0);
            // Idles for about 500 ms of real time so a failed search has had time to report back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(activity.giflist.isEmpty());
            assertNull(((ImageView) activity.findViewById(R.id.giff)).getDrawable());
            assertFalse(activity.isFinishing());
            // Tapping an empty view must not open a fragment.
            activity.findViewById(R.id.giff).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame123));
        } finally {
            // Restores the stub's address even when an assert fails, since the property is
            // JVM-wide and the other tests depend on it.
            System.setProperty("tenor.url", stub.url());
        }
    }
}
