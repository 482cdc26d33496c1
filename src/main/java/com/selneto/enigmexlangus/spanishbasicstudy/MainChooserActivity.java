/*
 * Serves as the home screen: it shows the learner's total score and level with a looping animated
 * mascot GIF, opens the words, quiz, flash-card and optional private-lesson screens, and handles
 * the paid upgrade through the Play Billing library, with banner ads for users who have not paid.
 * Premium state lives in default SharedPreferences under the checkifgoldversion string key, as
 * "GoldVersion" or "NotGoldVersion". onCreate, onResume and checkExistingPurchases refresh that
 * state by querying existing purchases, and unlockGoldVersion hides the ad and the gold icon and
 * writes the key. onResume reads the saved score, picks a level band and starts that band's
 * animation chain, in which each GIF's completion listener loads the next GIF into the same image
 * view. startBillingConnection must run in onCreate before any use of billingClient; a successful
 * setup calls querySkuDetails, which sets billingReady for the gold button.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities.QuizPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.privatelesson.PrivateLessonActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registered as the billing client's PurchasesUpdatedListener in startBillingConnection, so every
 * purchase flow launched from the premium dialog or the pricing sheet reports back through
 * onPurchasesUpdated.
 */
public class MainChooserActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Reassigned to the default SharedPreferences in several places, including inside billing
     * callbacks; every assignment points at the same default preference file.
     */
    private SharedPreferences prefs;
    /**
     * Static, so it is shared by every instance; onResume reloads it from preferences each time
     * before choosing the level band.
     */
    public static int totalScore;
    /**
     * Resource id of the GIF most recently loaded into the head image by any of the play methods.
     */
    int currentAnimRes;
    TextView totalScoreText;
    TextView levelText;
    Context appContext;
    View lineBreaker;
    /**
     * Starts at 0 and is updated at the end of onResume, so the level B line-breaker check always
     * sees the value from the previous resume.
     */
    int lastScore = 0;
    private BillingClient billingClient;
    /**
     * Static and shared across instances; unlockGoldVersion sets it to true, and its starting
     * value is already true.
     */
    public static boolean goldUnlocked = true; // Flag to check if gold unlocked or not
    /**
     * The seven product ids used by querySkuDetails and by every plan button's subscription query;
     * it is filled once in onCreate.
     */
    private ArrayList<String> skuList = new ArrayList<String>();
    /**
     * Set by the purchase-query callbacks in onCreate alongside the stored GoldVersion or
     * NotGoldVersion value.
     */
    boolean goldPurchased = false;
    ConstraintLayout adContainer;
    /**
     * Created in onCreate, then replaced by a freshly styled Dialog each time showPremiumDialog
     * builds the purchase screen.
     */
    public Dialog premiumDialog;
    TextView closePopupText;
    TextView yearlyPriceText;
    TextView halfYearPriceText;
    /**
     * Becomes true in querySkuDetails once the billing client reports ready; the gold button reads
     * it to decide whether to open the premium dialog at once or to wait 700 ms.
     */
    boolean billingReady = false;
    ConstraintLayout yearlyPlanButton;
    ConstraintLayout sixMonthsPlanButton;
    /**
     * These price strings stay null until the subscription details query in showPremiumDialog
     * returns, and they are then filled by list position.
     */
    String presentHalfYearPrice;
    String presentYearlyPrice;
    String monthlyPrice;
    String halfYearPrice;
    String yearlyPrice;
    RelativeLayout monthlyPlanButton;
    /**
     * Created non-cancelable in onCreate, so only its own buttons can close it.
     */
    public Dialog exitDialog;
    /**
     * Rebuilt in onResume and checkExistingPurchases, but kept only in this field; the banner in
     * onCreate loads its own local request.
     */
    AdRequest adRequest;
    /**
     * Reset to true by checkExistingPurchases and cleared by its query callbacks when a purchase
     * is found or a lookup fails.
     */
    boolean adRequired;
    public AdView adView;

    /**
     * Plays the one-time transition GIF used when the score first enters the 140–2999 band, then
     * hands over to the level 2 loop. onResume calls it only while the isEggCracked preference is
     * false, and it sets that flag first.
     */
    private void playEggCrackAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        // R.bool.isTablet chooses between phone-sized and tablet-sized variants of each GIF; every
        // play method repeats this choice.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.lvl_1_to_2_transaction;
        } else {
            currentAnimRes = R.drawable.lvl_1_to_2_transaction_tab;
        }
        headImage.setImageResource(currentAnimRes);

        // The cast holds only while the resource is a GIF that GifImageView decodes into a
        // GifDrawable; any other drawable throws ClassCastException, which the try blocks around
        // the direct calls in onResume swallow.
        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        // A loop count of 1 plays the GIF once, so onAnimationCompleted fires a single time with
        // loopNumber 0.
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // loopNumber counts completed loops from 0, so loopNumber + 1 is the number of
                // loops finished; with a count of 1 this test is true on the first and only
                // completion.
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                    playLevel2StartAnim();
                    // The listener is detached once it has handed over, so a later completion of
                    // this same drawable cannot start the level 2 chain a second time.
                    gifDrawable.removeAnimationListener(this);
                }
            }
        });
    }

    /**
     * Last step of the level 2 cycle: it plays the closing clip once and, 3 seconds after it
     * finishes, goes back to playLevel2StartAnim. Level 2 therefore runs Start, a 3 s pause, one
     * random clip, End, another 3 s pause, and then Start again.
     */
    private void playLevel2EndAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.lvl_2_anim_main_end;
        } else {
            currentAnimRes = R.drawable.lvl_2_anim_main_end_tab;
        }
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // Removed on the first completion, before the delay is scheduled, so only one
                // restart is ever posted from this drawable.
                gifDrawable.removeAnimationListener(this);

                // The Handler uses the calling thread's Looper; the 3000 ms delay is the pause
                // between the end clip and the next start clip.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        gifDrawable.stop();
                        playLevel2StartAnim();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Entry point for the 140–2999 band on every resume after the egg has cracked, and the restart
     * point of the level 2 cycle; it plays the opening clip once and schedules a random clip 3
     * seconds later.
     */
    private void playLevel2StartAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.lvl_2_anim_main_start;
        } else {
            currentAnimRes = R.drawable.lvl_2_anim_main_start_tab;
        }
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // True on the single completion allowed by the loop count of 1.
                if (loopNumber + 1 == 1) {
                    // Detached before the delay, so the random clip is scheduled only once for
                    // this drawable.
                    gifDrawable.removeAnimationListener(this);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            gifDrawable.stop();
                            playLevel2RandomAnim();
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Picks one of two level 2 idle clips at random, plays it once, and moves straight on to
     * playLevel2EndAnim with no pause.
     */
    private void playLevel2RandomAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);

        // Only the array that matches the device type gets filled; the other stays empty and is
        // never indexed, because the second isTablet check below takes the same branch.
        int[] rndPicsM = new int[0];
        int[] rndPicsT = new int[0];
        int randomNumber;

        if (!getResources().getBoolean(R.bool.isTablet)) {
            rndPicsM = new int[]{
                    R.drawable.lvl_2_anim_2,
                    R.drawable.lvl_2_anim_3
            };
        } else {
            rndPicsT = new int[]{
                    R.drawable.lvl_2_anim_2_tab,
                    R.drawable.lvl_2_anim_3_tab
            };
        }

        // A new Random on each call; the choice depends only on nextInt, not on which clip was
        // shown last.
        Random rnd = new Random();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // rndPicsM has two entries, so nextInt(2) returns 0 or 1 and each clip is about
            // equally likely.
            randomNumber = rnd.nextInt(rndPicsM.length);
            currentAnimRes = rndPicsM[randomNumber];
        } else {
            randomNumber = rnd.nextInt(rndPicsT.length);
            currentAnimRes = rndPicsT[randomNumber];
        }
        // Setting 0 first clears the current drawable before the chosen GIF is loaded into the
        // view.
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // With a loop count of 1, the end clip starts right after this clip's only loop.
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                    playLevel2EndAnim();
                }
            }
        });
    }

    /**
     * Action step of the level 3 cycle, which runs Start, Action, End, Random and back to Start.
     * It repeats the action GIF a random number of times before the end clip.
     */
    private void playLevel3ActionAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        int randomNumber;
        // randomInRange(1, 3) gives 1 or 2, which becomes the loop count of the action clip.
        randomNumber = randomInRange(1, 3);

        if (!tablet) {
            currentAnimRes = R.drawable.mob_lvl_3_anim_main_action;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_3_anim_main_action;
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        // With a count of 2, onAnimationCompleted fires twice, with loopNumber 0 and then 1.
        gifDrawable.setLoopCount(randomNumber);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // The stop applies only after the last loop, but playLevel3EndAnim below runs on
                // every completion; with a count of 1 both happen together, and with 2 the end
                // clip replaces this drawable in the view after the first loop.
                if (loopNumber + 1 == randomNumber) {
                    gifDrawable.stop();
                }
                playLevel3EndAnim();
            }
        });
    }

    /**
     * Plays the level 3 closing clip once and goes straight on to a random level 3 clip, without
     * the 3-second pauses that level 2 uses.
     */
    private void playLevel3EndAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_3_anim_main_end;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_3_anim_main_end;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // With a loop count of 1, this fires on the single completion.
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                // Called outside the if, so it runs on any completion reported to this listener.
                playLevel3RandomAnim();
            }
        });
    }

    /**
     * Entry point for the 3000–13699 band from onResume, and the return point of
     * playLevel3RandomAnim, so the level 3 clips keep cycling while the screen is shown.
     */
    private void playLevel3StartAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_3_anim_main_start;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_3_anim_main_start;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }

                // Continues to the action clip whenever this one reports completion.
                playLevel3ActionAnim();
            }
        });
    }

    /**
     * Picks one of two level 3 idle clips at random, plays it once, and closes the level 3 cycle
     * by returning to playLevel3StartAnim.
     */
    private void playLevel3RandomAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);

        int[] rndPicsM = new int[0];
        int[] rndPicsT = new int[0];
        int randomNumber;
        // As in level 2, only the array for the current device type is filled, and the matching
        // second check below indexes only that array.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            rndPicsM = new int[]{
                    R.drawable.mob_lvl_3_anim_2,
                    R.drawable.mob_lvl_3_anim_1
            };
        } else {
            rndPicsT = new int[]{
                    R.drawable.tabl_lvl_3_anim_2,
                    R.drawable.tabl_lvl_3_anim_1
            };
        }
        Random rnd = new Random();

        if (!getResources().getBoolean(R.bool.isTablet)) {
            // Two entries, so the index is 0 or 1.
            randomNumber = rnd.nextInt(rndPicsM.length);
            currentAnimRes = rndPicsM[randomNumber];
        } else {
            randomNumber = rnd.nextInt(rndPicsT.length);
            currentAnimRes = rndPicsT[randomNumber];
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                // Closes the loop: Random leads back to Start, which leads to Action again.
                playLevel3StartAnim();
            }
        });
    }

    /**
     * Action step of the level 4 cycle (Start, Action, End, Random, Start), shown for scores from
     * 13700 to 20499; it loops the action GIF once or twice.
     */
    private void playLevel4ActionAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        int randomNumber;
        // randomInRange(1, 3) yields 1 or 2; for example, Math.random() = 0.8 gives 0.8 * 2 + 1 =
        // 2.6, which is cast to 2.
        randomNumber = randomInRange(1, 3);

        if (!tablet) {
            currentAnimRes = R.drawable.mob_lvl_4_anim_main_action;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_4_anim_main_action;
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(randomNumber);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // The stop happens only on the final loop, while playLevel4EndAnim below is called
                // on every completion.
                if (loopNumber + 1 == randomNumber) {
                    gifDrawable.stop();
                }
                playLevel4EndAnim();
            }
        });
    }

    /**
     * Plays the level 4 closing clip once, then moves straight to a random level 4 clip.
     */
    private void playLevel4EndAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_4_anim_main_end;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_4_anim_main_end;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                playLevel4RandomAnim();
            }
        });
    }

    /**
     * Entry point for the 13700–20499 band from onResume; it plays the opening clip once, then the
     * action clip.
     */
    private void playLevel4StartAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_4_anim_main_start;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_4_anim_main_start;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }

                playLevel4ActionAnim();
            }
        });
    }

    /**
     * Picks one of two level 4 idle clips at random, plays it once, and returns to
     * playLevel4StartAnim.
     */
    private void playLevel4RandomAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);

        int[] rndPicsM = new int[0];
        int[] rndPicsT = new int[0];

        int randomNumber;
        if (!getResources().getBoolean(R.bool.isTablet)) {
            rndPicsM = new int[]{
                    R.drawable.mob_lvl_4_anim_2,
                    R.drawable.mob_lvl_4_anim_1
            };
        } else {
            // The tablet array lists the clips in a different order from the phone array, which
            // makes no difference because the index is random.
            rndPicsT = new int[]{
                    R.drawable.tabl_lvl_4_anim_1,
                    R.drawable.tabl_lvl_4_anim_2
            };
        }
        Random rnd = new Random();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // nextInt(2) gives 0 or 1 for the two-entry array.
            randomNumber = rnd.nextInt(rndPicsM.length);
            currentAnimRes = rndPicsM[randomNumber];
        } else {
            randomNumber = rnd.nextInt(rndPicsT.length);
            currentAnimRes = rndPicsT[randomNumber];
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                // Starting the start clip again keeps level 4 cycling with no pause between clips.
                playLevel4StartAnim();
            }
        });
    }

    /**
     * Action step of the level 5 cycle, used both for the 20500–999999 band and for scores above
     * 999999; it loops the action GIF once or twice.
     */
    private void playLevel5ActionAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        int randomNumber;
        // 1 or 2 loops, chosen again on every pass through the cycle.
        randomNumber = randomInRange(1, 3);

        if (!tablet) {
            currentAnimRes = R.drawable.mob_lvl_5_anim_main_action;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_5_anim_main_action;
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(randomNumber);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // Only the last loop stops the drawable; playLevel5EndAnim runs after each
                // completed loop.
                if (loopNumber + 1 == randomNumber) {
                    gifDrawable.stop();
                }
                playLevel5EndAnim();
            }
        });
    }

    /**
     * Plays the level 5 closing clip once, then a random level 5 clip.
     */
    private void playLevel5EndAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_5_anim_main_end;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_5_anim_main_end;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                playLevel5RandomAnim();
            }
        });
    }

    /**
     * Entry point for both of the two highest score bands from onResume; it plays the opening clip
     * once, then the action clip.
     */
    private void playLevel5StartAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            currentAnimRes = R.drawable.mob_lvl_5_anim_main_start;
        } else {
            currentAnimRes = R.drawable.tabl_lvl_5_anim_main_start;
        }
        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }

                // Moves on to the action clip on completion, with no delay.
                playLevel5ActionAnim();
            }
        });
    }

    /**
     * Picks one of two level 5 idle clips at random, plays it once, and returns to
     * playLevel5StartAnim, so level 5 cycles the same way as levels 3 and 4.
     */
    private void playLevel5RandomAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);

        int[] rndPicsM = new int[0];
        int[] rndPicsT = new int[0];

        int randomNumber;
        if (!getResources().getBoolean(R.bool.isTablet)) {
            rndPicsM = new int[]{
                    R.drawable.mob_lvl_5_anim_2,
                    R.drawable.mob_lvl_5_anim_1
            };
        } else {
            rndPicsT = new int[]{
                    R.drawable.tabl_lvl_5_anim_1,
                    R.drawable.tabl_lvl_5_anim_2
            };
        }
        Random rnd = new Random();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // The index is 0 or 1 for the two-entry array.
            randomNumber = rnd.nextInt(rndPicsM.length);
            currentAnimRes = rndPicsM[randomNumber];
        } else {
            randomNumber = rnd.nextInt(rndPicsT.length);
            currentAnimRes = rndPicsT[randomNumber];
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                playLevel5StartAnim();
            }
        });
    }

    // Returns a value from min (inclusive) to max (exclusive)
    public int randomInRange(int min, int max) {
        // Math.random() lies in [0, 1), so the result lies in [min, max) before truncation; for
        // min 1 and max 3, a value of 0.99 gives 0.99 * 2 + 1 = 2.98, which is cast to 2, so only
        // 1 or 2 can come out.
        return (int) (Math.random() * (max - min) + min);
    }

    /**
     * Level 1 loop for scores from 0 to 139: it plays the main GIF 2 or 3 times, then one random
     * clip, then comes back here, alternating for as long as the view shows the chain.
     */
    private void playLevel1Anim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        int randomNumber;
        // randomInRange(2, 4) yields 2 or 3; for example, Math.random() = 0.6 gives 0.6 * 2 + 2 =
        // 3.2, which is cast to 3 loops.
        randomNumber = randomInRange(2, 4);

        if (!tablet) {
            currentAnimRes = R.drawable.lvl_1_anim_main;
        } else {
            currentAnimRes = R.drawable.lvl_1_anim_main_tab;
        }

        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        // The main clip repeats randomNumber times before the drawable reports its final
        // completion.
        gifDrawable.setLoopCount(randomNumber);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // onAnimationCompleted fires after each loop; only the last one, which is
                // loopNumber 2 when the count is 3, stops the drawable and hands over.
                if (loopNumber + 1 == randomNumber) {
                    gifDrawable.stop();
                    playLevel1RandomAnim();
                    // Detached after the handover, so this drawable cannot start a second random
                    // clip.
                    gifDrawable.removeAnimationListener(this);
                }
            }
        });
    }

    /**
     * Picks one of two level 1 clips at random, plays it once, and returns to playLevel1Anim, so
     * level 1 alternates between the main clip and one random clip.
     */
    private void playLevel1RandomAnim() {
        GifImageView headImage = this.findViewById(R.id.img_head1);

        int[] rndPicsM = new int[0];
        int[] rndPicsT = new int[0];
        int randomNumber;

        if (!getResources().getBoolean(R.bool.isTablet)) {
            rndPicsM = new int[]{
                    R.drawable.lvl_1_anim_3,
                    R.drawable.lvl_1_anim_2
            };
        } else {
            rndPicsT = new int[]{
                    R.drawable.lvl_1_anim_3_tab,
                    R.drawable.lvl_1_anim_2_tab
            };
        }

        Random rnd = new Random();
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // nextInt(2) gives index 0 or 1.
            randomNumber = rnd.nextInt(rndPicsM.length);
            currentAnimRes = rndPicsM[randomNumber];
        } else {
            randomNumber = rnd.nextInt(rndPicsT.length);
            currentAnimRes = rndPicsT[randomNumber];
        }

        headImage.setImageResource(0);
        headImage.setImageResource(currentAnimRes);

        final GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
        gifDrawable.setLoopCount(1);

        gifDrawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                if (loopNumber + 1 == 1) {
                    gifDrawable.stop();
                }
                // Returning to playLevel1Anim draws a fresh loop count of 2 or 3 for the next
                // pass.
                playLevel1Anim();
            }
        });
    }

    /**
     * Back never leaves this screen directly; it always opens the exit confirmation instead of
     * calling super.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Receives the outcome of every launched purchase flow. The response codes are the billing
     * library's constants: 0 is OK, 1 is user cancelled, and 7 is item already owned; any other
     * code shows the generic not-supported toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result,
                  @Nullable List<Purchase> purchases) {
        // The purchases list is nullable even on success, so the loop runs only when code 0 comes
        // with a non-null list.
        if (result.getResponseCode() == 0
                && purchases != null) {
            for (final Purchase purchase : purchases) {
                // Each purchase is acknowledged; the billing library refunds purchases that stay
                // unacknowledged for a few days.
                acknowledgePurchase(purchase.getPurchaseToken());
                // The toast is posted through runOnUiThread, so it is shown on the main thread
                // whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainChooserActivity.this, R.string.thanks_for_your_support, Toast.LENGTH_LONG).show();
                    }
                });
                // Runs once per purchase in the list; repeated unlocks only hide the same views
                // again and rewrite the same preference value.
                handlePurchaseSuccess();
            }
        } else if (result.getResponseCode() == 1) {
            // The user canceled the purchase flow
        } else if (result.getResponseCode() == 7) {
            // For an already-owned item this branch shows only a toast and a log line; the actual
            // unlock for owned items comes from the purchase queries in onCreate, onResume and
            // checkExistingPurchases.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainChooserActivity.this, "Item Already Purchased", Toast.LENGTH_LONG).show();
                }
            });
            Log.e("TAG", "Item Already Purchased ${purchases?.size}");
        } else {
            Toast.makeText(this, "Payments are NOT SUPPORTED in your Google Play account", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds acknowledgement parameters from the purchase token and sends them asynchronously;
     * billingClient must already exist, which startBillingConnection in onCreate ensures before
     * any purchase flow can be launched.
     */
    private void acknowledgePurchase(String purchaseToken) {
        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                result.getResponseCode(); // Acknowledge purchase response code
                result.getDebugMessage(); // Acknowledge purchase result message
            }
        });
    }

    /**
     * The single place that grants premium after a fresh purchase; it only delegates to
     * unlockGoldVersion.
     */
    private void handlePurchaseSuccess() {
        unlockGoldVersion();
    }


    /**
     * Sets up views and dialogs, starts the billing connection, counts launches, resolves premium
     * status from existing purchases, shows ads to users without premium, and wires every
     * navigation card. The order matters: billingClient is created before the first
     * queryPurchasesAsync call.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        totalScoreText = findViewById(R.id.totalscoretxt);
        levelText = findViewById(R.id.tv_level_child);
        adContainer = findViewById(R.id.madViewContainer);

        // A placeholder; showPremiumDialog replaces it with a styled dialog before showing it.
        premiumDialog = new Dialog(this);
        premiumDialog.setCancelable(true);

        // Not cancelable, so Back and outside touches cannot dismiss the exit dialog; only its Yes
        // and No buttons close it.
        exitDialog = new Dialog(this);
        exitDialog.setCancelable(false);

        lineBreaker = findViewById(R.id.line_breaker);

        // Any exception from the call below is printed and swallowed, so onCreate carries on.
        try {
            b5.a_2.c(this);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }

        appContext = getApplicationContext();

        // The full product list: the in-app items and subscriptions together, including the two
        // present-price entries whose prices showPremiumDialog reads.
        skuList.add("gold_version");
        skuList.add("buy_meal");
        skuList.add("premium_vers");
        skuList.add("pro_vers_subscribtion_half_year");
        skuList.add("pro_vers_subscribtion_yearly");
        skuList.add("present_inmonth_half_yearly_price");
        skuList.add("present_inmonth_yearly_price");

        // Must come before the queryPurchasesAsync call further down, which dereferences
        // billingClient.
        startBillingConnection();

        // Share Button Click
        findViewById(R.id.ic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        // Settings Button Click
        findViewById(R.id.ic_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainChooserActivity.this, SettingsActivityNew.class);
                startActivity(intent);
            }
        });

        // This editor collects the pricing theme and the launch count, and is applied once after
        // both are set.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();

        // Read once here to decide on the ad banner below; "defaultStringIfNothingFound" is
        // returned when the key has never been written, and it counts as not premium.
        final String goldVerIf = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

        adView = findViewById(R.id.madView);

        // A missing value reads as 0, which marks the very first launch.
        int timesOpened = prefs.getInt("times_app_launched", 0);

        // ThemeChooserActivity is started on top of this screen whenever the firstTime preference
        // is still true; this screen does not change that flag itself.
        if (prefs.getBoolean("firstTime", true)) {
            startActivity(new Intent(this, ThemeChooserActivity.class));
        }

        // The pricing theme is drawn only on the first launch, when the count is 0 before
        // incrementing: nextInt(3) + 1 gives 1, 2 or 3, and only 1 turns on the black theme, so
        // about one install in three sees the dark pricing layouts. Later launches keep the stored
        // choice.
        if (timesOpened == 0) {
            Random rand = new Random();
            int pricingThemeInt = rand.nextInt((3 - 1) + 1) + 1;
            if (pricingThemeInt == 1) {
                editor.putBoolean("pricing_theme_black", true);
            } else {
                editor.putBoolean("pricing_theme_black", false);
            }
        }

        // The increment and the theme choice are written together by the single apply below, which
        // saves asynchronously.
        timesOpened++;

        editor.putInt("times_app_launched", timesOpened);
        editor.apply();

        // Reset before the queries, whose callbacks set it again once purchases are known.
        goldPurchased = false;

        // Subscriptions are checked first. An empty list makes get(0) throw, and the catch falls
        // back to the one-time purchases. Each matching path stores GoldVersion and unlocks; only
        // the in-app path can store NotGoldVersion.
        billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                try {
                    // Only the first purchase of each type is examined; later entries in the list
                    // are not looked at.
                    Purchase purchase = purchases.get(0);
                    prefs = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this);
                    SharedPreferences.Editor editor = prefs.edit();

                    // Any of the three subscription ids leads to the same result: GoldVersion is
                    // stored, goldPurchased is set, and the views are unlocked.
                    if (purchase.getSkus().contains("premium_vers")) {
                        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                        editor.apply();
                        goldPurchased = true;
                        unlockGoldVersion();
                    } else if (purchase.getSkus().contains("pro_vers_subscribtion_yearly")) {
                        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                        editor.apply();
                        goldPurchased = true;
                        unlockGoldVersion();
                    } else if (purchase.getSkus().contains("pro_vers_subscribtion_half_year")) {
                        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                        editor.apply();
                        goldPurchased = true;
                        unlockGoldVersion();
                    } else {
                        // A subscription with some other product id also falls back to the in-app
                        // check.
                        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                                try {
                                    Purchase purchase = purchases.get(0);
                                    prefs = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this);
                                    SharedPreferences.Editor editor = prefs.edit();

                                    // Either one-time product counts as premium.
                                    if(purchase.getSkus().contains("gold_version") || purchase.getSkus().contains("buy_meal")) {
                                        Log.e("Billing ", "Okay");
                                        editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                                        editor.apply();
                                        goldPurchased = true;
                                        unlockGoldVersion();
                                    } else {
                                        // This writes NotGoldVersion only when an in-app purchase
                                        // exists and it is neither of the two ids; an empty list
                                        // throws into the empty catch and leaves the stored value
                                        // as it was.
                                        editor.putString(getString(R.string.checkifgoldversion), "NotGoldVersion");
                                        editor.apply();
                                        goldPurchased = false;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached when the subscription list is empty or reading it failed; this is
                    // the same in-app check as in the else branch above.
                    billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                            try {
                                Purchase purchase = purchases.get(0);
                                prefs = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this);
                                SharedPreferences.Editor editor = prefs.edit();

                                if(purchase.getSkus().contains("gold_version") || purchase.getSkus().contains("buy_meal")) {
                                    Log.e("Billing ", "Okay");
                                    editor.putString(getString(R.string.checkifgoldversion), "GoldVersion");
                                    editor.apply();
                                    goldPurchased = true;
                                    unlockGoldVersion();
                                } else {
                                    editor.putString(getString(R.string.checkifgoldversion), "NotGoldVersion");
                                    editor.apply();
                                    goldPurchased = false;
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });

        // The gold icon opens the premium dialog for users without premium, and only confirms
        // premium for users who have it.
        findViewById(R.id.ic_gold).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Re-read at click time rather than reusing the onCreate value, so an unlock that
                // happened after creation is seen.
                final String goldVerIf = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

                if (!goldVerIf.equals("GoldVersion")) {
                    // The 50 ms delay runs the readiness check after the click has been handled.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (billingReady) {
                                showPremiumDialog();
                            } else {
                                // When billing is not ready yet, the user gets a wait toast and
                                // the dialog still opens 700 ms later, whether or not billing has
                                // become ready by then.
                                Toast.makeText(MainChooserActivity.this, R.string.please_wait_toast, Toast.LENGTH_LONG).show();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        showPremiumDialog();
                                    }
                                }, 700);
                            }
                        }
                    }, 50);
                } else {
                    Toast.makeText(MainChooserActivity.this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }
            }
        });

        // The banner is loaded only when the stored value at creation is not GoldVersion; a later
        // unlockGoldVersion hides it along with its container.
        if (!goldVerIf.equals("GoldVersion")) {
            adView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            // Each load failure immediately issues a fresh request from inside the listener.
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                }
            });

        } else {
            // Users with premium never request an ad, and the gold icon is hidden.
            adView.setVisibility(View.GONE);
            findViewById(R.id.ic_gold).setVisibility(View.GONE);
        }

        // Each destination has two triggers, the card itself and its start button, which run the
        // same press animation and the same delayed navigation.
        final ConstraintLayout wordsCard = findViewById(R.id.ly_words);
        // On Words Card Click
        wordsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The card shrinks for 100 ms and then springs back, while the 700 ms delay lets
                // the press animation play before the next screen opens.
                animateClickConstraint(wordsCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, WordsLearningActivity.class);
                        MainChooserActivity.this.startActivity(intent);
                        // finish() takes this activity off the back stack once the next one has
                        // been started.
                        finish();
                    }
                }, 700);
            }
        });

        // The start button animates the whole words card, not itself, so both triggers look
        // identical.
        Button wordsStartButton = findViewById(R.id.btn_submit);
        wordsStartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                animateClickConstraint(wordsCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, WordsLearningActivity.class);
                        MainChooserActivity.this.startActivity(intent);
                        finish();
                    }
                }, 700);
            }
        });

        // Same pattern as the words card, leading to QuizPreActivity.
        final ConstraintLayout quizCard = findViewById(R.id.ly_quizz);
        // On Quiz Card Click
        quizCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                animateClickConstraint(quizCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, QuizPreActivity.class);
                        MainChooserActivity.this.startActivity(intent);
                        finish();
                    }
                }, 700);
            }
        });

        Button quizStartButton = findViewById(R.id.quiz_start);
        quizStartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                animateClickConstraint(quizCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, QuizPreActivity.class);
                        MainChooserActivity.this.startActivity(intent);
                        finish();
                    }
                }, 700);
            }
        });

        // flashStart is looked up as a plain View, since it only needs a click listener.
        final View flashStart = findViewById(R.id.flashcards_start);
        final ConstraintLayout cardsCard = findViewById(R.id.ly_cards);
        // On Flash Cards Click
        cardsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                animateClickConstraint(cardsCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, FlashCardsPreActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 700);
            }
        });

        flashStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                animateClickConstraint(cardsCard);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(MainChooserActivity.this, FlashCardsPreActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 700);
            }
        });

        // The private lesson card is made visible and wired only when the
        // is_private_lesson_available resource is true; otherwise it keeps the visibility set in
        // the layout and has no listeners.
        if (getResources().getBoolean(R.bool.is_private_lesson_available)) {
            final ConstraintLayout privateCard = findViewById(R.id.ly_private_lesson);
            privateCard.setVisibility(View.VISIBLE);

            // On Private Lesson Card Click
            privateCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClickConstraint(privateCard);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Connectivity is checked inside the delayed runnable, at the moment
                            // of navigation; without a connection the user stays here and sees a
                            // toast.
                            if (isNetworkAvailable(MainChooserActivity.this)){
                                Intent intent = new Intent(MainChooserActivity.this, PrivateLessonActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(MainChooserActivity.this, R.string.find_place_w_internet_connnection, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 700);
                }
            });

            Button privateLessonStartButton = findViewById(R.id.private_lesson_start);
            privateLessonStartButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    animateClickConstraint(privateCard);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (isNetworkAvailable(MainChooserActivity.this)){
                                Intent intent = new Intent(MainChooserActivity.this, PrivateLessonActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(MainChooserActivity.this, R.string.find_place_w_internet_connnection, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, 700);
                }
            });
        }
    }

    /**
     * Uses the older NetworkInfo API: the result is true only when there is an active network and
     * it reports connected. With no active network, getActiveNetworkInfo gives null and the method
     * returns false. It reports link state, not whether a given server can be reached.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses the head GIF while the screen is hidden; on return, onResume starts a new chain with
     * a newly loaded GIF rather than resuming this one.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            GifImageView headImage = this.findViewById(R.id.img_head1);
            GifDrawable gifDrawable = (GifDrawable) headImage.getDrawable();
            gifDrawable.pause();
        } catch (IllegalStateException ex) {
            throw new IllegalStateException("MainChooserAct Crash " + ex);
        } catch (Exception exception) {
            throw new IllegalStateException("MainChooserAct Crash " + exception);
        }
    }

    /**
     * Refreshes the score, the level text and the animation from preferences, then checks
     * purchases again so that a purchase made while the screen was away unlocks premium.
     */
    @Override
    public void onResume() {
        super.onResume();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing score reads as 0, which falls into the first band.
        totalScore = prefs.getInt((getString(R.string.saved_total_score_key)), 0);

        // Bands: 0–139 is level A, 140–2999 is B, 3000–13699 is C, 13700–20499 is D, 20500–999999
        // is E, and anything above 999999 is F with the fixed max-score text. Negative values
        // match no branch and leave the views as they were. For example, 5000 shows level C and
        // starts playLevel3StartAnim.
        if (totalScore == 0) {
            lineBreaker.setVisibility(View.VISIBLE);
            totalScoreText.setText("0");
            levelText.setText("" + getString(R.string.level_a));
            try {
                // Errors while loading the animation are swallowed, so the score and level text
                // are still shown.
                playLevel1Anim();
            } catch (Exception e) {
            }
        } else if (totalScore >= 1 && totalScore <= 139) {
            lineBreaker.setVisibility(View.VISIBLE);
            totalScoreText.setText("" + totalScore);
            levelText.setText("" + getString(R.string.level_a));
            try {
                playLevel1Anim();
            } catch (Exception e) {
            }
        } else if (totalScore >= 140 && totalScore <= 2999) {
            totalScoreText.setText("" + totalScore);
            levelText.setText("" + getString(R.string.level_b));

            // The egg-crack transition plays only once per install; later resumes in this band go
            // straight to the level 2 start clip.
            boolean isEggCracked = prefs.getBoolean("isEggCracked", false);
            try {
                if (!isEggCracked) {
                    // The flag is saved before the animation starts, so even if playing it throws,
                    // the crack is not replayed on the next resume.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("isEggCracked", true);
                    edit.apply();
                    playEggCrackAnim();
                } else {
                    playLevel2StartAnim();
                }
            } catch (Exception e) {
            }

            // This compares lastScore, which still holds the previous resume's value (0 on the
            // first resume); for example, with a previous 500 the line stays visible, and with a
            // previous 1500 it is hidden.
            if (lastScore < 999) {
                lineBreaker.setVisibility(View.VISIBLE);
            } else {
                lineBreaker.setVisibility(View.INVISIBLE);
            }
        } else if (totalScore > 999999) {
            // This branch is tested before the 3000–13699 band, but the bands do not overlap, so
            // the order does not change which branch runs.
            try {
                playLevel5StartAnim();
            } catch (Exception e) {
            }
            lineBreaker.setVisibility(View.INVISIBLE);
            // A fixed resource string replaces the number once the score passes 999999.
            totalScoreText.setText(R.string.total_score_max);
            levelText.setText("" + getString(R.string.level_f));
        } else if (totalScore >= 3000 && totalScore <= 13699) {
            lineBreaker.setVisibility(View.INVISIBLE);
            totalScoreText.setText("" + totalScore);
            levelText.setText("" + getString(R.string.level_c));
            try {
                playLevel3StartAnim();
            } catch (Exception e) {
            }
        } else if (totalScore >= 13700 && totalScore <= 20499) {
            lineBreaker.setVisibility(View.INVISIBLE);
            totalScoreText.setText("" + totalScore);
            levelText.setText("" + getString(R.string.level_d));
            try {
                playLevel4StartAnim();
            } catch (Exception e) {
            }
        } else if (totalScore >= 20500 && totalScore <= 999999) {
            lineBreaker.setVisibility(View.INVISIBLE);
            totalScoreText.setText("" + totalScore);
            levelText.setText("" + getString(R.string.level_e));
            try {
                playLevel5StartAnim();
            } catch (Exception e) {
            }
        }

        // Scores above 40000 or below 0 leave the last score untouched
        if (totalScore >= 0 && totalScore <= 40000) {
            // For example, a resume at 500 followed by one at 45000 leaves lastScore at 500.
            lastScore = totalScore;
        }

        try {
            // Runs only while premium is not stored; each of the three queries below can only
            // unlock, and none of them writes NotGoldVersion.
            final String goldVerIf = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

            if (!goldVerIf.equals("GoldVersion")) {

                // The three queries run asynchronously and independently; whichever finds a
                // matching first purchase unlocks, and an empty list throws into an empty catch.
                billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        try {
                            Purchase purchase = purchases.get(0);

                            if (purchase.getSkus().contains("gold_version") || purchase.getSkus().contains("buy_meal")) {
                                unlockGoldVersion();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        try {
                            Purchase purchase = purchases.get(0);

                            if (purchase.getSkus().contains("premium_vers")) {
                                unlockGoldVersion();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                // A separate subscription query for the yearly plan; the half-year plan is checked
                // in checkExistingPurchases, which runs right after.
                billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                        try {
                            Purchase purchase = purchases.get(0);

                            if (purchase.getSkus().contains("pro_vers_subscribtion_yearly")) {
                                unlockGoldVersion();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }
        } catch (Exception e) {
        }

        adRequest = new AdRequest.Builder()
                .build();

        // Runs on every resume, so the purchase queries above are repeated by
        // checkExistingPurchases with the half-year plan included.
        checkExistingPurchases();
    }

    /**
     * Re-checks one-time purchases and subscriptions when premium is not stored, unlocking on any
     * premium id and clearing adRequired when a match is found or a lookup fails.
     */
    public void checkExistingPurchases() {
        final String goldVerIf = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");
        // Reset before the queries start; their callbacks may clear it later.
        adRequired = true;
        if(!goldVerIf.equals("GoldVersion")) {

            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                    try {
                        Purchase purchase = purchases.get(0);


                        if(purchase.getSkus().contains("gold_version") || purchase.getSkus().contains("buy_meal")) {
                            unlockGoldVersion();
                            adRequired = false;
                        }
                    } catch (Exception e) {
                        // An empty purchase list makes get(0) throw, and that path also clears
                        // adRequired.
                        adRequired = false;
                    }
                }
            });

            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                    try {
                        Purchase purchase = purchases.get(0);


                        if(purchase.getSkus().contains("premium_vers")) {
                            unlockGoldVersion();
                            adRequired = false;
                        }
                    } catch (Exception e) {
                        adRequired = false;
                    }
                }
            });

            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> purchases) {
                    try {
                        Purchase purchase = purchases.get(0);


                        // This query accepts both the yearly and the half-year subscription ids.
                        if(purchase.getSkus().contains("pro_vers_subscribtion_yearly") || purchase.getSkus().contains("pro_vers_subscribtion_half_year")) {
                            unlockGoldVersion();
                            adRequired = false;
                        }
                    } catch (Exception e) {
                        adRequired = false;
                    }
                }
            });

            // The queries above are asynchronous, so this test reads adRequired as it stands right
            // after they have been started.
            if (adRequired) {
                adRequest = new AdRequest.Builder()
                        .build();
            }
        }
    }

    /**
     * Grants premium on screen and in storage: it hides the gold icon, the ad container and the
     * banner, sets the static flag, and stores GoldVersion. Calling it again only repeats the same
     * writes.
     */
    private void unlockGoldVersion() {
        View goldverlogo = findViewById(R.id.ic_gold);
        goldverlogo.setVisibility(View.GONE);

        adContainer.setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
        goldUnlocked = true; // Flag to check if gold unlocked or not

        // Storing GoldVersion makes onCreate skip the banner and makes the gold button show the
        // have-premium toast instead of the dialog.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(getString(R.string.checkifgoldversion), "GoldVersion");
        edit.apply();
    }

    /**
     * Called when billing setup succeeds; its visible effect is to mark billing as ready, and it
     * also requests details for all seven product ids.
     */
    private void querySkuDetails() {
        if (billingClient.isReady()) {
            // billingReady is set as soon as the client reports ready, before the details arrive.
            billingReady = true;
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .build();

            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                              List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                        for (Object skuDetailsObject : skuDetailsList) {
                            final SkuDetails skuDetails = (SkuDetails) skuDetailsObject;
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the alternative plans, six months and yearly, in a bottom sheet whose dark or bright
     * layout follows the pricing_theme_black preference drawn on the first launch.
     */
    private void showPricingSheet() {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean reverseThemeOn = sharedPrefs.getBoolean("pricing_theme_black", false);
        if (reverseThemeOn) {
            dialog.setContentView(R.layout.bottom_sheet_price_dark_dialog);
        } else  {
            dialog.setContentView(R.layout.bottom_sheet_price_bright_dialog);
        }

        yearlyPriceText = dialog.findViewById(R.id.txt_price_yearly);
        halfYearPriceText = dialog.findViewById(R.id.txt_six_months_monthly);

        // These prices come from the fields filled by showPremiumDialog's details query, and they
        // are still null if that query has not returned yet.
        yearlyPriceText.setText(yearlyPrice);
        halfYearPriceText.setText(halfYearPrice);

        sixMonthsPlanButton = dialog.findViewById(R.id.six_months_plan_btn_rl);
        // Null-checked, so a sheet layout without this button still opens.
        if (sixMonthsPlanButton != null) {
            sixMonthsPlanButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Clicks made while billing is not ready do nothing.
                    if (billingClient.isReady()) {
                        Log.e("inapp", "step1");
                        animateClickView(sixMonthsPlanButton);
                        // The 300 ms delay lets the press animation show before the billing sheet
                        // appears.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // All seven ids are queried as subscriptions; only ids that exist
                                // as subscriptions come back, and the loop launches the flow for
                                // the half-year id alone.
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuList)
                                        .setType("subs")
                                        .build();
                                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                  @Nullable List<SkuDetails> skuDetailsList) {
                                        // Process the result.
                                        if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_half_year")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams billingFlowParams = BillingFlowParams
                                                            .newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    // The outcome of this flow arrives in
                                                    // onPurchasesUpdated through the listener set in
                                                    // startBillingConnection.
                                                    billingClient.launchBillingFlow(MainChooserActivity.this, billingFlowParams);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);
                    }
                }
            });
        }

        yearlyPlanButton = dialog.findViewById(R.id.yearly_plan_btn_rl);
        if (yearlyPlanButton != null) {
            yearlyPlanButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (billingClient.isReady()) {
                        animateClickView(yearlyPlanButton);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Log.e("inapp", "step1");
                                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                        .setSkusList(skuList)
                                        .setType("subs")
                                        .build();
                                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                  @Nullable List<SkuDetails> skuDetailsList) {
                                        // Process the result.
                                        if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                            for (SkuDetails skuDetails : skuDetailsList) {
                                                Log.e("inapp", "step2");
                                                // Same flow as the six-month button, but matching
                                                // the yearly subscription id.
                                                if (skuDetails.getSku().equals("pro_vers_subscribtion_yearly")) {
                                                    Log.e("inapp", "step3");
                                                    BillingFlowParams billingFlowParams = BillingFlowParams
                                                            .newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    billingClient.launchBillingFlow(MainChooserActivity.this, billingFlowParams);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }, 300);
                    }
                }
            });
        }

        // This text is written into premiumDialog, which is already on screen behind the sheet,
        // not into the sheet itself.
        TextView justForAmouth = premiumDialog.findViewById(R.id.just_for_amouth);
        String justForAmouthString = getString(R.string.only)+" "+monthlyPrice+" "+getString(R.string.a_month);
        justForAmouth.setText(justForAmouthString);

        dialog.show();
    }

    /**
     * Fetches subscription prices, then builds and shows the full-screen premium dialog 400 ms
     * later. Its monthly button buys premium_vers, and its other-plans button opens
     * showPricingSheet. If prices are still missing a second later, it queries them again and
     * rewrites the monthly text.
     */
    private void showPremiumDialog() {
        try {
            final String goldVerIf = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound");

            if (!goldVerIf.equals("GoldVersion")) {
                // This five-id list exists only inside this block; the runnables further down see
                // the seven-id field instead.
                List<String> skuList = new ArrayList<>();
                skuList.add("premium_vers");
                skuList.add("pro_vers_subscribtion_half_year");
                skuList.add("pro_vers_subscribtion_yearly");
                skuList.add("present_inmonth_half_yearly_price");
                skuList.add("present_inmonth_yearly_price");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType("subs");
                billingClient.querySkuDetailsAsync(
                        params.build(),
                        new SkuDetailsResponseListener() {
                            // Prices are read purely by list position: entries 0 to 4 become the
                            // monthly, half-year, yearly and two present prices, in that order. A
                            // list shorter than five throws IndexOutOfBoundsException inside this
                            // callback.
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult result,
                                          @Nullable List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                SkuDetails skuDetailsMonthly = skuDetailsList.get(0);
                                SkuDetails skuDetailsHalfYearly = skuDetailsList.get(1);
                                SkuDetails skuDetailsYearly = skuDetailsList.get(2);
                                SkuDetails skuDetailsPresentHalfYearly = skuDetailsList.get(3);
                                SkuDetails skuDetailsPresentYearly = skuDetailsList.get(4);
                                monthlyPrice = skuDetailsMonthly.getPrice();
                                halfYearPrice = skuDetailsHalfYearly.getPrice();
                                yearlyPrice = skuDetailsYearly.getPrice();
                                presentHalfYearPrice = skuDetailsPresentHalfYearly.getPrice();
                                presentYearlyPrice = skuDetailsPresentYearly.getPrice();
                            }
                        });
            } else {
                try {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.have_premium), Toast.LENGTH_LONG);
                    // On newer Android versions toast.getView() returns null for plain text
                    // toasts, which throws here and falls back to the plain toast in the catch.
                    View view = toast.getView();
                    view.setBackgroundResource(R.drawable.toast_background_colored);
                    TextView text = view.findViewById(android.R.id.message);

                    text.setTextColor(getResources().getColor(R.color.colorWhite));
                    toast.show();
                } catch (Exception exception) {
                    Toast.makeText(MainChooserActivity.this, R.string.have_premium, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // This block runs after both branches above, so the dialog is built and shown even when
        // GoldVersion is stored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // From API 21 the custom SwipeDialog style is used; older versions get the
                // platform's translucent no-title theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    premiumDialog = new Dialog(MainChooserActivity.this, R.style.SwipeDialog);
                } else {
                    premiumDialog = new Dialog(MainChooserActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                }

                premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(MainChooserActivity.this);
                boolean reverseThemeOn = sharedPrefs.getBoolean("pricing_theme_black", false);
                if (reverseThemeOn) {
                    premiumDialog.setContentView(R.layout.dialog_premium_black);

                    // On API 21 and above, the status bar is tinted to match the dark layout.
                    if (Build.VERSION.SDK_INT >= 21) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.color_black));
                    }
                } else  {
                    premiumDialog.setContentView(R.layout.dialog_premium);

                    if (Build.VERSION.SDK_INT >= 21) {
                        premiumDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        premiumDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    }
                }

                // The dialog is centered and stretched to fill the screen, with blur turned off
                // and, below, a transparent window background so only the layout's own drawing is
                // seen.
                Window window = premiumDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                window.setAttributes(wlp);
                premiumDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                closePopupText = (TextView) premiumDialog.findViewById(R.id.close_popup);
                monthlyPlanButton = premiumDialog.findViewById(R.id.monthly_plan_btn_rl);

                TextView justForAmouth = premiumDialog.findViewById(R.id.just_for_amouth);
                // Uses whatever monthlyPrice holds after 400 ms; the 1000 ms check below rewrites
                // this text after a fresh query if prices are still missing.
                String justForAmouthString = getString(R.string.only) + " " + monthlyPrice + " " + getString(R.string.a_month);
                justForAmouth.setText(justForAmouthString);

                closePopupText.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View createCircleView2) {
                        // cancel() closes the dialog; it is rebuilt from scratch on the next
                        // showPremiumDialog call.
                        premiumDialog.cancel();
                    }
                });

                // The monthly plan launches the purchase flow for the premium_vers subscription.
                monthlyPlanButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (billingClient.isReady()) {
                            animateClickView(monthlyPlanButton);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("inapp", "step1");
                                    // skuList here is the field with all seven ids, because the
                                    // local five-id list is out of scope inside this runnable.
                                    SkuDetailsParams params = SkuDetailsParams.newBuilder()
                                            .setSkusList(skuList)
                                            .setType("subs")
                                            .build();
                                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                      @Nullable List<SkuDetails> skuDetailsList) {
                                            // Process the result.
                                            if (billingResult.getResponseCode() == 0 && !skuDetailsList.isEmpty()) {
                                                for (SkuDetails skuDetails : skuDetailsList) {
                                                    Log.e("inapp", "step2");
                                                    // Only premium_vers starts a flow; the other
                                                    // returned subscriptions are skipped.
                                                    if (skuDetails.getSku().equals("premium_vers")) {
                                                        Log.e("inapp", "step3");
                                                        BillingFlowParams billingFlowParams = BillingFlowParams
                                                                .newBuilder()
                                                                .setSkuDetails(skuDetails)
                                                                .build();
                                                        billingClient.launchBillingFlow(MainChooserActivity.this, billingFlowParams);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }
                    }
                });

                Button seeOtherPlansButton = premiumDialog.findViewById(R.id.see_other_plans);
                seeOtherPlansButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Opens the plan sheet on top of the premium dialog, which stays open
                        // underneath.
                        showPricingSheet();
                    }
                });

                premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                boolean cantLoadPrices = false;
                if (yearlyPrice != null) {
                    cantLoadPrices = !(yearlyPrice.length() >= 10 & yearlyPrice.length() < 12);
                    if (yearlyPrice.length() < 10) {
                        cantLoadPrices = true;
                    } else if (!(yearlyPrice.length() >= 12)) {
                        cantLoadPrices = true;
                    }
                }

                // The dialog is shown 100 ms after it is built, which is 500 ms after the original
                // call.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        premiumDialog.show();
                    }
                }, 100);

                // One second after the dialog is built, the prices are fetched again if they are
                // still missing, and the monthly text in the open dialog is refreshed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The conditions are evaluated left to right with ||, so a null
                        // yearlyPrice triggers the refetch before monthlyPrice is touched.
                        if (yearlyPrice == null || yearlyPrice.equals("") || yearlyPrice.isEmpty() || monthlyPrice.equals("") || monthlyPrice.isEmpty()) {
                            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                            // This refetch uses the seven-id field, so the positions 0 to 4 read
                            // in the callback refer to that result's order.
                            params.setSkusList(skuList).setType("subs");
                            billingClient.querySkuDetailsAsync(
                                    params.build(),
                                    new SkuDetailsResponseListener() {
                                        @Override
                                        public void onSkuDetailsResponse(@NonNull BillingResult result,
                                                      @Nullable List<SkuDetails> skuDetailsList) {
                                            // Process the result.
                                            SkuDetails skuDetailsMonthly = skuDetailsList.get(0);
                                            SkuDetails skuDetailsHalfYearly = skuDetailsList.get(1);
                                            SkuDetails skuDetailsYearly = skuDetailsList.get(2);
                                            SkuDetails skuDetailsPresentHalfYearly = skuDetailsList.get(3);
                                            SkuDetails skuDetailsPresentYearly = skuDetailsList.get(4);
                                            monthlyPrice = skuDetailsMonthly.getPrice();
                                            halfYearPrice = skuDetailsHalfYearly.getPrice();
                                            yearlyPrice = skuDetailsYearly.getPrice();
                                            presentHalfYearPrice = skuDetailsPresentHalfYearly.getPrice();
                                            presentYearlyPrice = skuDetailsPresentYearly.getPrice();
                                            // Writes into the dialog built above, replacing the
                                            // text set when it was created.
                                            TextView justForAmouth = premiumDialog.findViewById(R.id.just_for_amouth);
                                            String justForAmouthString = getString(R.string.only)+" "+monthlyPrice+" "+getString(R.string.a_month);
                                            justForAmouth.setText(justForAmouthString);
                                        }
                                    });
                        }
                    }
                }, 1000);
            }
        }, 400);
    }

    /**
     * Builds and shows the exit confirmation each time Back is pressed: No closes it, and Yes
     * sends the user to the home screen and ends the process. Any failure while building it is
     * swallowed, so Back then does nothing.
     */
    private void showExitDialog(){
        try{
            // The content view and both listeners are set again on every call to the same Dialog
            // instance.
            exitDialog.setContentView(R.layout.dialog_exit_app);
            Button exitYesButton = exitDialog.findViewById(R.id.bt_app_yes);
            Button exitNoButton = exitDialog.findViewById(R.id.bt_app_no);

            exitNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.cancel();
                }
            });
            exitYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitDialog.cancel();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The home intent is started first, then System.exit(1) ends the whole
                    // process, so no further lifecycle callbacks of this activity run.
                    System.exit(1);
                }
            });
            // A transparent window background, so only the dialog layout's own shape is visible.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.show();
        }
        catch(Exception e){
        }
    }

    /**
     * Shows a styled toast, then opens the system share chooser with the app's store listing as
     * plain text.
     */
    private void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own task entry in Recents.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hey_there_please_share_app));
        // The shared text is the store listing address for this package.
        String shareLink = "https://play.google.com/store/apps/details?id=com.selneto.enigmexlangus.spanishbasicstudy";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);

        try {
            // As in showPremiumDialog, a null view from getView() on newer Android versions throws
            // and drops to the plain toast in the catch.
            Toast toast = Toast.makeText(getApplicationContext(), R.string.share_theappwithfriends, Toast.LENGTH_LONG);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.toast_background_colored);
            TextView text = view.findViewById(android.R.id.message);
            text.setTextColor(getResources().getColor(R.color.colorWhite));
            toast.show();
        } catch (Exception exception) {
            try {
                Toast.makeText(this, R.string.share_theappwithfriends, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(MainChooserActivity.this, R.string.share_theappwithfriends, Toast.LENGTH_LONG).show();
            }
        }

        // The chooser lets the user pick which app receives the text; the subject and text extras
        // are passed through to it.
        startActivity(Intent.createChooser(sendIntent, "Share link!"));
    }

    /**
     * Shrinks the card to 70 percent over 100 ms, then scales it back to full size with the
     * animator's default duration; the click handlers wait 700 ms, so this finishes before
     * navigation.
     */
    private void animateClickConstraint(final ConstraintLayout view) {
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f);
                    }
                });
    }

    /**
     * Same press effect for any View; it is used for the plan buttons inside the dialogs.
     */
    private void animateClickView(final View view) {
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f);
                    }
                });
    }

    /**
     * Creates the billing client with this activity as the purchase listener and starts
     * connecting. It must be called in onCreate before any other billingClient use, since every
     * query and flow dereferences the field.
     */
    private void startBillingConnection() {
        billingClient = BillingClient
                .newBuilder(MainChooserActivity.this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                        // Only response code 0 (OK) moves on to querySkuDetails; a failed setup
                        // leaves billingReady false.
                        if (billingResult.getResponseCode() == 0)
                            querySkuDetails();
                    }

                    // Nothing is done on disconnect; billingReady keeps its last value and no
                    // reconnection is attempted here.
                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
    }
}
