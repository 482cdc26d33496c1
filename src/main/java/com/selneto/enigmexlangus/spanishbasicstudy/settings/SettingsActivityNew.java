/*
 * Shows the settings menu, where each row opens a screen or runs an action. A tapped row plays a
 * short shrink animation, and most actions are posted through a Handler to run 700 ms later. The
 * layout-mode rows flip the stored mode in LayoutModeChecker and swap which icon and text are
 * visible, so the screen always reflects the stored mode. The rating row appears only after the
 * app has been launched at least three times, as read from default shared preferences.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.binding.SettingsBaseBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import wordlist.LayoutModeChecker;
import util.RatingPrompt;

public class SettingsActivityNew extends AppCompatActivity implements View.OnClickListener {

    SettingsBaseBinding binding;
    public LayoutModeChecker layoutHelper;
    ImageView backButton;

    /**
     * Shrinks the view to 70% over 100 ms, then animates it back to full size.
     */
    private void animateButton(final ConstraintLayout layout) {
        layout.animate().scaleX(0.7f).scaleY(0.7f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                layout.animate().scaleX(1).scaleY(1);
            }
        });
    }

    private void showRatingPrompt() {
        RatingPrompt.show(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_new);

        layoutHelper = new LayoutModeChecker(this);
        backButton = findViewById(R.id.bt_back);

        // Exactly one icon and one text of each pair are left visible, matching the stored layout
        // mode.
        if (layoutHelper.isModernLayout()) {
            binding.imgChange.setVisibility(View.VISIBLE);
            binding.imgChange1.setVisibility(View.GONE);

            binding.modeOnText.setVisibility(View.VISIBLE);
            binding.modeOffText.setVisibility(View.GONE);
        } else if (!layoutHelper.isModernLayout()) {
            binding.imgChange1.setVisibility(View.VISIBLE);
            binding.imgChange.setVisibility(View.GONE);

            binding.modeOffText.setVisibility(View.VISIBLE);
            binding.modeOnText.setVisibility(View.GONE);
        }

        binding.imgChange.setOnClickListener(this);
        binding.imgChange1.setOnClickListener(this);
        binding.btBack.setOnClickListener(this);
        binding.lySetting2.setOnClickListener(this);
        binding.lySetting4.setOnClickListener(this);
        binding.lySetting5.setOnClickListener(this);
        binding.lySetting6.setOnClickListener(this);
        binding.lySetting3.setOnClickListener(this);
        binding.lySetting1.setOnClickListener(this);
        binding.lySetting7.setOnClickListener(this);
        binding.lySetting41.setOnClickListener(this);

        // Defaults to 0 when the key has never been written. The rating row becomes visible from
        // the third launch on.
        int numOfTime = PreferenceManager.getDefaultSharedPreferences(this).getInt("times_app_launched", 0);
        if (numOfTime >= 3) {
            binding.lySetting41.setVisibility(View.VISIBLE);
        }

        // Registered after the binding listeners, so on the view findViewById returns for bt_back
        // it replaces the earlier listener. That back button opens MainChooserActivity and
        // finishes this screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivityNew.this, MainChooserActivity.class);
                startActivity(intent);
                SettingsActivityNew.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        final Handler handler;

        switch (v.getId()) {

            // The icon shown while the modern mode is on turns that mode off and swaps to the off
            // icon and text. img_change1 does the reverse.
            case R.id.img_change:
                animateButton(binding.lySetting3);
                layoutHelper.setModernTheme(false);
                binding.imgChange.setVisibility(View.GONE);
                binding.imgChange1.setVisibility(View.VISIBLE);
                binding.modeOnText.setVisibility(View.GONE);
                binding.modeOffText.setVisibility(View.VISIBLE);
                break;
            case R.id.img_change1:
                animateButton(binding.lySetting3);
                layoutHelper.setModernTheme(true);
                binding.imgChange1.setVisibility(View.GONE);
                binding.imgChange.setVisibility(View.VISIBLE);
                binding.modeOffText.setVisibility(View.GONE);
                binding.modeOnText.setVisibility(View.VISIBLE);
                break;

            case R.id.bt_back:
                onBackPressed();
                break;
            case R.id.ly_setting1:
                animateButton(binding.lySetting1);
                // The Handler uses the main thread's looper, and the 700 ms delay lets the press
                // animation play before the next screen opens.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentSpanishLetters = new Intent(SettingsActivityNew.this, UniqueSymbols.class);
                        startActivity(intentSpanishLetters);
                    }
                }, 700);
                break;
            case R.id.ly_setting2:
                animateButton(binding.lySetting2);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentReminder = new Intent(SettingsActivityNew.this, ReminderActivity.class);
                        startActivity(intentReminder);
                    }
                }, 700);
                break;
            // Toggles from the current stored mode. Each branch returns, which ends onClick just
            // as a break would.
            case R.id.ly_setting3:
                animateButton(binding.lySetting3);
                if (layoutHelper.isModernLayout()) {
                    layoutHelper.setModernTheme(false);
                    binding.imgChange.setVisibility(View.GONE);
                    binding.imgChange1.setVisibility(View.VISIBLE);
                    binding.modeOnText.setVisibility(View.GONE);
                    binding.modeOffText.setVisibility(View.VISIBLE);
                    return;
                }
                else if (!layoutHelper.isModernLayout()) {
                    layoutHelper.setModernTheme(true);
                    binding.imgChange1.setVisibility(View.GONE);
                    binding.imgChange.setVisibility(View.VISIBLE);
                    binding.modeOffText.setVisibility(View.GONE);
                    binding.modeOnText.setVisibility(View.VISIBLE);
                    return;
                }
                break;
            case R.id.ly_setting4:
                animateButton(binding.lySetting4);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentDonate = new Intent(SettingsActivityNew.this, DonateActivity.class);
                        startActivity(intentDonate);
                    }
                }, 700);
                break;
            case R.id.ly_setting5:
                animateButton(binding.lySetting5);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RatingPrompt.sendFeedbackMail(SettingsActivityNew.this);
                    }
                }, 700);
                break;
            case R.id.ly_setting6:
                animateButton(binding.lySetting6);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the app's store page address as plain text to any app that handles
                        // ACTION_SEND, with a subject line taken from resources.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.languageapp");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hey_there_please_share_app));
                        startActivity(shareIntent);
                    }
                }, 700);
                break;
            case R.id.ly_setting7:
                animateButton(binding.lySetting7);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intentAbout = new Intent(SettingsActivityNew.this, AboutActivity.class);
                        startActivity(intentAbout);
                    }
                }, 700);
                break;
            // This row can only be tapped once onCreate has made it visible after three launches.
            case R.id.ly_setting41:
                animateButton(binding.lySetting41);
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRatingPrompt();
                    }
                }, 700);
                break;
        }
    }
}
