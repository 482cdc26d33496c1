/*
 * Presents the Spanish alphabet, a to z plus ñ, as a tappable list in which each row carries a
 * label, the letter, an image and a sound clip. onCreate picks one of two layouts from
 * LayoutModeChecker, fills the list and wires the buttons. Tapping a row frees any previous
 * MediaPlayer and plays that letter's clip; on completion the player is freed again and
 * incrementScore runs. incrementScore advances a static counter kept in AdjectivesActivity, and on
 * every fourth completed clip it adds one point to a total stored in the default
 * SharedPreferences. Buttons and menu items start the quiz, flash card, settings or word list
 * screens.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;

/**
 * Activity for Letters learning
 */
public class LettersActivity extends WordsLearningActivity {

    /**
     * Only assigned inside incrementScore, so it stays null until a counted playback first reaches
     * the fourth-play threshold.
     */
    public SharedPreferences preferences;
    TextView titleView;
    ImageView settingsButton, quizButton, flashButton, infoButton;
    /**
     * Holds the one player currently in use, or null when nothing is playing; releasePlayer is the
     * only place that clears it, and each new clip goes through it first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * This listener gets triggered when the {@link MediaPlayer} has completed
     * playing the audio file.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Now that the sound file has finished playing, release the media player resources.
            releasePlayer();

            // Update Score
            incrementScore();
        }
    };
    /**
     * Created in onCreate before the layout is chosen and queried again on each row tap, so the
     * layout, the adapter color and the tap highlight all follow the same mode.
     */
    public LayoutModeChecker layoutModeChecker;
    private PopupWindow infoPopup;
    private View.OnClickListener dismissPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            infoPopup.dismiss();
        }
    };
    private View.OnClickListener closePopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            infoPopup.dismiss();
        }
    };

    /**
     * Clean up the media player by releasing its resources.
     */
    private void releasePlayer() {
        // The null check makes repeat calls harmless, which matters because this runs on each row
        // tap, on clip completion and in onStop, often with no player alive. Nulling the field
        // afterwards keeps a released player from being reused.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showInfoPopup() {

        try {
            // We need to get the instance of the LayoutInflater
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int popupHeight = dm.heightPixels / 8;
            int popupWidth = dm.widthPixels / 10;
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counter is static, so plays in other categories count toward the same threshold. For
     * example, with the counter at 3 this call raises it to 4, resets it to 0 and turns a stored
     * total of 10 into 11; calls that leave it below 4 touch no storage. A missing key reads as 0,
     * so the first award stores 1.
     */
    private void incrementScore() {
        int totalScore;
        // The play counter is shared with the other word categories
        AdjectivesActivity.sessionCounter = AdjectivesActivity.sessionCounter + 1;
        if (AdjectivesActivity.sessionCounter >= 4) {
            AdjectivesActivity.sessionCounter = 0;
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            totalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0);
            totalScore++; //increment score
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), totalScore);
            // commit writes the new total synchronously on the calling thread.
            editor.commit();
        }
    }
    @Override
    public void onBackPressed() {
        // The base call closes this screen first, then the word list screen is started explicitly
        // rather than relying on whatever lies beneath in the back stack.
        super.onBackPressed();
        Intent verbs = new Intent(this, WordsLearningActivity.class);
        startActivity(verbs);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Only the quiz, flash card and settings buttons reach this shared handler; any other id
        // returns before startActivity, so intent is never used while still null.
        switch (view.getId()) {
            case R.id.bt_quiz:
                intent = new Intent(this, QuizPreActivity.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_settings:
                intent = new Intent(this, SettingsActivityNew.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        // finish removes this screen from the back stack, so backing out of the started screen
        // does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutModeChecker= new LayoutModeChecker(this);
        // isModernLayout decides both the layout here and the adapter text color and tap highlight
        // below; the else branch is its exact negation, so exactly one layout is set before any
        // findViewById call.
        if(layoutModeChecker.isModernLayout()){
            setContentView(R.layout.word_list_layout_modern);
        }
        else if(!layoutModeChecker.isModernLayout()){setContentView(R.layout.word_list_layout);}

        // Set the volume control stream to let the user adjust the volume in game using his hardware
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // getSupportActionBar returns null when the theme has no action bar; the resulting
            // exception is caught and printed, and setup carries on without the up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            System.out.println("Error " + ex.getMessage());
        }

        titleView = findViewById(R.id.tv_name);
        titleView.setText(R.string.category_letters);
        ImageView buttonBack = findViewById(R.id.bt_back);
        // The back arrow and the title both start the word list screen without finishing this one.
        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LettersActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(LettersActivity.this, WordsLearningActivity.class);
                startActivity(intent);
            }
        });

        //Quiz button
        quizButton = findViewById(R.id.bt_quiz);
        // setOnClickListener(this) compiles only because this class, through its parent, is a
        // View.OnClickListener; onClick tells the three buttons apart by id.
        quizButton.setOnClickListener(this);

        //FlashCards Button
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        //Settings button
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        // Create a list of words
        final ArrayList<WordItem> wordItems = new ArrayList<WordItem>();

        //Show 'see Info' button
        infoButton = findViewById(R.id.bt_add_info);
        // The info button is made visible here and is wired to showInfoPopup at the end of
        // onCreate.
        infoButton.setVisibility(View.VISIBLE);

        //Populate the arrayList

        wordItems.add(new WordItem(getString(R.string.letter_a), "a",
                R.drawable.letter_a, R.raw.letter_a));
        // Each entry passes a label from string resources, the plain letter, a drawable id and a
        // raw audio id. List order is row order, so a row position is also the index into
        // wordItems.
        wordItems.add(new WordItem(getString(R.string.letter_b), "b",
                R.drawable.letter_b, R.raw.letter_b));
        wordItems.add(new WordItem(getString(R.string.letter_c), "c",
                R.drawable.letter_c, R.raw.letter_c));
        wordItems.add(new WordItem(getString(R.string.letter_d), "d",
                R.drawable.letter_d, R.raw.letter_d));
        wordItems.add(new WordItem(getString(R.string.letter_e), "e",
                R.drawable.letter_e, R.raw.letter_e));
        wordItems.add(new WordItem(getString(R.string.letter_f), "f",
                R.drawable.letter_f, R.raw.letter_f));
        wordItems.add(new WordItem(getString(R.string.letter_g), "g",
                R.drawable.letter_g, R.raw.letter_g));
        wordItems.add(new WordItem(getString(R.string.letter_h), "h",
                R.drawable.letter_h, R.raw.letter_h));
        wordItems.add(new WordItem(getString(R.string.letter_i), "i",
                R.drawable.letter_i, R.raw.letter_i));
        wordItems.add(new WordItem(getString(R.string.letter_j), "j",
                R.drawable.letter_j, R.raw.letter_j));
        wordItems.add(new WordItem(getString(R.string.letter_k), "k",
                R.drawable.letter_k, R.raw.letter_k));
        wordItems.add(new WordItem(getString(R.string.letter_l), "l",
                R.drawable.letter_l, R.raw.letter_l));
        wordItems.add(new WordItem(getString(R.string.letter_m), "m",
                R.drawable.letter_m, R.raw.letter_m));
        wordItems.add(new WordItem(getString(R.string.letter_n), "n",
                R.drawable.letter_n, R.raw.letter_n));
        // The ñ entry is the only one whose drawable and audio names do not match the letter
        // (letter_ene and letter_enne), so a rename must update those two ids by hand.
        wordItems.add(new WordItem(getString(R.string.letter_ñ), "ñ",
                R.drawable.letter_ene, R.raw.letter_enne));
        wordItems.add(new WordItem(getString(R.string.letter_o), "o",
                R.drawable.letter_o, R.raw.letter_o));
        wordItems.add(new WordItem(getString(R.string.letter_p), "p",
                R.drawable.letter_p, R.raw.letter_p));
        wordItems.add(new WordItem(getString(R.string.letter_q), "q",
                R.drawable.letter_q, R.raw.letter_q));
        wordItems.add(new WordItem(getString(R.string.letter_r), "r",
                R.drawable.letter_r, R.raw.letter_r));
        wordItems.add(new WordItem(getString(R.string.letter_s), "s",
                R.drawable.letter_s, R.raw.letter_s));
        wordItems.add(new WordItem(getString(R.string.letter_t), "t",
                R.drawable.letter_t, R.raw.letter_t));
        wordItems.add(new WordItem(getString(R.string.letter_u), "u",
                R.drawable.letter_u, R.raw.letter_u));
        wordItems.add(new WordItem(getString(R.string.letter_v), "v",
                R.drawable.letter_v, R.raw.letter_v));
        wordItems.add(new WordItem(getString(R.string.letter_w), "w",
                R.drawable.letter_w, R.raw.letter_w));
        wordItems.add(new WordItem(getString(R.string.letter_x), "x",
                R.drawable.letter_x, R.raw.letter_x));
        wordItems.add(new WordItem(getString(R.string.letter_y), "y",
                R.drawable.letter_y, R.raw.letter_y));
        wordItems.add(new WordItem(getString(R.string.letter_z), "z",
                R.drawable.letter_z, R.raw.letter_z));

        // Create the adapter for the word list, with a text color matching the layout mode.
        ListView listView = findViewById(R.id.list);
        // The adapter gets the same wordItems list that the click handler reads, plus a text color
        // resource chosen by layout mode: white in the modern layout and color_letter otherwise.
        WordListAdapter adapter;

        if(layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(LettersActivity.this, wordItems, R.color.white);
            listView.setAdapter(adapter);
        }
        else if (!layoutModeChecker.isModernLayout()) {
            adapter = new WordListAdapter(LettersActivity.this, wordItems, R.color.color_letter);
            listView.setAdapter(adapter);
        }
        // Set a click listener to play the audio when the list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                // Both text views are looked up in the tapped row itself, so the color change
                // below affects only that row. The clip is taken from wordItems at the same
                // position, which holds because the adapter was built from this list.
                final TextView defaultText, hebrewText;
                defaultText = view.findViewById(R.id.default_w);
                hebrewText = view.findViewById(R.id.hebrew_w);

                if(layoutModeChecker.isModernLayout()){
                    // In the modern layout the tapped row is recolored at once. A Handler on the
                    // main thread puts the default color back after 3000 ms, and the completion
                    // listener below also restores it, so whichever comes first ends the
                    // highlight.
                    defaultText.setTextColor(Color.parseColor("#FE5E5E"));
                    hebrewText.setTextColor(Color.parseColor("#FE5E5E"));

                    // Restore the text color after 3 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 3000);
                }


                // Get the {@link WordItem} object at the given position the user clicked on
                WordItem word = wordItems.get(position);

                // Release the media player if it currently exists because we are about to
                // play a different sound file
                releasePlayer();

                // Create and setup the {@link MediaPlayer} for the audio resource associated
                // with the current word
                mediaPlayer = MediaPlayer.create(LettersActivity.this, word.getAudioResourceId());

                // Start the audio file
                mediaPlayer.start();

                // Setup a listener on the media player, so that we can stop and release the
                // media player once the sound has finished playing.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    // A fresh listener is set for each clip. It frees the player first, so a
                    // finished clip leaves the field null, and then counts the play; a clip cut
                    // short by another tap is released without completing, so only clips that play
                    // to the end advance the counter.
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Now that the sound file has finished playing, release the media player resources.
                        releasePlayer();
                        incrementScore();
                        if(layoutModeChecker.isModernLayout()){
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });


        // This button and the menu_seeinfo menu item both call showInfoPopup.
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showInfoPopup();
            }
        });

    }
    /**
     * Three menu resources are inflated into the same menu in turn, and returning true shows it;
     * the item ids handled in onOptionsItemSelected come from these files.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.see_info, menu);
        getMenuInflater().inflate(R.menu.quiz, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent activityintentionflow;
        // Each handled id starts its screen and returns true to consume the event; unlike onClick,
        // none of these finish this screen. android.R.id.home is the up arrow enabled in onCreate.
        switch (menuItem.getItemId()) {
            case R.id.menu_settings:
                activityintentionflow = new Intent(LettersActivity.this, SettingsActivityNew.class);
                startActivity(activityintentionflow);
                return true;
            case R.id.menu_quiz:
                activityintentionflow = new Intent(LettersActivity.this, QuizPreActivity.class);
                startActivity(activityintentionflow);
                return true;
            case R.id.menu_seeinfo:
                showInfoPopup();
                return true;

            case android.R.id.home:
                activityintentionflow = new Intent(LettersActivity.this, WordsLearningActivity.class);
                startActivity(activityintentionflow);
                return true;
        }
        // Ids not matched above, including any other items the inflated menus hold, are passed to
        // the base class.
        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    protected void onStop() {
        // Releasing here stops any clip still playing once the screen is no longer visible; that
        // clip never reaches its completion listener, so it does not count toward the score.
        super.onStop();

        // When the activity is stopped, release the media player resources because we won't
        // be playing any more sounds.
        releasePlayer();
    }
}
