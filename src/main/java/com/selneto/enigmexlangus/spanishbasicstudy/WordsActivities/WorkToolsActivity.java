/*
 * Lists work-tool vocabulary. Each row joins a localized word, its Spanish form, an image and an
 * audio clip. Setup in onCreate chooses the modern or classic layout through LayoutModeChecker,
 * fills the list and connects the back, title, settings, quiz and flash-card controls. A row tap
 * recolors the row in the modern layout and plays its clip through the single player field; a
 * finished clip releases the player and feeds awardPoints. That method shares the static
 * AdjectivesActivity.sessionCounter with TransportActivity and banks one point in default shared
 * preferences for every four finished clips.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import wordlist.WordItem;
import wordlist.WordListAdapter;
import wordlist.LayoutModeChecker;

import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;

/**
 * Passing this to setOnClickListener relies on WordsLearningActivity implementing
 * View.OnClickListener; the onClick below overrides that handler.
 */
public class WorkToolsActivity extends WordsLearningActivity {

    /**
     * Set only in awardPoints, when a point is written.
     */
    public SharedPreferences preferences;
    public LayoutModeChecker layoutModeChecker;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    TextView titleView;
    /**
     * Holds the clip being played, null otherwise; releasePlayer runs before each new clip so two
     * players never coexist.
     */
    private MediaPlayer player;
    private MediaPlayer.OnCompletionListener completionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                    awardPoints();
                }
            };


    /**
     * Advances the static AdjectivesActivity.sessionCounter on each finished clip and stores a
     * point once it reaches 4. Example: a counter of 3 with a saved total of 7 becomes 4, is reset
     * to 0, and 8 is saved. Counters of 0 to 2 are just incremented. An absent total counts as 0.
     */
    private void awardPoints () {
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int newTotal = preferences.getInt(getString(R.string.saved_total_score_key), 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), newTotal);
            // commit is synchronous, so the updated total is persisted before the method returns.
            editor.commit();
        }
    }

    /**
     * After release the field is set to null, so calling this again has no effect and a new player
     * can be created on the next tap.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases any clip when the activity is stopped; an interrupted clip never fires its
        // completion listener and so adds nothing to the counter.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then WordsLearningActivity is opened explicitly.
        super.onBackPressed();
        Intent theIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(theIntent);
    }

    @Override
    public void onClick(View v) {
        Intent theIntent = null;
        // Ids other than the three buttons return before startActivity, which is never called with
        // a null intent.
        switch (v.getId()) {
            case R.id.bt_flash:
                theIntent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                theIntent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_settings:
                theIntent = new Intent(this, SettingsActivityNew.class);
                break;
            default:
                return;
        }
        startActivity(theIntent);
        // This activity is finished after launching, so it is not on the back stack behind the new
        // screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutModeChecker = new LayoutModeChecker(this);
        // Whichever layout is set must contain tv_name, bt_back, bt_settings, bt_quiz, bt_flash
        // and list; a missing id yields null and the following call throws.
        if (layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Ties the volume keys to the music stream that the clips play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutModeChecker = new LayoutModeChecker(this);
        // When there is no action bar, getSupportActionBar returns null; the exception from the
        // call is caught and logged, and setup continues.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(R.string.worktools);

        ImageView backButton = (ImageView) findViewById(R.id.bt_back);
        // The back button and the title open WordsLearningActivity but leave this activity
        // running.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent theIntent = new Intent(WorkToolsActivity.this, WordsLearningActivity.class);
                startActivity(theIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent theIntent = new Intent(WorkToolsActivity.this, WordsLearningActivity.class);
                startActivity(theIntent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Constructor arguments are the localized word, the Spanish text, the drawable and the
        // audio clip; the tap handler fetches the clip by position, so each entry must keep these
        // four together.
        final ArrayList<WordItem> items = new ArrayList<>();
        items.add(new WordItem(getString(R.string.wtools_wrench), "llave inglesa", R.drawable.wtools_wrench, R.raw.wtools_wrench));
        items.add(new WordItem(getString(R.string.wtools_pliers), "alicates", R.drawable.wtools_pliers, R.raw.wtools_pliers));
        items.add(new WordItem(getString(R.string.wtools_screwdriver), "destornillador", R.drawable.wtools_screwdriver, R.raw.wtools_screwdriver));
        items.add(new WordItem(getString(R.string.wtools_ax), "hacha", R.drawable.wtools_ax, R.raw.wtools_ax));
        items.add(new WordItem(getString(R.string.wtools_hammer), "martillo", R.drawable.wtools_hammer, R.raw.wtools_hammer));
        items.add(new WordItem(getString(R.string.wtools_latch), "tuerca", R.drawable.wtools_latch, R.raw.wtools_bolt));
        items.add(new WordItem(getString(R.string.wtools_nail), "clavo", R.drawable.wtools_nail, R.raw.wtools_nail));
        items.add(new WordItem(getString(R.string.wtools_metre), "cinta de medir", R.drawable.wtools_measuretape, R.raw.wtools_metre));
        items.add(new WordItem(getString(R.string.wtools_saw), "serrucho", R.drawable.wtools_saw, R.raw.wtools_saw));
        items.add(new WordItem(getString(R.string.wtools_drill), "taladro", R.drawable.wtools_drill, R.raw.wtools_drill));
        items.add(new WordItem(getString(R.string.wtools_ladder), "escalera", R.drawable.wtools_ladder, R.raw.wtools_ladder));
        items.add(new WordItem(getString(R.string.wtools_shovel), "pala", R.drawable.wtools_shovel,R.raw.wtools_shovel));

        ListView list = (ListView) findViewById(R.id.list);
        WordListAdapter adapter = null;
        // The adapter gets a color resource: white in the modern layout, the work-tools category
        // color in the classic one.
        if (layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.white);
            list.setAdapter(adapter);
        } else if (!layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.category_work_tools);
            list.setAdapter(adapter);
        }


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Found within the tapped row, so only that row's text changes color.
                final TextView default_w = (TextView) view.findViewById(R.id.default_w);
                final TextView hebrew_w = (TextView) view.findViewById(R.id.hebrew_w);

                // Only the modern layout highlights the row; a main-thread Handler restores the
                // default color 2000 ms later, and the completion listener restores it too if the
                // clip ends sooner.
                if (layoutModeChecker.isModernLayout() == true) {
                    default_w.setTextColor(Color.parseColor("#9ea104"));
                    hebrew_w.setTextColor(Color.parseColor("#9ea104"));
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            default_w.setTextColor(Color.parseColor("#403B3B"));
                            hebrew_w.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2000);
                }

                final WordItem word = items.get(position);
                // Any earlier clip is released before the new one starts, so taps do not overlap
                // audio.
                releasePlayer();
                player = MediaPlayer.create(WorkToolsActivity.this, word.getAudioResourceId());
                player.start();
                // A finished clip releases the player, advances the score counter and, in the
                // modern layout, restores the row's text color.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        awardPoints();
                        if (layoutModeChecker.isModernLayout()) {
                            default_w.setTextColor(Color.parseColor("#403B3B"));
                            hebrew_w.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection, the up arrow included, goes to WordsLearningActivity; returning true
        // consumes the event.
        Intent theIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(theIntent);
        return true;
    }
}
