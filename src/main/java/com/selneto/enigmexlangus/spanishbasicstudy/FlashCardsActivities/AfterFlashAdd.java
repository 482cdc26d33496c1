/*
 * Shows a screen after a flashcard session and loads an interstitial ad in onCreate when the
 * stored version preference is not "GoldVersion". Each resume then shows that ad four seconds
 * later. The interstitialAd field is shared: the load callback fills it, and the delayed task on
 * the UI thread shows it and clears it once it is on screen. Loading happens only in onCreate, so
 * a later resume finds the field empty and only logs that no ad is ready. A stored if_seen_ad_hs
 * flag instead makes the next resume clear the flag and open MainChooserActivity.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AfterFlashAdd extends AppCompatActivity {
	Context appContext;

	String userCountry;
	String userLanguage;
	private InterstitialAd interstitialAd;
	public String checkGoldVersion;
	private int screenHeight;
	private int screenWidth;
	private static Boolean debugFlag = false;
	private int retryCount = 0;
	private SharedPreferences prefs;




	/**
	 * Reads the preference again rather than using the checkGoldVersion field. A missing value
	 * falls back to a placeholder that never equals "GoldVersion", so ads are scheduled by
	 * default.
	 */
	public void showAdIfNotGold(){
		SharedPreferences advertiseCheck = PreferenceManager.getDefaultSharedPreferences(this);
		String checkGoldVersion = advertiseCheck.getString(getString(R.string.checkifgoldversion),"defaultStringIfNothingFound");
		if(!checkGoldVersion.equals("GoldVersion")){
			scheduleInterstitial();
		}
	}

	/**
	 * Does nothing below API 21 (Lollipop). Otherwise a one-shot executor waits four seconds and
	 * then hands the work to the UI thread, where the ad is shown over this activity.
	 */
	public void scheduleInterstitial(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();


			executor.schedule(new Runnable() {
				@Override
				public void run() {
					Log.i("Go advertise","world");
					AfterFlashAdd.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (interstitialAd != null) {
								interstitialAd.show(AfterFlashAdd.this);
								// The callback is attached after show. onAdShowedFullScreenContent
								// clears the field, so the same ad object is not shown a second
								// time.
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

			}

					, 4, TimeUnit.SECONDS);
			// The task is already scheduled, so shutdown still lets it run once and then ends the
			// executor thread; no further tasks are accepted.
			executor.shutdown();



		}


	}


	@Override
	public void onBackPressed(){
		// Back always starts MainChooserActivity. This activity is not finished here, so it stays
		// in the back stack.
		Intent intent = new Intent(this,MainChooserActivity.class);
				startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.after_flashcards);

		appContext = getApplicationContext();

		screenHeight = getResources().getDisplayMetrics().heightPixels;
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		userCountry = prefs.getString("usercountry", "");
		userLanguage = prefs.getString("userlanguage", "");

		SharedPreferences advertiseCheck = PreferenceManager.getDefaultSharedPreferences(this);

		checkGoldVersion = advertiseCheck.getString(getString(R.string.checkifgoldversion),
				"defaultStringIfNothingFound");

		if (!checkGoldVersion.equals("GoldVersion")) {

			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							Log.i("AfterFlashAdd", loadAdError.getMessage());
							interstitialAd = null;
						}
						
						@Override
						public void onAdLoaded(InterstitialAd ad) {
							interstitialAd = ad;
							Log.i("AfterFlashAdd", "onAdLoaded");
						}
					});
		}

	}

	@Override
	public void onResume(){
		super.onResume();

		try {
			getSupportActionBar();
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// if_seen_ad_hs defaults to false, so when the flag is absent every resume takes the
			// ad path.
			boolean seenAdStatus =  prefs.getBoolean("if_seen_ad_hs", false);
			Log.e("width+height", String.valueOf(screenWidth)+" / "
					+String.valueOf(screenHeight));

			if (seenAdStatus){
				// The flag is reset before navigating, so one setting of it causes only one
				// redirect.
				SharedPreferences.Editor editSeenAdPreference = prefs.edit();
				editSeenAdPreference.putBoolean("if_seen_ad_hs", false);
				editSeenAdPreference.apply();
				Intent intent = new Intent(appContext,MainChooserActivity.class);
				startActivity(intent);
			}
			else{
				showAdIfNotGold();
			}
		}
		catch(Exception e) {

		}
	}


}
