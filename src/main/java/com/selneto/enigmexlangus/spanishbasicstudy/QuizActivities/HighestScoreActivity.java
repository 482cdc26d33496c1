/*
 * Shows the end-of-quiz result: it reads the passed percentage and total score from the launching
 * Intent, counts both up from zero with ValueAnimators, and sets a mood GIF. The total score band
 * picks the GIF's level and the percentage picks its sad, average or happy face. A short sound
 * plays for middling and high percentages. Unless the stored version flag equals "GoldVersion",
 * onCreate starts loading an interstitial ad; 700 ms later showInterstitialAd schedules its
 * display a further 5 seconds on, so the ad appears only if loading has finished by then. The
 * single mediaPlayer field is shared by onCreate, the completion listener and onStop, and it is
 * released and nulled before each new sound is created.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HighestScoreActivity extends AppCompatActivity {
    /**
     * Set by the load callback in onCreate and read on the UI thread when the delayed show runs.
     * It is null until loading succeeds, after a load failure, and once the ad has been shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * Preference value compared against "GoldVersion". Any other value, including the default used
     * when the key is missing, lets ads load and show.
     */
    public String versionType;
    /**
     * The one player for the mood sound. It is null whenever no sound is set up.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Copy of the total score, kept once onCreate matches it to a mood band from 1 upward.
     */
    int lastTotalScore = 0;
    int pendingScore = 0;
    private SharedPreferences preferences;

    /**
     * Drawable chosen by the most recent showMoodLevel call. Each of those methods overwrites it
     * before setting the image.
     */
    int moodImageRes;
    /**
     * Shared by both sound branches in onCreate, so the player frees itself as soon as playback
     * ends rather than waiting for onStop.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            releaseMediaPlayer();
        }
    };


    /**
     * Sets the level 5 mood GIF from the percentage: below 30 is sad, 30 to 69 is average, and 70
     * or more is happy. isTablet holds R.bool.isTablet, so true picks the _tabl drawable and false
     * picks the _mob one.
     */
    private void showMoodLevel5(final int score) {
        GifImageView gifImageView = findViewById(R.id.img_head1);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int repeats = randomBetween(2, 3);

        if (!isTablet) {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl5_sad_mob;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl5_average_mob;
            } else {
                moodImageRes = R.drawable.mood_lvl5_happy_mob;
            }

        } else {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl5_sad_tabl;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl5_average_tabl;
            } else {
                moodImageRes = R.drawable.mood_lvl5_happy_tabl;
            }
        }

        gifImageView.setImageResource(moodImageRes);

        // The cast needs img_head1 to hold a GifDrawable after setImageResource, so each mood
        // resource has to be a GIF. Any other drawable type would throw ClassCastException here.
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.setLoopCount(repeats);

    }

    /**
     * Same percentage thresholds and tablet switch as level 5, choosing among the lvl1 drawables.
     * onCreate calls it for the lowest score band, including a total of 0.
     */
    private void showMoodLevel1(final int score) {
        GifImageView gifImageView = findViewById(R.id.img_head1);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int repeats = randomBetween(2, 3);

        if (!isTablet) {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl1_sad_mob;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl1_average_mob;
            } else {
                moodImageRes = R.drawable.mood_lvl1_happy_mob;
            }

        } else {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl1_sad_tabl;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl1_average_tabl;
            } else {
                moodImageRes = R.drawable.mood_lvl1_happy_tabl;
            }
        }

        gifImageView.setImageResource(moodImageRes);

        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.setLoopCount(repeats);

    }

    /**
     * Same thresholds and tablet switch as the other levels, choosing among the lvl4 drawables for
     * the fourth score band.
     */
    private void showMoodLevel4(final int score) {
        GifImageView gifImageView = findViewById(R.id.img_head1);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int repeats = randomBetween(2, 3);

        if (!isTablet) {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl4_sad_mob;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl4_average_mob;
            } else {
                moodImageRes = R.drawable.mood_lvl4_happy_mob;
            }

        } else {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl4_sad_tabl;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl4_average_tabl;
            } else {
                moodImageRes = R.drawable.mood_lvl4_happy_tabl;
            }
        }
        gifImageView.setImageResource(moodImageRes);
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.setLoopCount(repeats);
    }

    /**
     * Same thresholds and tablet switch as the other levels, choosing among the lvl2 drawables for
     * the second score band.
     */
    private void showMoodLevel2(final int score) {
        GifImageView gifImageView = findViewById(R.id.img_head1);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int repeats = randomBetween(2, 3);

        if (!isTablet) {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl2_sad_mob;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl2_average_mob;
            } else {
                moodImageRes = R.drawable.mood_lvl2_happy_mob;
            }

        } else {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl2_sad_tabl;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl2_average_tabl;
            } else {
                moodImageRes = R.drawable.mood_lvl2_happy_tabl;
            }
        }

        gifImageView.setImageResource(moodImageRes);

        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.setLoopCount(repeats);
    }

    /**
     * Same thresholds and tablet switch as the other levels, choosing among the lvl3 drawables for
     * the third score band.
     */
    private void showMoodLevel3(final int score) {
        GifImageView gifImageView = findViewById(R.id.img_head1);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int repeats = randomBetween(2, 3);
        if (!isTablet) {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl3_sad_mob;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl3_average_mob;
            } else {
                moodImageRes = R.drawable.mood_lvl3_happy_mob;
            }

        } else {
            if (score < 30) {
                moodImageRes = R.drawable.mood_lvl3_sad_tabl;
            } else if (score >= 30 && score < 70) {
                moodImageRes = R.drawable.mood_lvl3_average_tabl;
            } else {
                moodImageRes = R.drawable.mood_lvl3_happy_tabl;
            }
        }
        gifImageView.setImageResource(moodImageRes);
        GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
        drawable.setLoopCount(repeats);
    }

    /**
     * A second call finds mediaPlayer null and does nothing. That lets onCreate, the completion
     * listener and onStop all call it without tracking which one released first.
     */
    private void releaseMediaPlayer() {
        // If the media player is not null, then it may be currently playing a sound.
        if (mediaPlayer != null) {
            // Regardless of the current state of the media player, release its resources
            // because we no longer need it.
            mediaPlayer.release();

            // Set the media player back to null. For our code, we've decided that
            // setting the media player to null is an easy way to tell that the media player
            // is not configured to play an audio file at the moment.
            mediaPlayer = null;
        }


    }

    /**
     * Counts the label from 0 to score over 3 seconds, writing each integer frame as plain text.
     * With score 250 the label runs through intermediate values and ends at "250".
     */
    private void animateScore(final TextView scoreText, int score) {
        ValueAnimator animator = ValueAnimator.ofInt(0, score);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                scoreText.setText(animator.getAnimatedValue().toString());

            }
        });
        animator.start();
    }

    /**
     * Same counting over 5 seconds with a "%" suffix, so the percentage finishes two seconds after
     * the score. onCreate caps the target at 100.
     */
    private void animatePercentage(final TextView percentageText, int percentage) {
        ValueAnimator animator = ValueAnimator.ofInt(0, percentage);
        animator.setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                percentageText.setText(animator.getAnimatedValue().toString() + "%");

            }
        });
        animator.start();
    }

    /**
     * Truncates min + r * (max - min) with r in [0, 1), so the result runs from min up to max - 1.
     * For example, (2, 5) yields 2, 3 or 4, and the (2, 3) calls in this class always get 2.
     */
    public int randomBetween(int min, int max) {
        return (int) (min + Math.random() * (max - min));
    }


    /**
     * Does nothing below Lollipop. Otherwise it waits 5 seconds on a background scheduler, then
     * hops to the UI thread. There it shows the ad only if the version is not gold and loading has
     * already produced an ad; a missing ad is just logged, with no retry.
     */
    public void showInterstitialAd() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(new Runnable()
            {
                @Override
                public void run() {
                    Log.i("Go advertise","world");
                    // Showing the ad must happen on the main thread, so the background task only
                    // posts this Runnable.
                    HighestScoreActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!versionType.equals("GoldVersion")) {

                                if (interstitialAd != null) {
                                    interstitialAd.show(HighestScoreActivity.this);
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            interstitialAd = null;
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });

                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");

                                }

                            }
                        }
                    });
                }}, 5, TimeUnit.SECONDS);
            // Shutting down right after scheduling stops new work. Under the default
            // ScheduledThreadPoolExecutor policy, the already delayed task still runs, and the
            // thread then ends.
            scheduler.shutdown();

        }

    }

    /**
     * Opens MainChooserActivity instead of returning to the quiz screens, without finishing this
     * activity. The btn_main click routes here too.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainChooserActivity.class));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highest_score);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // textTotalScore receives the total score and textScore receives the percentage.
        final TextView scoreLabel = findViewById(R.id.textTotalScore);
        final TextView percentageLabel = findViewById(R.id.textScore);
        findViewById(R.id.btn_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        SharedPreferences adsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields the default string, which is not "GoldVersion", so ads load.
        versionType = adsPrefs.getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");


        if (!versionType.equals("GoldVersion")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading is asynchronous: one of the two callbacks later sets interstitialAd or
            // clears it, and only an ad loaded before the delayed show is displayed.
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.i("HighestScoreActivity", loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i("HighestScoreActivity", "onAdLoaded");
                        }
                    });

        }
        Intent intent = getIntent();
        // Both extras default to 0 when the launching Intent omits them, which lands in the
        // zero-score branch below.
        int passedpercentage = intent.getIntExtra("passedpercentage", 0);
        int totalscore = intent.getIntExtra("totalscore", 0);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

//Check if needs to change language
        boolean isRightToLeft = getResources().getBoolean(R.bool.is_right_to_left);

//Animate percentage and score
        if (passedpercentage < 100) {
            animatePercentage(percentageLabel, passedpercentage);
        } else {
            animatePercentage(percentageLabel, 100);
        }

        // A zero total skips the animation. The blank text set here is replaced by "0" in the band
        // check below.
        if (totalscore == 0) {
            scoreLabel.setText("");
        } else {
            animateScore(scoreLabel, totalscore);
        }


        // The total score band picks the mood level: 0 and 1–139 give level 1, 140–2999 level 2,
        // 3000–13699 level 3, 13700–20499 level 4, and 20500 and above level 5. A total below 0
        // matches no band, so no mood GIF is set and lastTotalScore stays 0.
        if (totalscore == 0) {
            scoreLabel.setText("0");
            showMoodLevel1(passedpercentage);
        } else if (totalscore >= 1 && totalscore <= 139) {
            showMoodLevel1(passedpercentage);
            lastTotalScore = totalscore;
        } else if (totalscore >= 140 && totalscore <= 2999) {
            showMoodLevel2(passedpercentage);
            lastTotalScore = totalscore;
        } else if (totalscore >= 3000 && totalscore <= 13699) {
            showMoodLevel3(passedpercentage);
            lastTotalScore = totalscore;
        } else if (totalscore >= 13700 && totalscore <= 20499) {
            showMoodLevel4(passedpercentage);
            lastTotalScore = totalscore;
        } else if (totalscore >= 20500) {
            showMoodLevel5(passedpercentage);
            lastTotalScore = totalscore;

        }

// Sound effects
        if (passedpercentage <= 15 || passedpercentage >= 16 && passedpercentage <= 40) {
            // No sound for low results
        } else if (passedpercentage >= 41 && passedpercentage <= 84) {
            // Freeing any earlier player first keeps at most one player alive in the field.
            releaseMediaPlayer();
            // Create and setup the {@link MediaPlayer} for the mood sound
            mediaPlayer = MediaPlayer.create(this, R.raw.mood_average);

            // Start the audio file
            mediaPlayer.start();

            // Setup a listener on the media player, so that we can stop and release the
            // media player once the sound has finished playing.
            mediaPlayer.setOnCompletionListener(completionListener);
        } else if (passedpercentage >= 85 && passedpercentage <= 95) {
            releaseMediaPlayer();
            // Create and setup the {@link MediaPlayer} for the mood sound
            mediaPlayer = MediaPlayer.create(this, R.raw.mood_good);

            // Start the audio file
            mediaPlayer.start();

            // Setup a listener on the media player, so that we can stop and release the
            // media player once the sound has finished playing.
            mediaPlayer.setOnCompletionListener(completionListener);
        } else {
            releaseMediaPlayer();
        }

        if (!versionType.equals("GoldVersion")) {


            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // one, so r runs on the UI thread after 700 ms. Together with the 5-second scheduler
            // in showInterstitialAd, the ad appears about 5.7 seconds after the screen opens.
            Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    showInterstitialAd();
                }
            };

            handler.postDelayed(r, 700);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.learn_words, menu);
        // Both menu resources are inflated into the same menu, so the action bar gets the items of
        // learn_words and main together.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        Intent intent;

        // Only the settings and learn-words items start an activity. Every other item, Home/Up
        // included, goes to the superclass, and its result is returned.
        if (id == R.id.menu_settings) {

            intent = new Intent(this, SettingsActivityNew.class);

        } else if (id == R.id.menu_learn_words) {

            intent = new Intent(this, WordsLearningActivity.class);

        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /**
     * Opens the quiz setup screen again without finishing this activity.
     */
    public void onRepeatClick(View v) {

        Intent intent = new Intent(this, QuizPreActivity.class);
        startActivity(intent);
    }

    /**
     * Releasing here stops any sound still playing once the screen is no longer visible. The
     * completion listener may already have released it, which the null check absorbs.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }


}
