/*
 * Shows a scrollable list of transport vocabulary. Each row pairs a localized word with its
 * Spanish form, a picture and an audio clip. onCreate picks one of two layouts from
 * LayoutModeChecker, builds the word list and wires the navigation buttons. Tapping a row plays
 * that row's clip through the single player field and, in the modern layout, briefly recolors the
 * row; when the clip finishes, the player is released and awardPoints is called. Every fourth
 * completed playback, counted in a static counter on AdjectivesActivity that WorkToolsActivity
 * also advances, adds one point to the total score kept in default shared preferences.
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
 * onClick overrides the superclass handler; since this is passed to setOnClickListener,
 * WordsLearningActivity must implement View.OnClickListener.
 */
public class TransportActivity extends WordsLearningActivity {

    /**
     * Assigned only inside awardPoints, each time a point is saved.
     */
    public SharedPreferences preferences;
    public LayoutModeChecker layoutModeChecker;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    TextView titleView;
    /**
     * Clip currently playing, or null when nothing is playing; every new clip goes through
     * releasePlayer first, so at most one player exists at a time.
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
     * Counts completed playbacks in AdjectivesActivity.sessionCounter, a static field shared
     * across word lists, and turns every fourth one into a point. Example: with the counter at 3
     * and a stored total of 10, a completion raises the counter to 4, resets it to 0 and stores
     * 11. From 0, 1 or 2 it only increments. A total that was never stored is read as 0.
     */
    private void awardPoints () {
        AdjectivesActivity.sessionCounter++;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            int newTotal = preferences.getInt(getString(R.string.saved_total_score_key), 0) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), newTotal);
            // commit writes the new total synchronously before returning, so the score is already
            // stored when this method ends.
            editor.commit();
        }
    }

    /**
     * Releasing frees the native player; nulling the field makes repeat calls do nothing and lets
     * the click handler create a fresh player.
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
        // Frees the audio when the screen stops being visible; a clip cut off here never reaches
        // its completion listener, so it earns no point.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // The superclass call performs the default back handling, then the word-category screen is
        // started explicitly.
        super.onBackPressed();
        Intent theIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(theIntent);
    }

    @Override
    public void onClick(View v) {
        Intent theIntent = null;
        // Only the three button ids open a screen; any other id returns early, so startActivity
        // never receives a null intent.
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
        // Finishing removes this list from the back stack, so leaving the opened screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutModeChecker = new LayoutModeChecker(this);
        // Both layouts must provide the ids looked up below (tv_name, bt_back, bt_settings,
        // bt_quiz, bt_flash, list); if one is missing, findViewById returns null and the next call
        // on it throws.
        if (layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Lets the hardware volume keys adjust the music stream used by the MediaPlayer clips,
        // even between clips.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutModeChecker = new LayoutModeChecker(this);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught and printed so the screen still opens.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        titleView = (TextView) findViewById(R.id.tv_name);
        titleView.setText(R.string.transport);

        ImageView backButton = (ImageView) findViewById(R.id.bt_back);
        // Back and title taps both start WordsLearningActivity without finishing this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent theIntent = new Intent(TransportActivity.this, WordsLearningActivity.class);
                startActivity(theIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent theIntent = new Intent(TransportActivity.this, WordsLearningActivity.class);
                startActivity(theIntent);
            }
        });

        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        // Each WordItem takes the localized word, its Spanish text, an image drawable and an audio
        // resource. The click handler reads the clip by list position, so each entry must keep its
        // text, image and audio together.
        final ArrayList<WordItem> items = new ArrayList<>();
        items.add(new WordItem(getString(R.string.transport_bus), "autobús", R.drawable.transport_bus, R.raw.transport_bus));
        items.add(new WordItem(getString(R.string.transport_truck), "camión", R.drawable.transport_truck, R.raw.transport_truck));
        items.add(new WordItem(getString(R.string.transport_tracktor), "tractor", R.drawable.transport_tractor, R.raw.transport_tractor));
        items.add(new WordItem(getString(R.string.transport_car), "coche", R.drawable.transport_car, R.raw.transport_car));
        items.add(new WordItem(getString(R.string.transport_motorbike), "moto", R.drawable.transport_motorbike, R.raw.transport_motorbike));
        items.add(new WordItem(getString(R.string.transport_bike), "bicicleta", R.drawable.transport_bike, R.raw.transport_bike));
        items.add(new WordItem(getString(R.string.transport_scooter), "scooter", R.drawable.transport_scooter, R.raw.transport_scooter));
        items.add(new WordItem(getString(R.string.transport_train), "tren", R.drawable.transport_train, R.raw.transport_train));
        items.add(new WordItem(getString(R.string.transport_ship), "barco", R.drawable.transport_ship, R.raw.transport_ship));
        items.add(new WordItem(getString(R.string.transport_plane), "avión", R.drawable.transport_plane, R.raw.transport_airplane));
        items.add(new WordItem(getString(R.string.transport_helicopter), "helicóptero", R.drawable.transport_helicopter, R.raw.transport_helicopter));

        ListView list = (ListView) findViewById(R.id.list);
        WordListAdapter adapter = null;
        // The third adapter argument is a color resource: white for the modern layout, the
        // transport category color otherwise.
        if (layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.white);
            list.setAdapter(adapter);
        } else if (!layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(this, items, R.color.category_transport);
            list.setAdapter(adapter);
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both views are looked up inside the tapped row, so the recoloring affects only
                // that row.
                final TextView default_w = (TextView) view.findViewById(R.id.default_w);
                final TextView hebrew_w = (TextView) view.findViewById(R.id.hebrew_w);

                // In the modern layout the row is highlighted and then reset to the default text
                // color after 2000 ms by a Handler on the main thread; the completion listener
                // below also resets it, whichever happens first.
                if (layoutModeChecker.isModernLayout() == true) {
                    default_w.setTextColor(Color.parseColor("#587499"));
                    hebrew_w.setTextColor(Color.parseColor("#587499"));
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            default_w.setTextColor(Color.parseColor("#403B3B"));
                            hebrew_w.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2000);
                }

                final WordItem word = items.get(position);
                // Releasing first stops a clip still playing from an earlier tap, so only one clip
                // sounds at a time.
                releasePlayer();
                player = MediaPlayer.create(TransportActivity.this, word.getAudioResourceId());
                player.start();
                // On completion the player is released, the playback counts toward the score, and
                // the row color is restored in the modern layout.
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
        // Every menu item, including the up arrow enabled in onCreate, opens
        // WordsLearningActivity; returning true marks the selection as handled.
        Intent theIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(theIntent);
        return true;
    }
}
