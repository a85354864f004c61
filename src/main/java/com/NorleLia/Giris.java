/*
 * Runs one round of a movie-title guessing game. A random title from a raw CSV resource is masked
 * with underscores in the answer field, its letters become shuffled clickable tiles, and gifs
 * found on Tenor for that title serve as clues. onCreate reads the film list, restores the score
 * from the saved state or the launching intent, and calls initgame to pick the title and build the
 * tiles; it then starts MyTask, which fetches gif urls off the main thread and loads the first
 * four into the gif views. Tapping tiles fills blanks and checks the answer through dogrumu or
 * doValidatemax, and the hint button reveals letters through givehint. A correct answer, a skip or
 * a hint that completes the title starts a new copy of this activity with the score raised by one
 * and finishes this one.
 */
package com.NorleLia;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.NorleLia.denemegif.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class Giris extends AppCompatActivity {

    Button buton;
    String se;
    TextView gecenharf;
    TextView filmadi;
    /**
     * Letters of the current title, lowercased and shuffled in place; spaces stay in the array but
     * get no tile in initgame and the check paths.
     */
    char[] keys;
    char[] temp;
    /**
     * Set to keys.length each time a tile is built, so spaces count toward it; reaching it sends
     * the check to doValidatemax.
     */
    int maxpress;
    Drawable dw;
    FrameLayout launchGiphyBtn;
    TextView skor;
    Button save;
    boolean canOpenGif;
    Button skip;
    EditText text;
    Button hint;
    GridView viev;
    String ansewer;
    Random random = new Random();
    EditText answerinput;
    ArrayList<TextView> tiles = new ArrayList<>();
    /**
     * Position in the answer text where the next tapped letter goes, and the count of taps since
     * the last reset.
     */
    int minpress = 0;
    /**
     * One-element array so the tile click listener can store the replaceFirst result in a final
     * field.
     */
    final String[] input = new String[1];
    int count = 0;
    String[] words = {"bir", "iki", "uc", "dort"};
    ArrayList<String> numbers = new ArrayList<>();
    GifImageView gif;
    GifImageView gif1;
    GifImageView gif2;
    GifImageView gif3;
    GifImageView gif4;
    /**
     * Gif urls filled by MyTask on its background thread; gif view n opens and shows entry n.
     */
    ArrayList<String> giflist = new ArrayList<>();
    /**
     * The four gif views in the same order as the giflist entries they display.
     */
    ArrayList<GifImageView> gifHoler = new ArrayList<>();
    /**
     * Indexes into filmCharArrayHolder already revealed by givehint; cleared on every board reset.
     */
    ArrayList<Integer> randomholder = new ArrayList<>();
    /**
     * Letters already revealed by givehint, so the same letter is not drawn twice.
     */
    ArrayList<Character> characterholder = new ArrayList<>();
    /**
     * Letters of tapped tiles and hinted letters; the hint click makes hidden tiles with these
     * letters visible again.
     */
    ArrayList<String> basilan = new ArrayList<>();
    int skorsayisi = 0;
    InterstitialAd interstitialAd;
    /**
     * One entry per CSV row; initgame takes the first entry after shuffling and removes it.
     */
    private List<film> films = new ArrayList<>();
    /**
     * The masked answer as shown: '_' for hidden letters, spaces kept, hinted letters written in.
     */
    char[] filmCharArray;
    /**
     * The full lowercase title, used by givehint to pick letters and find all their positions.
     */
    char[] filmCharArrayHolder;
    String filmName;
    String search;
    /**
     * Appended after the score number in the score label, so a score of 3 reads "3/252".
     */
    String slash = "/252";
    /**
     * Sent as the key query parameter of every search request.
     */
    private static final String API_KEY = "YOUR_TENOR_API_KEY";
    private static final String LogTag = "TenorTest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(R.layout.activity_giris2);

        gif = findViewById(R.id.giff);
        skor = findViewById(R.id.skor);
        gif1 = findViewById(R.id.giff1);
        gif2 = findViewById(R.id.giff2);
        gif3 = findViewById(R.id.giff3);
        gifHoler.add(gif);
        gifHoler.add(gif1);
        gifHoler.add(gif2);
        gifHoler.add(gif3);

        hint = findViewById(R.id.trick);
        skip = findViewById(R.id.skip);

        save = findViewById(R.id.answer);


        // Must run before initgame, which takes films.get(0); if reading throws IOException, the
        // trace is printed and onCreate continues with whatever rows were added.
        try {
            readFilmData();
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 600; i++) {

            if (films.get(i).getRating() > 7) {
            } else if (films.get(i).getRating() == 7) {
            } else if (films.get(i).getRating() < 7) {
            }
        }


        //when Screen Orientation changes

        if (savedInstanceState != null) {
            Log.d("alo", "nul degil mi: " + savedInstanceState.getInt("skor"));
            // Restores the score saved in onSaveInstanceState under the same "skor" key.
            skorsayisi = savedInstanceState.getInt("skor");
        } else {
            Log.d("alo", "null mu : " + savedInstanceState);
        }
        // An intent extra overrides the restored value; the restored or initial score is only the
        // default. Example: saved 3 and extra 5 gives 5; with no extra, 3 stays.
        skorsayisi = getIntent().getIntExtra("skor", skorsayisi);

        //start a new game
        initgame(skorsayisi);

        Log.d("alo", "skorrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr: " + skorsayisi);
        // display, called inside initgame, has already set this field; this assigns the same view
        // again.
        answerinput = findViewById(R.id.user_input);


        // Resets the board: hint records and typed letters are cleared, the title is masked again,
        // and a tile is rebuilt for every key, spaces included.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText answerinput = findViewById(R.id.user_input);
                FlexboxLayout flexbox = findViewById(R.id.layoutParent);
                flexbox.getChildCount();
                characterholder.clear();
                randomholder.clear();
                cizgi();

                minpress = 0;
                basilan.clear();

                // shuffleArray reorders keys in place and returns the same array.
                keys = shuffleArray(keys);
                flexbox.removeAllViews();
                for (char key : keys) {
                    addViev(flexbox, key, answerinput);
                }
            }
        });

        //fetching more gifs after getting a new movie name
        // This runs after initgame so that doInBackground searches with the title that initgame
        // stored in se.
        new MyTask().execute();


        //random gives a letter of the film adds to bottom part

        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //how many times to click the button
                minpress = 0;
                // Reveals a random unrevealed letter in the answer field and returns its index in
                // filmCharArrayHolder; it may already have started the next round.
                int hintIndex = givehint(view);
                EditText answerinput = findViewById(R.id.user_input);
                FlexboxLayout flexbox = findViewById(R.id.layoutParent);
                // givehint has just added to characterholder, so index 0 exists at this point.
                Log.d("alo", "onClick: charholder " + characterholder.get(0));
                // Collects the tiles currently in the layout so they can be matched against the
                // revealed letter.
                int childCount = flexbox.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    tiles.add((TextView) flexbox.getChildAt(i));
                    Log.d("alo", "onClick: " + tiles.get(i).getText().toString());
                }
                for (int i = 0; i < filmCharArrayHolder.length; i++) {

                }
                // hintIndex indexes filmCharArrayHolder, so element is the letter givehint just
                // revealed.
                char element = filmCharArrayHolder[hintIndex];
                Log.d("alo", "visible yapma +" + tiles.size());
                // Any hidden tile whose letter appears in basilan is shown again, because the hint
                // rewrote the answer field and undid earlier tap placements.
                for (int i = 0; i < tiles.size(); i++) {

                    for (int x = 0; x < basilan.size(); x++) {
                        if (tiles.get(i).getText().toString().equalsIgnoreCase(basilan.get(x))) {
                            if (tiles.get(i).getVisibility() == View.INVISIBLE) {
                                tiles.get(i).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                Log.d("alo", "onClick:de siliceğim element " + element);


                // The iterator's remove is used so that entries can be dropped from tiles while
                // walking it without a ConcurrentModificationException.
                Iterator<TextView> iterator = tiles.iterator();
                while (iterator.hasNext()) {
                    TextView textView = iterator.next(); // must be called before you can call iterator.remove()
                    // Matching ignores case, so every tile carrying the hinted letter fades out
                    // and stops taking taps.
                    if (textView.getText().toString().equalsIgnoreCase(String.valueOf(element))) {
                        textView.animate().alpha(0.0f).setDuration(300);
                        textView.setClickable(false);
                        iterator.remove();
                    }
                }

            }
        });

        //skip button starts a new activity maintaining the score counter.

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping still counts as a point; the new activity receives the score as the
                // "skor" extra, and finish keeps Back from returning to this round.
                skorsayisi = skorsayisi + 1;
                Intent intent = new Intent(Giris.this, Giris.class);
                intent.putExtra("skor", skorsayisi);
                startActivity(intent);
                finish();
            }
        });


        //when clicked on gif opens a fragment (main concept of the game)

        canOpenGif = true;
        // canOpenGif is set true just above, and each else branch sets it true again, so in the
        // shown code only the size of giflist decides whether a tap opens the gif.
        gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (canOpenGif && giflist.size() > 0) {
                    Bundle bundle = new Bundle();
                    // Each gif view opens the url at its own position in giflist, matching the
                    // order of gifHoler. Until the search has brought that many urls, a tap opens
                    // nothing.
                    bundle.putString("gif", giflist.get(0));
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Myfragment newfragment = new Myfragment();
                    newfragment.setArguments(bundle);
                    // add, not replace, places the fragment into frame123, so each tap stacks
                    // another fragment on top of any already there.
                    fragmentTransaction.add(R.id.frame123, newfragment);

                    fragmentTransaction.commit();
                } else {
                    canOpenGif = true;
                }
            }
        });

        gif1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (canOpenGif && giflist.size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gif", giflist.get(1));
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Myfragment newfragment = new Myfragment();
                    newfragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame123, newfragment);

                    fragmentTransaction.commit();
                } else {
                    canOpenGif = true;
                }
            }
        });

        gif2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (canOpenGif && giflist.size() > 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gif", giflist.get(2));
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Myfragment newfragment = new Myfragment();
                    newfragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame123, newfragment);

                    fragmentTransaction.commit();
                } else {
                    canOpenGif = true;
                }
            }
        });
        gif3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (canOpenGif && giflist.size() > 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gif", giflist.get(3));
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Myfragment newfragment = new Myfragment();
                    newfragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame123, newfragment);

                    fragmentTransaction.commit();
                } else {
                    canOpenGif = true;
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate when the activity is recreated, for example after a rotation.
        outState.putInt("skor", skorsayisi);
        Log.d("alo", "onSaveInstanceState: " + outState.getInt("skor"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bundle outState = new Bundle();
        outState.putInt("skor", skorsayisi);
        onSaveInstanceState(outState);
    }

    /**
     * Draws a random letter index, retrying past used indexes, revealed letters and spaces, then
     * writes that letter into every matching position of filmCharArray. It redisplays the mask,
     * and if the field then equals the title ignoring spaces and case, it awards a point and
     * starts the next round.
     */
    public int givehint(View texview) {
        for (int i = 0; i < filmCharArrayHolder.length; i++) {
            Log.d("alo", "film char array holderda bu var " + filmCharArrayHolder[i]);
        }

        // Uniform in 0 to length-1; nextInt throws on a zero length.
        int index = random.nextInt(filmCharArrayHolder.length);
        char key = filmCharArrayHolder[index];

        Log.d("alo", "random index " + index);
        Log.d("alo", "key değeri " + key);


        // Redraws until the index is new, the letter is not yet revealed and it is not a space.
        if (randomholder.contains(index) || characterholder.contains(key) || key == ' ') {

            do {
                index = random.nextInt(filmCharArrayHolder.length);
                key = filmCharArrayHolder[index];

                Log.d("alo", "filmname bu: " + filmName + " textwivede bu var" + answerinput.getText().toString());
                // Leaves the loop once the field already matches the title; without this exit, a
                // title with every letter revealed would keep drawing forever, because no index
                // could pass the loop condition.
                if (filmName.replaceAll(" ", "").equalsIgnoreCase(answerinput.getText().toString().replace(" ", ""))) {
                    Toast.makeText(this, "kazandınız", Toast.LENGTH_SHORT).show();
                    break;
                }

            } while (randomholder.contains(index) || characterholder.contains(key) || key == ' ');

        }
        characterholder.add(key);
        randomholder.add(index);
        Log.d("alo", "uretilen random: ve eklenecek olan random int değeri  " + index + "degerrr  " + filmCharArrayHolder[index]);
        for (int i = 0; i < filmCharArrayHolder.length; i++) {
            // Case-insensitive, so every position of the letter is revealed. Example: title "star
            // wars" and key 'a' fill positions 2 and 6.
            if (Character.toLowerCase(filmCharArrayHolder[i]) == Character.toLowerCase(key)) {
                filmCharArray[i] = key;
            }
        }
        for (int i = 0; i < filmCharArray.length; i++) {
            Log.d("alo", "film char array de  " + filmCharArray[i]);

        }

        // Recorded so the hint click can show again the tiles of already placed letters.
        basilan.add(String.valueOf(key));
        display();
        Log.d("alo", "filmname bu  " + filmName + "kompared with" + answerinput.getText().toString());
        // Spaces are removed from both sides before the comparison, so a title counts as guessed
        // however the spaces appear in the field.
        if (filmName.replaceAll(" ", "").equalsIgnoreCase(answerinput.getText().toString().replace(" ", ""))) {
            Toast.makeText(this, "kazandınız", Toast.LENGTH_SHORT).show();

            skorsayisi = skorsayisi + 1;
            Intent intent = new Intent(Giris.this, Giris.class);
            intent.putExtra("skor", skorsayisi);

            startActivity(intent);
            finish();

        }


        return index;
    }


    /**
     * Copies filmCharArray character by character into the answer field, with spaces and other
     * characters treated the same. It also assigns answerinput, because initgame calls this before
     * onCreate sets that field.
     */
    public void display() {
        String edit = "";
        for (char x : filmCharArray) {
            if (x == ' ') {
                edit += x;
            } else {
                edit += x;

            }

        }
        Log.d("alo", "display: " + edit);
        answerinput = findViewById(R.id.user_input);
        answerinput.setText(edit);

    }

    /**
     * Builds one letter tile and adds it to layout. A tap writes the letter at minpress if that
     * slot is '_', otherwise at the first '_'. When no '_' is left, it checks the answer and
     * rebuilds the tiles; the tapped tile is then hidden and the answer checked.
     */
    public void addViev(FlexboxLayout layout, final char text, final EditText editText) {


        //set margins
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 10;

        // set parameters for layout
        final TextView textView = new TextView(this);
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        textView.setGravity(Gravity.CENTER);
        textView.setText(String.valueOf(text));
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setTextSize(20);
        textView.setBackground(getResources().getDrawable(R.drawable.bgpink));
        // The font is loaded from assets for each tile and also applied to the answer field.
        Typeface tileFont = Typeface.createFromAsset(getAssets(), "fonts/FredokaOneRegular.ttf");
        editText.setTypeface(tileFont);
        textView.setTypeface(tileFont);

        maxpress = keys.length;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after maxpress letters are ignored until a reset sets minpress back.
                if (minpress < maxpress) {
                    basilan.add(textView.getText().toString());

                    if (text == ' ') {
                        temp = editText.getText().toString().toCharArray();
                        if (temp[minpress] == ' ') {
                            temp[minpress] = text;
                            String xx2 = String.valueOf(temp);
                            Log.d("alo", "edit " + xx2);
                            editText.setText(xx2);
                        }

                    } else {
                        temp = editText.getText().toString().toCharArray();
                        // Example: field "__ ___" with minpress 0 and tile 'a' becomes "a__ ___"
                        // with the first slot replaced, giving "a_ ___".
                        if (temp[minpress] == '_') {
                            temp[minpress] = text;
                            String xx2 = String.valueOf(temp);
                            Log.d("alo", "edit " + xx2);
                            editText.setText(xx2);
                        } else if (editText.getText().toString().contains("_")) {
                            input[0] = editText.getText().toString().replaceFirst("_", String.valueOf(text));
                            editText.setText(input[0]);
                        } else {
                            Log.d("alo", "_ kalmadı girdiğim harflerde kalmadı yeni baslat");
                            //cağır
                            dogrumu();
                            characterholder.clear();
                            randomholder.clear();
                            // Set to -1 because minpress++ below runs after this branch and brings
                            // it back to 0.
                            minpress = -1;
                            cizgi();
                            keys = shuffleArray(keys);

                            FlexboxLayout flexbox = findViewById(R.id.layoutParent);
                            flexbox.removeAllViews();
                            for (char key : keys) {
                                if (key != ' ') {
                                    addViev(flexbox, key, editText);

                                }
                            }

                        }
                    }
                    textView.animate().alpha(1.0f).setDuration(300);
                    // Hidden rather than removed, so the hint click can make it visible again.
                    textView.setVisibility(View.INVISIBLE);
                    minpress++;
                    textView.setClickable(true);
                    // Taps count toward maxpress; reaching it runs the full check, and every
                    // earlier tap runs the partial check in dogrumu.
                    if (minpress == maxpress) {
                        doValidatemax();
                    } else {
                        dogrumu();
                    }

                }
            }
        });


        layout.addView(textView);
    }


    /**
     * Compares the answer field with the title. Text longer than the title is wrong and resets the
     * board. A case-insensitive match scores and starts the next round. A field whose letters,
     * underscores removed, reach the title length is a wrong full guess and also resets.
     */
    private void dogrumu() {
        EditText answerinput = findViewById(R.id.user_input);
        FlexboxLayout flexbox = findViewById(R.id.layoutParent);
        // Reached when extra letters were inserted, for example by the space branch of a tile
        // click.
        if (answerinput.getText().toString().length() > ansewer.length()) {

            //wrong
            Toast.makeText(Giris.this, "WRONG ANSWER", Toast.LENGTH_LONG).show();
            characterholder.clear();
            randomholder.clear();

            cizgi();

            keys = shuffleArray(keys);
            flexbox.removeAllViews();
            for (char key : keys) {
                if (key != ' ') {
                    addViev(flexbox, key, answerinput);
                }
            }


        }
        // ansewer keeps the title's original case, so the comparison must ignore case, as the
        // field holds lowercase letters.
        if (answerinput.getText().toString().equalsIgnoreCase(ansewer)) {
            Toast.makeText(Giris.this, "correct", Toast.LENGTH_LONG).show();
            answerinput.setText("");

            skorsayisi = skorsayisi + 1;
            Intent intent = new Intent(Giris.this, Giris.class);
            intent.putExtra("skor", skorsayisi);
            startActivity(intent);
            finish();
        } else if (answerinput.getText().toString().replace("_", "").length() >= ansewer.length()) {

            //wrong
            characterholder.clear();
            randomholder.clear();
            minpress = 0;
            cizgi();

            keys = shuffleArray(keys);
            flexbox.removeAllViews();
            for (char key : keys) {
                if (key != ' ') {
                    addViev(flexbox, key, answerinput);
                }
            }

        }


    }

    /**
     * Runs when minpress reaches maxpress. A match scores and starts the next round; a mismatch
     * shows a wrong message and masks the title again. In both cases the tiles are rebuilt from
     * reshuffled keys.
     */
    private void doValidatemax() {
        minpress = 0;
        EditText answer = findViewById(R.id.user_input);
        FlexboxLayout flexbox = findViewById(R.id.layoutParent);
        Log.d("alo", "doValidate:" + answer.getText().toString());
        Log.d("alo", "doValidate kompare:" + ansewer.toLowerCase());
        if (answer.getText().toString().equalsIgnoreCase(ansewer)) {
            Toast.makeText(Giris.this, "correct", Toast.LENGTH_LONG).show();
            answer.setText("");
            finish();
            Intent intent = new Intent(Giris.this, Giris.class);
            skorsayisi = skorsayisi + 1;
            intent.putExtra("skor", skorsayisi);
            startActivity(intent);
        } else {

            //wrong
            Toast.makeText(Giris.this, "WRONG ANSWER", Toast.LENGTH_LONG).show();
            characterholder.clear();
            randomholder.clear();
            minpress = 0;
            cizgi();

        }

        keys = shuffleArray(keys);
        flexbox.removeAllViews();
        for (char key : keys) {
            if (key != ' ') {
                addViev(flexbox, key, answer);
            }
        }
    }


    //start a game when opened

    public void initgame(final int skorsayisi) {
        // Reshuffles once when the first title is longer than 30 characters; that is a single
        // retry, so the chosen title can still be longer.
        Collections.shuffle(films);
        if (films.get(0).getTitle().length() > 30) {
            Collections.shuffle(films);
        }


        skor.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        // String.valueOf is needed here; setText with a bare int would be read as a resource id.
        skor.setText(String.valueOf(skorsayisi) + slash);

        // se is the search term MyTask reads, so initgame must run before the task starts.
        se = films.get(0).getTitle();
        ansewer = films.get(0).getTitle();
        keys = films.get(0).getTitle().toLowerCase().toCharArray();
        filmName = films.get(0).getTitle().toLowerCase();
        filmCharArrayHolder = filmName.toCharArray();
        filmCharArray = filmName.toCharArray();
        // Only this activity's list loses the entry; each new activity rereads the CSV in
        // onCreate.
        films.remove(0);
        keys = shuffleArray(keys);

        FlexboxLayout flexbox = findViewById(R.id.layoutParent);
        for (char key : keys) {
            if (key != ' ') {
                // Spaces get no tile; they stay fixed in the mask instead.
                addViev(flexbox, key, findViewById(R.id.user_input));
            }
        }
        cizgi();
        Log.d("alo", "initgame: " + filmCharArray);

    }

    //masks every non-space letter of the title with '_' and shows it

    public void cizgi() {


        // Masks the title again, which also erases letters placed by hints. Example: "up 2"
        // becomes "__ _".
        for (int y = 0; y < filmCharArray.length; y++) {
            if (filmCharArray[y] == ' ') {
                filmCharArray[y] = ' ';

            } else {
                filmCharArray[y] = '_';

            }
            Log.d("alo", "initgame: " + filmCharArray[y]);

        }
        display();

    }

    /**
     * Fisher–Yates shuffle: each position from the end swaps with a random position at or before
     * it. The array is changed in place and returned; length 0 or 1 stays as it is.
     */
    private char[] shuffleArray(char[] array) {
        int index;
        char temp;
        Random random = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            index = random.nextInt(i + 1);
            temp = array[index];
            array[index] = array[i];
            array[i] = temp;

        }
        return array;
    }

    /**
     * Writes each character followed by a space into the answer field. Example: "ab" becomes "a b
     * ".
     */
    private void gecenharfdisplay(char[] keyscopy) {
        String edit = "";
        for (char x : keyscopy) {
            if (x == ' ') {
                edit += x + " ";
            } else {
                edit += x + " ";
            }
        }
        answerinput.setText(edit);
    }

    private void readFilmData() throws IOException {
        InputStream is = getResources().openRawResource(R.raw.movies);
        // Closing the reader also closes the resource stream, also when a row fails to parse.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")))) {
            String line = "";


            // Read the data
            reader.readLine();
            // The header row has already been read and dropped by the readLine call just above, so
            // this loop sees data rows only.
            while ((line = reader.readLine()) != null) {
                // A plain comma split: column 0 is the id, column 1 the title and column 8 the
                // rating; a quoted field containing commas is split as well, which moves the later
                // columns.
                String[] tokens = line.split(","); //csv splitter

                // Create new film object based on the data collected
                film filmData = new film();
                //Set all the values from the CSV file

                if (tokens[0].length() > 0) {
                    filmData.setId(tokens[0]);

                } else {
                    // This "0" title is overwritten by the title handling below, which runs for
                    // every row.
                    filmData.setTitle("0");
                }

                // Rows with fewer than nine columns or an empty rating get 0.
                if ((tokens.length > 8) && tokens[8].length() > 0) {
                    filmData.setRating(Double.parseDouble(tokens[8]));
                } else {
                    filmData.setRating(0);
                }


                if (tokens[1].length() > 0) {
                    // Colons are removed from titles. Example: "A: B" becomes "A B".
                    if (tokens[1].contains(":")) {
                        tokens[1] = tokens[1].replaceAll(":", "");
                    }
                    filmData.setTitle(tokens[1]);
                } else {
                    filmData.setTitle("0");
                }
                // Add the newly created obj to list
                films.add(filmData);
            }
        }
    }

    /**
     * Searches Tenor for gifs (use in background thread)
     *
     * @param searchTerm search term
     * @param limit    number of search results
     * @return JSONObject object or null on error
     */
    public static synchronized JSONObject getSearchResults(String searchTerm, int limit) {
        // The system property tenor.url points the search at another server, such as a local one.
        String format = System.getProperty("tenor.url", "https://api.tenor.com") + "/v1/search?q=%1$s&key=%2$s&limit=%3$s";
        try {
            // Fills the q, key and limit query parameters; only the search term is URL-encoded.
            String url = String.format(format, URLEncoder.encode(searchTerm, "UTF-8"), API_KEY, limit);
            Log.v(LogTag, "Search Results: " + searchTerm);
            return get(url);
        } catch (IOException | JSONException e) {
            // Both failures become null, which MyTask checks before reading results.
            return null;
        }
    }

    /**
     * Gets data from a URL (use in background thread)
     *
     * @param urlString URL
     * @return parsed JSONObject
     */
    private static JSONObject get(String urlString) throws IOException, JSONException {
        // Opens a GET request and hands the response to parser; the connection is disconnected in
        // finally on every path.
        HttpURLConnection connection = null;
        JSONObject json;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // setRequestProperty replaces an earlier value for the same header, so this
            // Content-Type wins over the one set two lines above.
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            Log.v(LogTag, "geldik mi: " + url.getHost() + url.getPath());

            // response
            json = parser(connection);


        } catch (IOException e) {
            // org.json rejects an empty string, so this throws JSONException; getSearchResults
            // catches it and returns null.
            return new JSONObject("");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return json;
    }

    /**
     * Reads the response of the HttpURLConnection in chunks and parses it as a JSONObject.
     *
     * @param connection HttpURLConnection
     * @return JSONObject
     * @throws JSONException if the response is not valid JSON
     */
    private static JSONObject parser(HttpURLConnection connection) throws JSONException {
        // Reads the whole response body as UTF-8 in 4 KB chunks into a StringWriter, then parses
        // it as one JSON object.
        JSONObject json;
        InputStream is = null;
        try {
            is = new BufferedInputStream(connection.getInputStream());
            final InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            final StringWriter stringWriter = new StringWriter();

            final int bufferLength = 1024 * 4;
            final char[] buffer = new char[bufferLength];

            int n;
            while ((n = inputStreamReader.read(buffer)) != -1) {
                stringWriter.write(buffer, 0, n);
            }
            json = new JSONObject(stringWriter.toString());
        } catch (IOException e) {
            // As in get, the empty string makes the JSONObject constructor throw JSONException
            // instead of returning.
            return new JSONObject("");

        } finally {
            // Closing happens in finally so the stream is released whether parsing succeeded or
            // threw.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
        return json;
    }


    //fetches 8 gif urls for the current film title
    private class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONArray arGiphy = null;
                JSONObject gifObject = getSearchResults(Giris.this.se, 8);
                Log.v(LogTag, "Search Results: " + gifObject);

                if (gifObject != null) {
                    try {

                        arGiphy = gifObject.getJSONArray("results");

                        Log.v(LogTag, "deneme Results: " + arGiphy);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (arGiphy != null) {
                    try {

                        // After this assignment se holds the first gif url instead of the title.
                        se = arGiphy.getJSONObject(0).getJSONArray("media").getJSONObject(0).getJSONObject("tinygif").getString("url");
                        // Needs eight results; with fewer, getJSONObject throws once past the end,
                        // the exception is caught below, and the urls added before that stay in
                        // giflist.
                        for (int i = 0; i < 8; i++) {
                            giflist.add(arGiphy.getJSONObject(i).getJSONArray("media").getJSONObject(0).getJSONObject("tinygif").getString("url"));
                        }
                        Log.v(LogTag, "se sonucu: " + giflist.size());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Log.d(LogTag, "onCreate: " + se);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(LogTag, "return ediyorum bu değeri: " + se);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A screen turned or left before the search ends is already destroyed, and Glide
            // cannot load into a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            // Loads at most four urls, one per view in gifHoler, stopping early when giflist is
            // shorter.
            for (int i = 0; i < 4 && i < giflist.size(); i++) {
                if (giflist.get(i) != null) {
                    Glide
                            .with(Giris.this)
                            .asGif()
                            .load(giflist.get(i))
                            .apply(new RequestOptions().optionalCenterCrop())
                            .into(gifHoler.get(i));
                }
            }
            super.onPostExecute(aVoid);
        }
    }
}
