/*
 * Shows a deck of flash cards one at a time, with a 3D flip between a front view and a back view
 * and a sound played after each flip to the back. onCreate finds the views, loads the flip
 * animators and reads the version preference. It then either initializes a CardDeck or loads an
 * interstitial ad, and finally loads the cards and shows the first one. showNextCard fills both
 * faces, stores the card's sound as uriPath and advances cardIndex; flipCard plays that sound, and
 * every third sound that finishes adds a point to the saved total score. When the deck runs out,
 * showNextCard shows a congratulation toast, schedules the ad unless the version preference is
 * "GoldVersion", and returns to MainChooserActivity.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.flashcards.CardDeck;
import app.flashcards.FlashcardLoader;

import wordlist.LayoutModeChecker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FlashCardsMainActivity extends AppCompatActivity {

    static final String TAG = FlashCardsMainActivity.class.getSimpleName();
    /**
     * Filled in onCreate from the default preferences; when nothing is stored it holds
     * "defaultStringIfNothingFound", which counts as the non-gold case.
     */
    public static String versionFlag = null;
    private static Boolean isPremium = false;
    public Dialog exitDialog;
    /**
     * Shared by the card sound in flipCard and the click sound of the Next button; each assignment
     * replaces the reference, and onStop stops and releases whichever player it holds last.
     */
    public MediaPlayer mediaPlayer;
    public LayoutModeChecker modeChecker;
    Button nextButton;
    TextView frontText, backText, mediaNameText, backLabel;
    private SharedPreferences prefs;
    /**
     * Written by showNextCard and read by flipCard's delayed playback, so a flip plays the sound
     * of the card most recently shown.
     */
    Uri uriPath;
    Context appContext;
    ImageView backButton, frontCard, backCard, frontCardModern, backCardModern;
    /**
     * Filled by loadCards in onCreate before the first showNextCard; cardIndex counts through its
     * cards.
     */
    private FlashcardLoader cardDeck = new FlashcardLoader();
    /**
     * True while the back face is showing; flipCard and the Next button read it to pick the flip
     * direction and update it after starting the animators.
     */
    private boolean mIsBackVisible = false;
    private View mCardBackLayout;
    private View mCardFrontLayout;
    /**
     * Reused for every flip: each flip retargets the out set to the face leaving and the in set to
     * the face arriving, then starts both together.
     */
    private AnimatorSet mSetRightOut;
    private AnimatorSet mSetLeftIn;
    private CardDeck billingHelper;
    private InterstitialAd interstitialAd;

    public static int finishedSounds = 0;

    /**
     * Created while the activity is constructed on the main thread, so its delayed runnables run
     * on the UI thread and may touch views.
     */
    final Handler handler = new Handler();
    String mediaName = "";

    /**
     * Index of the next card to show, so while a card is on screen it already points one past that
     * card.
     */
    private int cardIndex = 0;

    /**
     * Counts finished sound plays in the static finishedSounds. Every third call adds one point to
     * the saved total score and resets the counter. Example: with 7 stored, the third call stores
     * 8; with nothing stored yet, the first point stored is 1. Being static, the count survives
     * between instances of this activity in one process.
     */
    private void incrementScore() {

        finishedSounds++;
        if (finishedSounds >= 3) {

            finishedSounds = 0;
            prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);

            int lastScore = prefs.getInt(
                    getString(R.string.saved_total_score_key),
                    0);

            int newScore = lastScore + 1;

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(getString(R.string.saved_total_score_key),
                    newScore);
            editor.apply();


        }
    }

    /**
     * Shrinks the button to 70% over 100 ms, then animates it back to full size in the end action;
     * the click handling that follows runs without waiting for it.
     */
    private void pulseButton(final Button button) {
        button.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        button.animate().scaleX(1.0f).scaleY(1.0f);
                    }
                });

    }

    /**
     * Gives both faces a camera distance of 8000 per density unit, so the rotation in the flip
     * animators keeps a similar perspective on every screen density; for example density 2.0 gives
     * 16000. Must run after findCardViews, which fills the two layout fields.
     */
    private void setCardCameraDistance() {

        final float scale = getResources().getDisplayMetrics().density;

        float cameraDistance = 8000 * (scale);

        mCardFrontLayout.setCameraDistance(cameraDistance);
        mCardBackLayout.setCameraDistance(cameraDistance);

    }

    private void findCardViews() {

        mCardBackLayout = findViewById(R.id.card_back);
        mCardFrontLayout = findViewById(R.id.card_front);

    }

    /**
     * Inflates the two animator sets; they get their targets only when a flip starts.
     */
    private void loadFlipAnimators() {

        mSetLeftIn = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.in_animation);
        mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(this,
                R.animator.out_animation);
    }


    /**
     * Reuses the exitDialog created in onCreate, so it needs onCreate to have run. Yes
     * opens MainChooserActivity and finishes this screen; No only cancels. The dialog is
     * non-cancelable, so these buttons are the only way to close it.
     */
    private void showExitDialog() {

        // Setting the content view on each call inflates a new layout, so the listeners below are
        // bound to the buttons that are actually shown.
        exitDialog.setContentView(R.layout.dialog_exit_flash);

        Button yesButton = exitDialog.findViewById(R.id.bt_flash_yes);
        Button noButton = exitDialog.findViewById(R.id.bt_flash_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitDialog.cancel();

            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent flash = new Intent(
                        FlashCardsMainActivity.this,
                        MainChooserActivity.class);
                startActivity(flash);
                finish();

            }
        });

        // A transparent window background leaves only the dialog layout's own drawing visible.
        exitDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        exitDialog.show();

    }

    /**
     * Fills both faces from the card at cardIndex and advances cardIndex; once cardIndex reaches
     * the card count it ends the session instead. It is called once from onCreate for the first
     * card and then from the Next button, so an empty deck ends the screen straight away.
     */
    private void showNextCard() {
        if (cardIndex < cardDeck.getCardCount()) {

            cardDeck.getCardTranslation(cardIndex);
            frontText.setText(cardDeck.getCardLabel(cardIndex));
            backText.setText(cardDeck.getCardSpanish(cardIndex));

            // The classic layout hides the modern card images and forces white text. The modern
            // layout keeps its own text colors and only tints frontCard and backCard.
            if (!modeChecker.isModernLayout()) {
                frontCardModern.setVisibility(View.GONE);
                backCardModern.setVisibility(View.GONE);

                // Precondition: the card colour, with double quotes removed, must name a color
                // resource. getIdentifier returns 0 when there is no match.
                int color = getResources().getIdentifier(cardDeck.getCardColor(cardIndex).replace("\"", ""), "color", getPackageName());

                frontCard.setColorFilter(getResources().getColor(color));
                backCard.setColorFilter(getResources().getColor(color));

                frontText.setTextColor(Color.parseColor("#ffffff"));
                backText.setTextColor(Color.parseColor("#ffffff"));
            } else if (modeChecker.isModernLayout()) {
                Log.d("type", "modern");

                // Same colour lookup as the classic branch.
                int color = getResources().getIdentifier(cardDeck.getCardColor(cardIndex).replace("\"", ""), "color", getPackageName());

                frontCard.setColorFilter(getResources().getColor(color));
                backCard.setColorFilter(getResources().getColor(color));

            }


            mediaNameText.setText(cardDeck.getCardSound(cardIndex));
            // The text set here also serves as the raw resource name of the card's sound. Quotes
            // are stripped and it becomes an android.resource URI that flipCard plays later. For
            // example, "\"hola\"" gives .../raw/hola.
            mediaName = (String) mediaNameText.getText();
            uriPath = Uri.parse("android.resource://" + getPackageName() + "/raw/" + (mediaName.replace("\"", "")));

            // Sizes the front text by length: fewer than 11 characters gives 50sp, 11 to 13 gives
            // 38sp, and 14 or more gives 28sp. Example: a 12-character phrase gets 38sp.
            try {
                if (frontText.length() < 11) {
                    frontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                } else {
                    if (frontText.length() >= 11
                            && frontText.length() < 14) {
                        frontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                    } else {
                        frontText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same thresholds for the back text, sized on its own length so a long translation
            // does not shrink the front.
            try {
                if (backText.length() < 11) {
                    backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 50);
                } else {
                    if (backText.length() >= 11
                            && backText.length() < 14) {
                        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38);
                    } else {
                        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //increment the pointer on the deck
            cardIndex++;

        } else {
            // Reached when cardIndex equals the card count.
            String goodJobMessage;
            String[] toastTexts = new String[3];

            toastTexts[0] = getString(R.string.good_job_flashcards_finished_1);
            toastTexts[1] = getString(R.string.good_job_flashcards_finished_2);
            toastTexts[2] = getString(R.string.good_job_flashcards_finished_3);

            Random random = new Random();
            // picks one of the 3 possible toasts
            int randInt = random.nextInt(3);


            goodJobMessage = toastTexts[randInt];


            //nothing else to learn -goodjob
            try {
                // Any exception while styling the toast's view, including a missing view, falls
                // back to an unstyled long toast with the same message.
                Toast toast = Toast.makeText(
                        FlashCardsMainActivity.this
                                .getApplicationContext(),
                        goodJobMessage, Toast.LENGTH_LONG);
                View view = toast.getView();
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(getResources().getColor(R.color.colorWhite));
                view.setBackgroundResource(R.drawable.toast_background_colored);

                for (int i = 0; i < 2; i++) {
                    toast.show();
                }

            } catch (Exception e) {
                Toast.makeText(FlashCardsMainActivity.this,
                        goodJobMessage,
                        Toast.LENGTH_LONG).show();
            }

            // Schedules the ad for every stored version value other than "GoldVersion", including
            // none stored.
            if (!PreferenceManager
                    .getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound")
                    .equals("GoldVersion")) {

                scheduleInterstitialAd();


            }


            // Opens the chooser and finishes at once, without waiting for the 4-second ad delay.
            Intent intent = new Intent(FlashCardsMainActivity.this, MainChooserActivity.class);
            startActivity(intent);
            finish();

        }

    }


    /**
     * Toggles the card between faces. To the back: the front text fades out over 630 ms, the back
     * text fades in after 800 ms, and the card sound plays after 1000 ms. To the front: the back
     * text fades out over 700 ms and the front text fades in after 800 ms. backText is made
     * visible first because the Next button leaves it INVISIBLE.
     */
    public void flipCard(View view) {

        backText.setVisibility(View.VISIBLE);

        if (!mIsBackVisible) {

            mSetRightOut.setTarget(mCardFrontLayout);
            mSetLeftIn.setTarget(mCardBackLayout);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = true;
            frontText.animate()
                    .alpha(0.0f).setDuration(630);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    backText.animate()
                            .alpha(1.0f).setDuration(940);
                }
            }, 800);

            // Delayed so the sound starts once the flip is under way; uriPath is read when this
            // runs, not when the flip starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer
                                .setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer
                                .setDataSource(FlashCardsMainActivity.this,
                                        uriPath);

                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                    }

                    // Only a sound that plays to its end reaches incrementScore, so the score
                    // counts completed card sounds.
                    mediaPlayer
                            .setOnCompletionListener(new OnCompletionListener() {

                                public void onCompletion(MediaPlayer mp) {
                                    if (mp != null) {

                                        incrementScore();

                                        mp.release();
                                    }
                                }
                            });

                }
            }, 1000);

        } else {

            // Reverse flip: the back leaves and the front arrives.
            mSetRightOut.setTarget(mCardBackLayout);
            mSetLeftIn.setTarget(mCardFrontLayout);
            mSetRightOut.start();
            mSetLeftIn.start();
            mIsBackVisible = false;

            backText.animate()
                    .alpha(0.0f).setDuration(700);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    frontText.animate()
                            .alpha(1.0f).setDuration(700);
                }
            }, 800);

        }

    }

    /**
     * After 4 seconds on a single background thread, shows interstitialAd on the UI thread if one
     * has loaded; otherwise it only logs. Runs only on Lollipop and above.
     */
    public void scheduleInterstitialAd() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The worker thread only waits out the delay; the ad itself is shown on the UI thread
            // through runOnUiThread.
            final ScheduledExecutorService worker =
                    Executors.newSingleThreadScheduledExecutor();

            final Runnable task = new Runnable() {
                public void run() {


                    Log.i("Go advertise", "world");

                    runOnUiThread(new Runnable() {


                        @Override
                        public void run() {
                            if (interstitialAd != null) {
                                interstitialAd.show(FlashCardsMainActivity.this);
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

                                    // Clearing interstitialAd once it is shown keeps a later call
                                    // from showing the same ad again.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        interstitialAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }

                        }
                    });

                }
            };


            // Calling shutdown right after schedule still lets the delayed task run, because the
            // executor keeps already delayed tasks after shutdown by default; the thread ends
            // afterwards.
            worker.schedule(task, 4, TimeUnit.SECONDS);
            worker.shutdown();


        }
    }

    /**
     * Back asks for confirmation in the exit dialog instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_flashcards);

        modeChecker = new LayoutModeChecker(this);

        // findCardViews must come before setCardCameraDistance, which reads the layouts it fills.
        findCardViews();
        setCardCameraDistance();
        loadFlipAnimators();
        // Volume keys adjust the music stream, the one flipCard plays card sounds on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        // Set the context
        appContext = getApplicationContext();
        backButton = findViewById(R.id.bt_back);
        frontCard = findViewById(R.id.front_card);
        backCard = findViewById(R.id.back_card);
        frontCardModern = findViewById(R.id.front_card_modern);
        backCardModern = findViewById(R.id.back_card_modern);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showExitDialog();

            }
        });

        frontText = findViewById(R.id.cardfronttext);
        backText = findViewById(R.id.cardbacktext);
        mediaNameText = findViewById(R.id.rawmediaT);
        backLabel = findViewById(R.id.tv_back);

        // exitDialog is created with each screen. Being non-cancelable, Back and outside
        // taps do not dismiss it.
        exitDialog = new Dialog(FlashCardsMainActivity.this);

        exitDialog.setCancelable(false);

        appContext = getApplicationContext();

        nextButton = findViewById(R.id.nextflashcard);


        versionFlag = PreferenceManager
                .getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");


        // Only the exact value "GoldVersion" skips the ad; on that path interstitialAd stays null,
        // so scheduleInterstitialAd would only log.
        if (versionFlag.equals("GoldVersion")) {
            billingHelper = new CardDeck(appContext);
            billingHelper.initialize();
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            // Loads asynchronously; the callbacks set interstitialAd, which scheduleInterstitialAd
            // reads when its delay ends. If the load is still pending at that point, no ad is
            // shown.
            InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {

                    Log.i(TAG, loadAdError.getMessage());
                    interstitialAd = null;

                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    Log.i(TAG, "onAdLoaded");

                }
            });
        }


        // Must precede showNextCard, which reads the card count and contents.
        cardDeck.loadCards(getApplicationContext());


        showNextCard();


        backLabel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });


        // Plays the flip click, turns the card back to the front if the back is showing, then
        // shows the next card.
        nextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                pulseButton(nextButton);

                // create returns an already prepared player, so start can follow at once; each tap
                // makes a new one, released when it completes.
                mediaPlayer = MediaPlayer.create(appContext,
                        R.raw.card_flip);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mp != null) {

                            mp.release();
                        }
                    }
                });


                // Check if the back is showing

                if (mIsBackVisible) {
                    mSetRightOut.setTarget(mCardBackLayout);
                    mSetLeftIn.setTarget(mCardFrontLayout);
                    mSetRightOut.start();
                    mSetLeftIn.start();
                    mIsBackVisible = false;
                    // Hidden at once because showNextCard below writes the next card's translation
                    // into it immediately; flipCard makes it visible again.
                    backText.setVisibility(View.INVISIBLE);

                    backText.animate()
                            .alpha(0.0f).setDuration(630);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            frontText.animate()
                                    .alpha(1.0f).setDuration(940);
                        }
                    }, 800);

                }

                // Runs while the flip back is still animating; after the last card it finishes
                // this screen.
                showNextCard();


            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();


        // Stops and releases the last player stored; if it is null or already released, the
        // exception is only logged.
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } catch (Exception e) {
            Log.v(TAG, "mp not released=");
        }


    }

}
