/*
 * Lets the user pick one of two themes and then opens TutorialActivity. Each theme has three
 * tappable views: its layout, its button and its title. All three call one choose method, which
 * records the choice through themePreferences, plays a shrink-and-return animation on that theme's
 * layout and schedules the tutorial start on delayHandler. onCreate also writes firstTime as false
 * to the default preferences as soon as the screen is created, before any choice is made.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selneto.enigmexlangus.spanishbasicstudy.tutorial.TutorialActivity;

import wordlist.LayoutModeChecker;

public class ThemeChooserActivity extends AppCompatActivity {

    private LinearLayout modernThemeLayout;
    private LinearLayout colorfulThemeLayout;
    public LayoutModeChecker themePreferences;
    TextView firstThemeTitle;
    TextView secondThemeTitle;
    Button chooseFirstButton;
    Button chooseSecondButton;

    /**
     * Created with no Looper argument while the activity is built, so it posts to the main thread.
     * It holds at most one pending tutorial start, because each choice clears it before posting.
     */
    Handler delayHandler = new Handler();

    /**
     * Scales the layout to 70% over 100 ms, then back to full size with the animator's default
     * duration. The second step waits for the first because it is chained with withEndAction.
     */
    private void animateImageForward(LinearLayout layoutToShake) {
        layoutToShake.animate().scaleX(0.7f)
                .scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                layoutToShake.animate().scaleX(1f)
                        .scaleY(1f);
            }
        });
    }

    private void chooseFirstTheme() {
        // false selects the colorful theme, matching the colorful layout animated next;
        // chooseSecondTheme passes true for the modern one.
        themePreferences.setModernTheme(false);


        animateImageForward(colorfulThemeLayout);
        // The 700 ms delay lets the shrink and spring-back finish before the tutorial opens. A start
        // still pending from an earlier tap is dropped, and none opens once this screen is finishing.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(ThemeChooserActivity.this, TutorialActivity.class);
                startActivity(intent);
            }
        }, 700);
    }

    private void chooseSecondTheme() {
        themePreferences.setModernTheme(true);
        animateImageForward(modernThemeLayout);
        // Same timing and guards as chooseFirstTheme. A second quick tap on either theme replaces
        // the pending start, so the tutorial opens once and the stored value is the last one set.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(ThemeChooserActivity.this, TutorialActivity.class);
                startActivity(intent);
            }
        }, 700);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_theme);
        themePreferences = new LayoutModeChecker(this);

        SharedPreferences theChooserPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        colorfulThemeLayout = findViewById(R.id.colorful_theme);
        modernThemeLayout = findViewById(R.id.modern_theme);

        chooseFirstButton = findViewById(R.id.choose_this_one);
        chooseSecondButton = findViewById(R.id.choose_this_two);

        firstThemeTitle = findViewById(R.id.tv_title_one_child);
        secondThemeTitle = findViewById(R.id.tv_title_two_child);

        // firstTime is cleared as soon as this screen is created, not when a theme is picked, so
        // leaving without choosing still leaves it false.
        SharedPreferences.Editor editchooser = theChooserPrefs.edit();
        editchooser.putBoolean("firstTime", false);
        editchooser.apply();

        // The layout, button and title of the first theme all call chooseFirstTheme, so tapping
        // any of them has the same effect; the second theme's three views are wired the same way
        // below.
        colorfulThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFirstTheme();
            }
        });

        chooseFirstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFirstTheme();
            }
        });

        firstThemeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFirstTheme();
            }
        });

        //second theme picked

        modernThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSecondTheme();
            }
        });

        chooseSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSecondTheme();
            }
        });

        secondThemeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSecondTheme();
            }
        });


    }
}
