/*
 * Shows a list of Spanish number words, each with a picture and a recorded clip, and plays the
 * clip when its row is tapped. onCreate picks the layout, wires the header buttons to the
 * settings, flash card and quiz screens, builds the word list and attaches a tap handler. That
 * handler owns the single MediaPlayer, which releaseMediaPlayer frees when a clip completes, on
 * the next tap and in onStop. Each completed clip goes through updateScore, which turns every
 * fourth completion into one point of the saved total score. The options menu reads and flips the
 * "numb_male" preference and restarts the screen so the menu is rebuilt.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import wordlist.LayoutModeChecker;
import wordlist.WordItem;
import wordlist.WordListAdapter;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;

public class NumbersActivity extends WordsLearningActivity implements View.OnClickListener {

    /**
     * Default shared preferences; they hold the saved total score and the "numb_male" flag that
     * decides which gender-switch menu entry is offered.
     */
    public SharedPreferences preferences;
    /**
     * Chooses between the modern and classic layouts; it is asked again when the layout is set,
     * when the adapter is built, and on every tap and clip completion.
     */
    public LayoutModeChecker layoutStyle;
    TextView titleView;
    ImageView settingsButton, quizButton, flashButton;
    /**
     * The clip now playing, or null when none; at most one exists because every tap releases the
     * previous player before creating a new one.
     */
    private MediaPlayer mediaPlayer;

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();

            updateScore();
        }
    };

    /**
     * The counter is a static field of AdjectivesActivity, so it keeps its value across instances
     * of this screen and is shared with any other code that touches it. Example: counter 3, score
     * 10 gives counter 4, which resets to 0 and saves 11; counter 0 only becomes 1 and nothing is
     * saved.
     */
    private void updateScore() {
        // Every fourth completed playback adds one point
        if (++AdjectivesActivity.sessionCounter >= 4) {
            // Reset the playback counter
            AdjectivesActivity.sessionCounter = 0;
            // increment it
            int newTotalScore = preferences.getInt(getString(R.string.saved_total_score_key), 0) + 1;
            // Save the new total score
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(getString(R.string.saved_total_score_key), newTotalScore);
            // apply writes to disk asynchronously, so the completion callback on the main thread
            // does not wait for storage.
            editor.apply();
        }
    }

    /**
     * The null check and reset let a completion, a new tap and onStop each call this in any order
     * without releasing the same player twice.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then a fresh category screen is started in its place instead
        // of just returning to whatever was below on the stack.
        super.onBackPressed();
        Intent backIntent = new Intent(this, WordsLearningActivity.class);
        startActivity(backIntent);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only the three header buttons registered with this listener reach here; each opens its
        // screen and then closes this one.
        switch (view.getId()) {
            case R.id.bt_settings:
                intent = new Intent(NumbersActivity.this, SettingsActivityNew.class);
                break;
            case R.id.bt_flash:
                intent = new Intent(NumbersActivity.this, FlashCardsPreActivity.class);
                break;
            case R.id.bt_quiz:
                intent = new Intent(NumbersActivity.this, QuizPreActivity.class);
                break;
            // Any other view returns before finish, so this screen stays open.
            default:
                return;
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutStyle = new LayoutModeChecker(this);


        // Loaded before any layout work because the options menu and updateScore both read it
        // later.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.getBoolean("numb_male", true);
        // Picks the modern or classic list layout; every findViewById below expects the ids to
        // exist in both layouts.
        if (layoutStyle.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!(layoutStyle.isModernLayout())) {
            setContentView(R.layout.word_list_layout);
        }
        // Makes the hardware volume keys adjust the media stream the word clips play on, even when
        // nothing is playing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        layoutStyle = new LayoutModeChecker(this);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught and printed so creation continues.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
//        Toolbar header
        titleView = findViewById(R.id.tv_name);

        // The header title doubles as a back control, set up below.
        titleView.setText(R.string.category_numberss);
        ImageView backDrawable = findViewById(R.id.bt_back);
        // The header back arrow and the title both start the category screen without finishing
        // this one.
        backDrawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backIntent = new Intent(NumbersActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
                startActivity(backIntent);
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backIntent = new Intent(NumbersActivity.this, com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity.class);
                startActivity(backIntent);
            }
        });
        // All three header buttons share this activity's onClick, which tells them apart by view
        // id.
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);

        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);

        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // List order is the display order, and the tap handler maps a row position straight back
        // into this list. Each item holds a translated string resource, the Spanish text, a
        // picture and a raw audio clip.
        final ArrayList<WordItem> words = new ArrayList<>();

        // One to twenty-nine use the "_m" string and audio resources.
        words.add(new WordItem(getString(R.string.numbers_one_m), "uno", R.drawable.number_one, R.raw.number_one_m));
        words.add(new WordItem(getString(R.string.numbers_two_m), "dos", R.drawable.number_two, R.raw.number_two_m));
        words.add(new WordItem(getString(R.string.numbers_three_m), "tres", R.drawable.number_three, R.raw.number_three_m));
        words.add(new WordItem(getString(R.string.numbers_four_m), "cuatro", R.drawable.number_four, R.raw.number_four_m));
        words.add(new WordItem(getString(R.string.numbers_five_m), "cinco", R.drawable.number_five, R.raw.number_five_m));
        words.add(new WordItem(getString(R.string.numbers_six_m), "seis", R.drawable.number_six, R.raw.number_six_m));
        words.add(new WordItem(getString(R.string.numbers_seven_m), "siete", R.drawable.number_seven, R.raw.number_seven_m));
        words.add(new WordItem(getString(R.string.numbers_eight_m), "ocho", R.drawable.number_eight, R.raw.number_eight_m));
        words.add(new WordItem(getString(R.string.numbers_nine_m), "nueve", R.drawable.number_nine, R.raw.number_nine_m));
        words.add(new WordItem(getString(R.string.numbers_ten_m), "diez", R.drawable.number_ten, R.raw.number_ten_m));
        words.add(new WordItem(getString(R.string.numbers_eleven_m), "once", R.drawable.number_eleven, R.raw.number_eleven_m));
        words.add(new WordItem(getString(R.string.numbers_twelve_m), "doce", R.drawable.number_twelve, R.raw.number_twelve_m));
        words.add(new WordItem(getString(R.string.numbers_thirteen_m), "trece", R.drawable.number_thirteen, R.raw.number_thirteen_m));
        words.add(new WordItem(getString(R.string.numbers_fourteen_m), "catorce", R.drawable.number_fourteen, R.raw.number_fourteen_m));
        words.add(new WordItem(getString(R.string.numbers_fifeteen_m), "quince", R.drawable.number_fifeteen, R.raw.number_fifteen_m));
        words.add(new WordItem(getString(R.string.numbers_sixteen_m), "dieciséis", R.drawable.number_sixteen, R.raw.number_sixteen_m));
        words.add(new WordItem(getString(R.string.numbers_seventeen_m), "diecisiete", R.drawable.number_seventeen, R.raw.number_seventeen_m));
        words.add(new WordItem(getString(R.string.numbers_eighteen_m), "dieciocho", R.drawable.number_eighteen, R.raw.number_eighteen_m));
        words.add(new WordItem(getString(R.string.numbers_nineteen_m), "diecinueve", R.drawable.number_nineteen, R.raw.number_nineteen_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_m), "veinte", R.drawable.number_twenty, R.raw.number_twenty_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_one_m), "veintiuno", R.drawable.number_twenty_one, R.raw.number_twentyone_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_two_m), "veintidos", R.drawable.number_twenty_two, R.raw.number_twentytwo_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_three_m), "veintitres", R.drawable.number_twenty_three, R.raw.number_twentythree_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_four_m), "veinticuatro", R.drawable.number_twenty_four, R.raw.number_twentyfour_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_five_m), "veinticinco", R.drawable.number_twenty_five, R.raw.number_twentyfive_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_six_m), "veintiseis", R.drawable.number_twenty_six, R.raw.number_twentysix_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_seven_m), "veintisiete", R.drawable.number_twenty_seven, R.raw.number_twentyseven_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_eight_m), "veintiocho", R.drawable.number_twenty_eight, R.raw.number_twentyeight_m));
        words.add(new WordItem(getString(R.string.numbers_twenty_nine_m), "veintinueve", R.drawable.number_twenty_nine, R.raw.number_twentynine_m));
        // From thirty on the string resources carry no gender suffix; only the audio names keep
        // "_m".
        words.add(new WordItem(getString(R.string.numbers_thirty), "treinta", R.drawable.number_thirty, R.raw.number_thirty_m));
        words.add(new WordItem(getString(R.string.numbers_forty), "cuarenta", R.drawable.number_fourty, R.raw.number_fourty_m));
        words.add(new WordItem(getString(R.string.numbers_fifty), "cincuenta", R.drawable.number_fifty, R.raw.number_fifty_m));
        words.add(new WordItem(getString(R.string.numbers_sixty), "sesenta", R.drawable.number_sixty, R.raw.number_sixty_m));
        words.add(new WordItem(getString(R.string.numbers_seventy), "setenta", R.drawable.number_seventy, R.raw.number_seventy_m));
        words.add(new WordItem(getString(R.string.numbers_eighty), "ochenta", R.drawable.number_eighty, R.raw.number_eighty_m));
        words.add(new WordItem(getString(R.string.numbers_ninety), "noventa", R.drawable.number_ninety, R.raw.number_ninety_m));
        words.add(new WordItem(getString(R.string.numbers_onehundred), "cien", R.drawable.number_one_hundred, R.raw.number_onehundred_m));
        words.add(new WordItem(getString(R.string.numbers_onethousand), "mil", R.drawable.number_one_thousand, R.raw.number_onethousand_m));
        words.add(new WordItem(getString(R.string.numbers_onemillion), "un millón", R.drawable.number_one_million, R.raw.number_onemillion_m));

        // The third adapter argument is a colour resource: white in the modern layout, the numbers
        // category colour in the classic one.
        ListView listView = findViewById(R.id.list);
        if (layoutStyle.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.white);
            listView.setAdapter(adapter);
        } else if (!(layoutStyle.isModernLayout())) {
            WordListAdapter adapter = new WordListAdapter(this, words, R.color.color_number);
            listView.setAdapter(adapter);
        }
        // Each tap highlights the row (modern layout only), stops any clip still playing and plays
        // the tapped word's clip.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                                // These are the two text views inside the tapped
                                                // row; the delayed reset and the completion callback
                                                // both capture them to restore the row colour.
                                                final TextView defaultText = view.findViewById(R.id.default_w);
                                                final TextView hebrewText = view.findViewById(R.id.hebrew_w);
                                                // Tapped rows are highlighted only in the modern
                                                // layout. The colour is reset after 2000 ms and again
                                                // when the clip ends, which a clip cut short never does.
                                                if (layoutStyle.isModernLayout()) {
                                                    defaultText.setTextColor(Color.parseColor("#fd823a"));
                                                    hebrewText.setTextColor(Color.parseColor("#fd823a"));
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                                                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                                                        }
                                                    }, 2000);

                                                }
                                                // Releasing first means a clip cut short by a new
                                                // tap never reaches its completion callback, so it
                                                // adds nothing toward the score.
                                                WordItem word = words.get(position);
                                                // Stop the audio and release it
                                                releaseMediaPlayer();
                                                // Start the audio
                                                mediaPlayer = MediaPlayer.create(NumbersActivity.this, word.getAudioResourceId());
                                                // The listener is attached after start; it fires
                                                // once when this clip plays to its end.
                                                mediaPlayer.start();
                                                // Set up a listener of audio is completed, to release the mediaplayer.
                                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        // The player is freed before scoring, so a finished
                                                        // clip counts once and the field is null again for
                                                        // the next tap.
                                                        releaseMediaPlayer();
                                                        updateScore();
                                                        if (layoutStyle.isModernLayout()) {
                                                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                                                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                                                        }
                                                    }
                                                });
                                            }
                                        }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The stored flag defaults to true, so the first menu shown offers switching to feminine;
        // after a switch the screen restarts and the other entry is inflated.
        if (preferences.getBoolean("numb_male", true) == true) {
            getMenuInflater().inflate(R.menu.change_num_gender_to_f, menu);
        } else {
            getMenuInflater().inflate(R.menu.change_num_gender_to_m, menu);
        }
        // The menus are inflated in this order, so their items are added to the one options menu
        // in that order.
        getMenuInflater().inflate(R.menu.see_info, menu);
        getMenuInflater().inflate(R.menu.quiz, menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // The same long duration is used for both gender-change toasts.
        int sizeOfText = Toast.LENGTH_LONG;
        CharSequence toastText;
        int id = item.getItemId();
        if (id == R.id.menu_settings) {
            intent = new Intent(NumbersActivity.this,
                    SettingsActivityNew.class);
        } else if (id == R.id.menu_quiz) {
            intent = new Intent(NumbersActivity.this,
                    QuizPreActivity.class);
        } else if (id == R.id.change_num_gender_to_m) {
            // Saves the choice before restarting, so the new instance's menu reads the updated
            // flag.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("numb_male", true);
            editor.apply();
            // Toast.getView can return null for plain text toasts on newer Android versions; the
            // styled toast then throws, and the catch shows an unstyled toast with the same text.
            try {
                toastText = getString(R.string.numb_b_c_to_masc);
                Toast toast = Toast.makeText(getApplicationContext(), toastText, sizeOfText);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.toast_background_colored);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(getResources().getColor(R.color.colorWhite));
                toast.show();
            } catch (Exception e) {
                toastText = getString(R.string.numb_b_c_to_masc);
                Toast toast = Toast.makeText(NumbersActivity.this, toastText, sizeOfText);
                toast.show();
            }
            // finish only schedules this instance's end, so the startActivity call after the if
            // chain still launches a fresh copy of this screen.
            intent = new Intent(NumbersActivity.this,
                    NumbersActivity.class);
            finish();
        } else if (id == R.id.change_num_gender_to_f) {
            // Same flow as the masculine branch, storing false instead.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("numb_male", false);
            editor.apply();
            try {
                toastText = getString(R.string.numb_b_c_to_fem);
                Toast toast = Toast.makeText(getApplicationContext(), toastText, sizeOfText);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.toast_background_colored);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(getResources().getColor(R.color.colorWhite));
                toast.show();
            } catch (Exception e) {
                toastText = getString(R.string.numb_b_c_to_fem);
                Toast toast = Toast.makeText(NumbersActivity.this, toastText, sizeOfText);
                toast.show();
            }
            intent = new Intent(NumbersActivity.this,
                    NumbersActivity.class);
            finish();
        } else if (id == R.id.menu_seeinfo) {
            return true;
        } else if (id == android.R.id.home) {
            intent = new Intent(this, WordsLearningActivity.class);
        } else {
            // Unhandled items go to the superclass and skip the startActivity below, since no
            // intent is set.
            return super.onOptionsItemSelected(item);
        }
        // Reached only by branches that assigned an intent; the branches that return early never
        // get here.
        startActivity(intent);
        return true;
    }

    // Release the mediaPlayer when the activity is stopped
    @Override
    protected void onStop() {
        super.onStop();
        // Stops and frees any clip when the screen leaves view; a clip stopped this way never
        // completes, so it adds nothing to the score.
        releaseMediaPlayer();
    }

}
