/*
 * Shows a list of car-part words, each pairing a localized string with a Spanish word, a picture
 * and a sound clip, and plays the clip when a row is tapped. onCreate picks one of two layouts and
 * the adapter color from LayoutModeChecker, wires the header buttons to this activity's onClick,
 * and builds the word list that both the adapter and the item click listener read. A single
 * mediaPlayer field holds the clip now playing; it is released before a new clip starts, when a
 * clip completes and in onStop, so at most one player is held at a time. Every way back, through
 * the system back key, the back icon, the title or the action bar, starts WordsLearningActivity.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.WordsActivities;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
 * The activity itself is passed as the click listener of the three header buttons, so their taps
 * arrive in onClick below.
 */
public class CarPartsActivity extends WordsLearningActivity {

    TextView titleView;
    ImageView settingsButton;
    ImageView quizButton;
    ImageView flashButton;
    /**
     * Holds the player for the clip now playing, or null when none; releaseMediaPlayer is what
     * sets it back to null.
     */
    private MediaPlayer mediaPlayer;
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };
    /**
     * Created in onCreate and queried again inside the click and completion callbacks to decide
     * whether row text is highlighted.
     */
    public LayoutModeChecker layoutModeChecker;

    @Override
    public void onBackPressed(){
        // After super has handled the back press, the list screen is started explicitly rather
        // than relying on whatever lies beneath in the back stack.
        super.onBackPressed();
        startActivity(new Intent(this, WordsLearningActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Matches the three header buttons by id; each opens its screen and then reaches finish(),
        // so this list is closed. Any other id returns early and leaves the activity open.
        switch (v.getId()) {
            case R.id.bt_settings: {
                startActivity(new Intent(this, SettingsActivityNew.class));
                break;
            }
            case R.id.bt_quiz: {
                startActivity(new Intent(this, QuizPreActivity.class));
                break;
            }
            case R.id.bt_flash: {
                startActivity(new Intent(this, FlashCardsPreActivity.class));
                break;
            }
            default:
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutModeChecker = new LayoutModeChecker(this);
        // The layout mode decides both the content view here and the adapter color further down;
        // the two branches cover both results of isModernLayout.
        if (layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout_modern);
        } else if (!layoutModeChecker.isModernLayout()) {
            setContentView(R.layout.word_list_layout);
        }
        // Set the volume control stream type to STREAM_MUSIC.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        layoutModeChecker = new LayoutModeChecker(this);
        // If there is no support action bar the call throws; the error is printed and setup goes
        // on without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch(Exception e){
            System.out.println("Error " + e.getMessage());
        }
        titleView = findViewById(R.id.tv_name);
        settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        quizButton = findViewById(R.id.bt_quiz);
        quizButton.setOnClickListener(this);
        flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        titleView.setText(R.string.carparts);

        // The back icon and the title both open the list screen without calling finish(), so this
        // activity stays on the back stack beneath it.
        ImageView bt_back = findViewById(R.id.bt_back);
        bt_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Intent intent = new Intent(CarPartsActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }

                });
        titleView.setOnClickListener(
                new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        Intent intent = new Intent(CarPartsActivity.this, WordsLearningActivity.class);
                        startActivity(intent);
                    }

                });

        // Create WordItems and add them to an ArrayList
        final ArrayList<WordItem> wordItems = new ArrayList<WordItem>();
        // Each entry pairs a localized string resource with a Spanish literal, a drawable and a
        // raw audio clip. List order is row order, since the click handler reads wordItems by the
        // tapped position.
        wordItems.add(new WordItem(getString(R.string.carparts_engine), "motor", R.drawable.carparts_engine,
                R.raw.carparts_engine));
        wordItems.add(new WordItem(getString(R.string.carparts_wheel), "rueda", R.drawable.carparts_wheel,
                R.raw.carparts_wheel));
        wordItems.add(new WordItem(getString(R.string.carparts_tyre), "neumático", R.drawable.carparts_tyre,
                R.raw.carparts_tyre));
        wordItems.add(new WordItem(getString(R.string.carparts_brakes), "frenos", R.drawable.carparts_brakes,
                R.raw.carparts_brakes));
        wordItems.add(new WordItem(getString(R.string.carparts_steering_wheel), "volante", R.drawable.carparts_steering_wheel,
                R.raw.carparts_steering_wheel));
        wordItems.add(new WordItem(getString(R.string.carparts_headlamp), "faro", R.drawable.carparts_headlamp,
                R.raw.carparts_headlamp));
        wordItems.add(new WordItem(getString(R.string.carparts_seat), "asiento", R.drawable.carparts_seat,
                R.raw.carparts_car_seat));
        wordItems.add(new WordItem(getString(R.string.carparts_seatbelt), "cinturón de seguridad", R.drawable.carparts_seatbelt,
                R.raw.carparts_seatbelt));
        wordItems.add(new WordItem(getString(R.string.carparts_car_door), "puerta", R.drawable.carparts_car_door,
                R.raw.carparts_door));
        wordItems.add(new WordItem(getString(R.string.carparts_wipers), "limpiaparabrisas", R.drawable.carparts_wipers,
                R.raw.carparts_wipers));

     //   Create a WordListAdapter, whose data source is a list of WordItems. The adapter knows how
        // to create list items for each item in the list
         ListView listView = findViewById(R.id.list);

        // The modern layout gets a white adapter color and the classic layout the category color;
        // the word list and its order are the same either way.
        if (layoutModeChecker.isModernLayout()){
            WordListAdapter adapter = new WordListAdapter(this, wordItems, R.color.white);
            listView.setAdapter(adapter);
        } else if(!layoutModeChecker.isModernLayout()) {
            WordListAdapter adapter = new WordListAdapter(this, wordItems, R.color.category_car_parts);
            listView.setAdapter(adapter);
        }
        // Set a click listener to play the audio when list item is clicked on
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long l) {

                // Looks up the two text views inside the tapped row; keeping them in final locals
                // lets the delayed runnable and the completion listener reach them later.
                final TextView defaultText = view.findViewById(R.id.default_w);
                final TextView hebrewText = view.findViewById(R.id.hebrew_w);


                // In the modern layout the row text is highlighted and a reset is posted 2500 ms
                // later, so the highlight ends then even if the clip is still playing; the
                // completion listener also resets it.
                if (layoutModeChecker.isModernLayout()) {
                    defaultText.setTextColor(Color.parseColor("#506A8C"));
                    hebrewText.setTextColor(Color.parseColor("#506A8C"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // restore the default text color after the delay
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }, 2500);
                }
                WordItem word = wordItems.get(position);
                // Releasing first stops any clip still playing, so tapping a second row cuts the
                // first one short and only one player is held.
                releaseMediaPlayer();
                mediaPlayer = MediaPlayer.create(CarPartsActivity.this, word.getAudioResourceId());
                // start the audio file
                mediaPlayer.start();
                // The listener is attached after start(); on completion it releases the player
                // and, in the modern layout, restores the text color.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        // Now that the sound file has finished playing, release the media player resources
                        releaseMediaPlayer();
                        if (layoutModeChecker.isModernLayout()) {
                            defaultText.setTextColor(Color.parseColor("#403B3B"));
                            hebrewText.setTextColor(Color.parseColor("#403B3B"));
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, opens the list screen;
        // returning true marks the selection as handled.
        Intent intent = new Intent(this, WordsLearningActivity.class);
        startActivity(intent);
        return true;
    }

    /**
     * The null check makes a second call with no player held do nothing; it runs before each new
     * clip, on completion and in onStop.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            mediaPlayer.release();
            // Set the media player back to null.
            // You can explicitly assign the variable to null to make it clear that you no longer need an
            // instance of the MediaPlayer class.
            mediaPlayer = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        //when the activity is stopped, release the media player resources because we won't be
        //playing any more sounds.
        releaseMediaPlayer();
    }
}
