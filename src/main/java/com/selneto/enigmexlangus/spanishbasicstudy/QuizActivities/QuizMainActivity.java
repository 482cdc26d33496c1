/*
 * Runs one multiple-choice quiz session. onCreate reads the saved overall score and the version
 * flag from the default shared preferences, loads the questions into QuizData and shows the first
 * one. Each answer tap goes through onClick, which plays a sound, colours the tapped view and
 * updates the counters, then after 1400 ms calls nextQuestion again. nextQuestion either shows a
 * picture or text prompt with its four choices in shuffled order, or, once every question has been
 * used, opens HighestScoreActivity with the percentage and the running total and finishes.
 * Counters for the current session live in instance fields, while the overall total lives in the
 * static MainChooserActivity.totalScore and is written back to preferences on every correct
 * answer. The back key and the three navigation icons share one dialog that asks before leaving
 * the quiz.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.QuizActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;
import com.selneto.enigmexlangus.spanishbasicstudy.WordsLearningActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.settings.SettingsActivityNew;

import java.util.ArrayList;
import java.util.Collections;

import data.QuizData;
import data.QuizStorage;

public class QuizMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the question set for this session. loadQuestions in onCreate fills it, and this must
     * happen before nextQuestion reads getQuestionCount.
     */
    private QuizData quizData = new QuizData();
    /**
     * Shows "correct/total". updateScoreText sets it once at start and again after each answer.
     */
    private TextView scoreText;
    /**
     * Shared by the back key and all navigation icons. Each caller sets the content
     * view and both button listeners again, so the "yes" target always matches the latest tap.
     */
    public Dialog quitDialog;
    /**
     * Application context, passed to QuizStorage in the gold version.
     */
    Context appContext;
    private TextView questionText;
    private ImageView questionImage;
    private TextView firstChoice;
    private TextView secondChoice;
    private TextView thirdChoice;
    private TextView fourthChoice;
    /**
     * Text of the right choice for the question on screen. nextQuestion sets it and onClick
     * compares the tapped view's text with it, so the right view is found by text, not by
     * position.
     */
    private String correctAnswer;
    /**
     * Shows "/count" next to the question number label.
     */
    private TextView totalText;
    /**
     * Label whose digits onClick parses and advances by one after each answer, stopping at 20.
     */
    private TextView questionNumber;
    /**
     * Correct answers in this session only; a new activity instance starts again from 0. It feeds
     * the score text and the final percentage.
     */
    private int correctCount = 0;
    /**
     * Index of the next question to show. nextQuestion increments it after filling the views, so
     * it also counts the questions already shown.
     */
    private int questionIndex = 0;
    /**
     * Set from the question count each time a question is shown. It stays 0 if no question was
     * ever shown, which nextQuestion's percentage step handles.
     */
    private int questionTotal = 0;
    /**
     * Static flag read in onCreate. The gold-only branches compare it with "GoldVersion".
     */
    public  static String version;
    /**
     * At most one player exists at a time: releasePlayer runs before each new sound, when a clip
     * completes and in onStop.
     */
    private MediaPlayer player;
    /**
     * Opened only when the version is the gold one.
     */
    private QuizStorage quizStorage;
    ImageView backButton;
    ImageView flashButton;
    ImageView wordsButton;
    ImageView settingsButton;

    /**
     * Default shared preferences, both the source and the store of the overall score.
     */
    public SharedPreferences prefs;


    /**
     * Builds the screen in a fixed order: layout and views first, then dialog listeners, then
     * question loading, then the first question and the initial score text, since nextQuestion and
     * updateScoreText write into views found here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // Makes the hardware volume keys adjust the music stream while this screen is in front,
        // which is the stream the answer sounds play on by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        appContext = getApplicationContext();


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Loads the overall total into the static field shared with MainChooserActivity, or 0 when
        // nothing was saved. onClick increments this same field and writes it back under the same
        // key.
        MainChooserActivity.totalScore = prefs.getInt(getString(R.string.saved_total_score_key), 0);
        // A missing key yields the fallback string, which does not equal "GoldVersion", so the
        // gold-only features stay off by default.
        version = (PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.checkifgoldversion), "defaultStringIfNothingFound"));

        quitDialog = new Dialog(this);
        // With setCancelable(false) neither the back key nor a tap outside closes the dialog; only
        // its no and yes buttons do.
        quitDialog.setCancelable(false);

        scoreText = findViewById(R.id.score);
        questionNumber = findViewById(R.id.questionnumber);
        questionText = findViewById(R.id.question);
        this.totalText = findViewById(R.id.questionnumber1);
        this.questionImage = findViewById(R.id.imageQuestion);
        this.backButton = findViewById(R.id.bt_back);
        // The back icon and onBackPressed both go to showExitDialog, whose yes button returns to
        // MainChooserActivity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The three navigation icons each end up with a listener below that shows the shared
        // dialog with its own yes target.
        this.flashButton = findViewById(R.id.bt_flash);
        flashButton.setOnClickListener(this);
        this.wordsButton = findViewById(R.id.bt_words);
        wordsButton.setOnClickListener(this);
        this.settingsButton = findViewById(R.id.bt_settings);
        settingsButton.setOnClickListener(this);
        // Asks before leaving for FlashCardsPreActivity. Leaving ends the session, since finish()
        // discards this instance and its counters; only totalScore, already stored per correct
        // answer, carries over.
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting the content again gives a fresh layout, so the buttons found below
                // belong to it and their listeners replace whatever an earlier tap attached.
                quitDialog.setContentView(R.layout.dialog_exit_quiz);

                // Link objects
                Button btn_dialog_exit_quiz_yes = quitDialog.findViewById(R.id.bt_quiz_yes);
                Button btn_dialog_exit_quiz_no = quitDialog.findViewById(R.id.bt_quiz_no);

                btn_dialog_exit_quiz_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog and leaves the quiz where it was: the question on
                        // screen and the counters are untouched.
                        quitDialog.cancel();
                    }
                });

                btn_dialog_exit_quiz_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent flashCardsPage = new Intent(QuizMainActivity.this, FlashCardsPreActivity.class);
                        startActivity(flashCardsPage);
                        // finish() removes the quiz from the back stack, so the back key on the
                        // new screen does not return to this session.
                        finish();
                    }
                });
                // Makes the dialog window's own background transparent, so only what the dialog
                // layout draws is visible.
                quitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                quitDialog.show();
            }
        } );

        // Same confirm flow as the flash-card icon, but yes opens SettingsActivityNew and ends the
        // quiz.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                quitDialog.setContentView(R.layout.dialog_exit_quiz);

                // Link objects
                Button btn_dialog_exit_quiz_yes = quitDialog.findViewById(R.id.bt_quiz_yes);
                Button btn_dialog_exit_quiz_no = quitDialog.findViewById(R.id.bt_quiz_no);

                btn_dialog_exit_quiz_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quitDialog.cancel();
                    }
                });

                btn_dialog_exit_quiz_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent settingsPage = new Intent(QuizMainActivity.this, SettingsActivityNew.class);
                        startActivity(settingsPage);
                        finish();
                    }
                });
                quitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                quitDialog.show();
            }
        } );


        // Same confirm flow again, with yes opening WordsLearningActivity and ending the quiz.
        wordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                quitDialog.setContentView(R.layout.dialog_exit_quiz);

                // Link objects
                Button btn_dialog_exit_quiz_yes = quitDialog.findViewById(R.id.bt_quiz_yes);
                Button btn_dialog_exit_quiz_no = quitDialog.findViewById(R.id.bt_quiz_no);

                btn_dialog_exit_quiz_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quitDialog.cancel();
                    }
                });

                btn_dialog_exit_quiz_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wordsPage = new Intent(QuizMainActivity.this, WordsLearningActivity.class);
                        startActivity(wordsPage);
                        finish();
                    }
                });
                quitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                quitDialog.show();
            }
        } );


        // The four answer views. nextQuestion fills their text, onClick recolours them and
        // disableChoices toggles whether they accept taps.
        firstChoice = findViewById(R.id.choice1);
        secondChoice = findViewById(R.id.choice2);
        thirdChoice = findViewById(R.id.choice3);
        fourthChoice = findViewById(R.id.choice4);

        // Only the gold version creates and opens QuizStorage here; it relies on version having
        // been read above.
        if (version.equals("GoldVersion")) {
            quizStorage = new QuizStorage(appContext);
            quizStorage.open();


        }
        // Questions must be loaded before nextQuestion. If the count is 0, the first nextQuestion
        // call goes straight to the results screen.
        quizData.loadQuestions(getApplicationContext());
        nextQuestion();
        // Shows the starting score, e.g. "0/20" with 20 questions, because correctCount is still
        // 0.
        updateScoreText(this.correctCount);
    }

    /**
     * The back key does not close the screen directly; it opens the same confirm dialog as the
     * back icon.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }


    /**
     * Shows the question at questionIndex, or ends the quiz once every question has been shown.
     * onCreate calls it once, then the delayed runnable in onClick calls it once per answer.
     */
    private void nextQuestion() {
        // The count is read on every call, so the end test and questionTotal both follow whatever
        // QuizData reports.
        if (this.questionIndex < quizData.getQuestionCount()) {
            this.questionTotal = quizData.getQuestionCount();
            // The question string is either an image key matched below or text to display as it
            // is. A switch on a null String throws NullPointerException, so getQuestion must
            // return a non-null value here.
            String imageName = quizData.getQuestion(questionIndex) ;
            // A string equal to one of the listed keys selects a drawable through
            // showQuestionImage, which hides the text view; e.g. "CatImage" shows
            // R.drawable.animals_cat.
            switch (imageName) {
                case "SixtyImage":
                    showQuestionImage(R.drawable.number_sixty);
                    break;
                case "ComputerImage":
                    showQuestionImage(R.drawable.electronics_pc);
                    break;
                case "TractorImage":
                    showQuestionImage(R.drawable.transport_tractor);
                    break;
                case "CookImage":
                    showQuestionImage(R.drawable.professions_cook);
                    break;
                case "OrangeImage":
                    showQuestionImage(R.drawable.food_orange);
                    break;
                case "SwedenImage":
                    showQuestionImage(R.drawable.countries_sweden);
                    break;
                case "MonkeyImage":
                    showQuestionImage(R.drawable.animals_monkey);
                    break;
                case "FourImage":
                    showQuestionImage(R.drawable.number_four);
                    break;
                case "SaltImage":
                    showQuestionImage(R.drawable.food_salt);
                    break;
                case "CarrotImage":
                    showQuestionImage(R.drawable.food_carrot);
                    break;
                case "SilverImage":
                    showQuestionImage(R.drawable.color_silver);
                    break;
                case "HairdryerImage":
                    showQuestionImage(R.drawable.healthacare_hair_dryer);
                    break;
                case "SocksImage":
                    showQuestionImage(R.drawable.clothing_socks);
                    break;
                case "FryingPanImage":
                    showQuestionImage(R.drawable.kitchentools_frying_pan);
                    break;
                case "StraightImage":
                    showQuestionImage(R.drawable.directions_straight);
                    break;
                case "GardenerImage":
                    showQuestionImage(R.drawable.professions_gardener);
                    break;
                case "WashingMachineImage":
                    showQuestionImage(R.drawable.electronics_washing_machine);
                    break;
                case "FirefighterImage":
                    showQuestionImage(R.drawable.professions_firefighter);
                    break;
                case "VillageImage":
                    showQuestionImage(R.drawable.directions_village);
                    break;
                case "TurtleImage":
                    showQuestionImage(R.drawable.animals_turtle);
                    break;
                case "SunImage":
                    showQuestionImage(R.drawable.nature_sun);
                    break;
                case "FishImage":
                    showQuestionImage(R.drawable.food_fish);
                    break;
                case "BikeImage":
                    showQuestionImage(R.drawable.transport_bike);
                    break;
                case "RazorImage":
                    showQuestionImage(R.drawable.healthacare_razor);
                    break;
                case "SouthImage":
                    showQuestionImage(R.drawable.directions_south);
                    break;
                case "KnifeImage":
                    showQuestionImage(R.drawable.kitchentools_knife);
                    break;
                case "NorthImage":
                    showQuestionImage(R.drawable.directions_north);
                    break;
                case "EnglandImage":
                    showQuestionImage(R.drawable.countries_england);
                    break;
                case "LampImage":
                    showQuestionImage(R.drawable.furniture_lamp);
                    break;
                case "NoseImage":
                    showQuestionImage(R.drawable.body_nose);
                    break;
                case "PlaneImage":
                    showQuestionImage(R.drawable.transport_plane);
                    break;
                case "CoatImage":
                    showQuestionImage(R.drawable.clothing_coat);
                    break;
                case "KeyboardImage":
                    showQuestionImage(R.drawable.electronics_keyboard);
                    break;
                case "EyeImage":
                    showQuestionImage(R.drawable.body_eye);
                    break;
                case "WaiterImage":
                    showQuestionImage(R.drawable.professions_waiter);
                    break;
                case "MouseImage":
                    showQuestionImage(R.drawable.animals_mouse);
                    break;
                case "PerfumeImage":
                    showQuestionImage(R.drawable.healthacare_perfume);
                    break;
                case "GermanyImage":
                    showQuestionImage(R.drawable.countries_germany);
                    break;
                case "GreeceImage":
                    showQuestionImage(R.drawable.countries_greece);
                    break;
                case "HorseImage":
                    showQuestionImage(R.drawable.animals_horse);
                    break;
                case "TenImage":
                    showQuestionImage(R.drawable.number_ten);
                    break;
                case "WardrobeImage":
                    showQuestionImage(R.drawable.furniture_wardrobe);
                    break;
                case "CucumberImage":
                    showQuestionImage(R.drawable.food_cucumber);
                    break;
                case "BreadImage":
                    showQuestionImage(R.drawable.food_bread);
                    break;
                case "BasketballImage":
                    showQuestionImage(R.drawable.sports_basketball);
                    break;
                case "HeadphonesImage":
                    showQuestionImage(R.drawable.electronics_headphones);
                    break;
                case "LeafImage":
                    showQuestionImage(R.drawable.nature_leaf);
                    break;
                case "BusImage":
                    showQuestionImage(R.drawable.transport_bus);
                    break;
                case "OneHundredImage":
                    showQuestionImage(R.drawable.number_one_hundred);
                    break;
                case "SpoonImage":
                    showQuestionImage(R.drawable.kitchentools_spoon);
                    break;
                case "TwelveImage":
                    showQuestionImage(R.drawable.number_twelve);
                    break;
                case "ShampooImage":
                    showQuestionImage(R.drawable.healthacare_shampoo);
                    break;
                // Keys and drawable names do not always match word for word; "TrousersImage" maps
                // to clothing_pants.
                case "TrousersImage":
                    showQuestionImage(R.drawable.clothing_pants);
                    break;
                case "RedImage":
                    showQuestionImage(R.drawable.color_red);
                    break;
                case "WindowImage":
                    showQuestionImage(R.drawable.furniture_window);
                    break;
                case "BoxingImage":
                    showQuestionImage(R.drawable.sports_boxing);
                    break;
                case "SofaImage":
                    showQuestionImage(R.drawable.furniture_sofa);
                    break;
                case "FridgeImage":
                    showQuestionImage(R.drawable.electronics_fridge);
                    break;
                case "CameraImage":
                    showQuestionImage(R.drawable.electronics_camera);
                    break;
                case "LeftImage":
                    showQuestionImage(R.drawable.directions_left);
                    break;
                case "ForkImage":
                    showQuestionImage(R.drawable.kitchentools_fork);
                    break;
                case "SpainImage":
                    showQuestionImage(R.drawable.countries_spain);
                    break;
                case "LightningImage":
                    showQuestionImage(R.drawable.nature_lightening);
                    break;
                case "PlateImage":
                    showQuestionImage(R.drawable.kitchentools_plate);
                    break;
                case "CoffeeImage":
                    showQuestionImage(R.drawable.food_cofee);
                    break;
                case "BlueImage":
                    showQuestionImage(R.drawable.color_blue);
                    break;
                case "WaterImage":
                    showQuestionImage(R.drawable.food_water);
                    break;
                case "MouthImage":
                    showQuestionImage(R.drawable.body_mouth);
                    break;
                case "CanadaImage":
                    showQuestionImage(R.drawable.countries_canada);
                    break;
                case "SaladImage":
                    showQuestionImage(R.drawable.food_salad);
                    break;
                case "CoconutImage":
                    showQuestionImage(R.drawable.food_coconut);
                    break;
                case "TweezersImage":
                    showQuestionImage(R.drawable.healthacare_tweezers);
                    break;
                case "TVImage":
                    showQuestionImage(R.drawable.electronics_tv);
                    break;
                case "CamelImage":
                    showQuestionImage(R.drawable.animals_camel);
                    break;
                case "ThirtyImage":
                    showQuestionImage(R.drawable.number_thirty);
                    break;
                case "ToasterImage":
                    showQuestionImage(R.drawable.electronics_toaster);
                    break;
                case "EightyImage":
                    showQuestionImage(R.drawable.number_eighty);
                    break;
                case "MirrorImage":
                    showQuestionImage(R.drawable.furniture_mirror);
                    break;
                case "SweaterImage":
                    showQuestionImage(R.drawable.clothing_sweater);
                    break;
                case "TomatoImage":
                    showQuestionImage(R.drawable.food_tomato);
                    break;
                case "CapImage":
                    showQuestionImage(R.drawable.clothing_cap);
                    break;
                case "ChairImage":
                    showQuestionImage(R.drawable.furniture_chair);
                    break;
                case "BuilderImage":
                    showQuestionImage(R.drawable.professions_builder);
                    break;
                case "CarImage":
                    showQuestionImage(R.drawable.transport_car);
                    break;
                case "TeacherImage":
                    showQuestionImage(R.drawable.professions_teacher);
                    break;
                case "CatImage":
                    showQuestionImage(R.drawable.animals_cat);
                    break;
                case "BearImage":
                    showQuestionImage(R.drawable.animals_bear);
                    break;
                case "SuitImage":
                    showQuestionImage(R.drawable.clothing_suit);
                    break;
                case "JapanImage":
                    showQuestionImage(R.drawable.countries_japan);
                    break;
                case "TwentyFiveImage":
                    showQuestionImage(R.drawable.number_twenty_five);
                    break;
                case "CombImage":
                    showQuestionImage(R.drawable.healthacare_comb);
                    break;
                case "ProgrammerImage":
                    showQuestionImage(R.drawable.professions_programmer);
                    break;
                case "NinetyImage":
                    showQuestionImage(R.drawable.number_ninety);
                    break;
                case "TennisImage":
                    showQuestionImage(R.drawable.sports_tennis);
                    break;
                case "SnakeImage":
                    showQuestionImage(R.drawable.animals_snake);
                    break;
                case "BirdImage":
                    showQuestionImage(R.drawable.animals_bird);
                    break;
                case "MusicianImage":
                    showQuestionImage(R.drawable.professions_musician);
                    break;
                case "BlackImage":
                    showQuestionImage(R.drawable.color_black);
                    break;
                case "ScissorsImage":
                    showQuestionImage(R.drawable.healthacare_scissors);
                    break;
                case "TableImage":
                    showQuestionImage(R.drawable.furniture_table);
                    break;
                case "IntersectionImage":
                    showQuestionImage(R.drawable.directions_intersection);
                    break;
                case "ButterflyImage":
                    showQuestionImage(R.drawable.animals_butterfly);
                    break;
                case "SkirtImage":
                    showQuestionImage(R.drawable.clothing_skirt);
                    break;
                case "CupImage":
                    showQuestionImage(R.drawable.kitchentools_cup);
                    break;
                case "ShoesImage":
                    showQuestionImage(R.drawable.clothing_shoes);
                    break;
                case "PolicemenImage":
                    showQuestionImage(R.drawable.professions_policeman);
                    break;
                case "TrafficLightImage":
                    showQuestionImage(R.drawable.directions_traffic_light);
                    break;
                case "RightImage":
                    showQuestionImage(R.drawable.directions_right);
                    break;
                case "DoorImage":
                    showQuestionImage(R.drawable.furniture_door);
                    break;
                case "PeasImage":
                    showQuestionImage(R.drawable.food_peas);
                    break;
                case "ScarfImage":
                    showQuestionImage(R.drawable.clothing_scarf);
                    break;
                case "FoxImage":
                    showQuestionImage(R.drawable.animals_fox);
                    break;
                case "SwimmingImage":
                    showQuestionImage(R.drawable.sports_swimming);
                    break;
                case "OneMillionImage":
                    showQuestionImage(R.drawable.number_one_million);
                    break;
                case "ChinaImage":
                    showQuestionImage(R.drawable.countries_china);
                    break;
                case "CuttingBoardImage":
                    showQuestionImage(R.drawable.kitchentools_cutting_board);
                    break;
                case "FourteenImage":
                    showQuestionImage(R.drawable.number_fourteen);
                    break;
                case "GlovesImage":
                    showQuestionImage(R.drawable.clothing_gloves);
                    break;
                case "ToothpasteImage":
                    showQuestionImage(R.drawable.healthacare_toothpaste);
                    break;
                case "SevenImage":
                    showQuestionImage(R.drawable.number_seven);
                    break;
                case "NineImage":
                    showQuestionImage(R.drawable.number_nine);
                    break;
                case "CityImage":
                    showQuestionImage(R.drawable.directions_city);
                    break;
                case "ThreeImage":
                    showQuestionImage(R.drawable.number_three);
                    break;
                case "SeaImage":
                    showQuestionImage(R.drawable.nature_sea);
                    break;
                case "FiveImage":
                    showQuestionImage(R.drawable.number_five);
                    break;
                case "RunningImage":
                    showQuestionImage(R.drawable.sports_running);
                    break;
                case "SkiingImage":
                    showQuestionImage(R.drawable.sports_skiing);
                    break;
                case "DogImage":
                    showQuestionImage(R.drawable.animals_dog);
                    break;
                case "CandyImage":
                    showQuestionImage(R.drawable.food_candy);
                    break;
                case "PhotographerImage":
                    showQuestionImage(R.drawable.professions_photographer);
                    break;
                case "HelicopterImage":
                    showQuestionImage(R.drawable.transport_helicopter);
                    break;
                case "HockeyImage":
                    showQuestionImage(R.drawable.sports_hockey);
                    break;
                case "PanImage":
                    showQuestionImage(R.drawable.kitchentools_pan);
                    break;
                case "RoadImage":
                    showQuestionImage(R.drawable.directions_road);
                    break;
                case "KettleImage":
                    showQuestionImage(R.drawable.electronics_kettle);
                    break;
                case "YellowImage":
                    showQuestionImage(R.drawable.color_yellow);
                    break;
                case "ElephantImage":
                    showQuestionImage(R.drawable.animals_elephant);
                    break;
                case "RoosterImage":
                    showQuestionImage(R.drawable.animals_rooster);
                    break;
                case "PomadeImage":
                    showQuestionImage(R.drawable.healthacare_pomade);
                    break;
                case "RainbowImage":
                    showQuestionImage(R.drawable.nature_rainbow);
                    break;
                case "RainImage":
                    showQuestionImage(R.drawable.nature_rain);
                    break;
                case "ToothbrushImage":
                    showQuestionImage(R.drawable.healthacare_toothbrush);
                    break;
                case "OneThousandImage":
                    showQuestionImage(R.drawable.number_one_thousand);
                    break;
                case "IndiaImage":
                    showQuestionImage(R.drawable.countries_india);
                    break;
                case "LionImage":
                    showQuestionImage(R.drawable.animals_lion);
                    break;
                case "VacuumImage":
                    showQuestionImage(R.drawable.electronics_vacuum);
                    break;
                case "BeltImage":
                    showQuestionImage(R.drawable.clothing_belt);
                    break;
                case "MoonImage":
                    showQuestionImage(R.drawable.nature_moon);
                    break;
                case "PrinterImage":
                    showQuestionImage(R.drawable.electronics_printer);
                    break;
                case "TwentyImage":
                    showQuestionImage(R.drawable.number_twenty);
                    break;
                case "BeeImage":
                    showQuestionImage(R.drawable.animals_bee);
                    break;
                case "ItalyImage":
                    showQuestionImage(R.drawable.countries_italy);
                    break;
                case "MotorbikeImage":
                    showQuestionImage(R.drawable.transport_motorbike);
                    break;
                case "SoccerImage":
                    showQuestionImage(R.drawable.sports_soccer);
                    break;
                case "GrapesImage":
                    showQuestionImage(R.drawable.food_grapes);
                    break;
                case "SeventeenImage":
                    showQuestionImage(R.drawable.number_seventeen);
                    break;
                case "GreenImage":
                    showQuestionImage(R.drawable.color_green);
                    break;
                case "OwlImage":
                    showQuestionImage(R.drawable.animals_owl);
                    break;
                case "CloudImage":
                    showQuestionImage(R.drawable.nature_cloud);
                    break;
                case "BrownImage":
                    showQuestionImage(R.drawable.color_brown);
                    break;
                case "OnionImage":
                    showQuestionImage(R.drawable.food_onion);
                    break;
                case "ShirtImage":
                    showQuestionImage(R.drawable.clothing_shirt);
                    break;
                case "TigerImage":
                    showQuestionImage(R.drawable.animals_tiger);
                    break;
                case "LegImage":
                    showQuestionImage(R.drawable.body_leg);
                    break;
                case "WineImage":
                    showQuestionImage(R.drawable.food_wine);
                    break;
                case "WatchImage":
                    showQuestionImage(R.drawable.electronics_watch);
                    break;
                case "PainterImage":
                    showQuestionImage(R.drawable.professions_painter);
                    break;
                case "DressImage":
                    showQuestionImage(R.drawable.clothing_dress);
                    break;
                case "FourtyImage":
                    showQuestionImage(R.drawable.number_fourty);
                    break;
                case "CyclingImage":
                    showQuestionImage(R.drawable.sports_cycling);
                    break;
                case "SnowImage":
                    showQuestionImage(R.drawable.nature_snow);
                    break;
                case "FranceImage":
                    showQuestionImage(R.drawable.countries_france);
                    break;
                case "TreeImage":
                    showQuestionImage(R.drawable.nature_tree);
                    break;
                case "StrawberryImage":
                    showQuestionImage(R.drawable.food_strawberry);
                    break;
                case "HandImage":
                    showQuestionImage(R.drawable.body_hand);
                    break;
                case "OneImage":
                    showQuestionImage(R.drawable.number_one);
                    break;
                // Any other string is treated as text: the text view shows it and the image view
                // is hidden, undoing an earlier showQuestionImage call.
                default:
                    this.questionText.setText(quizData.getQuestion(questionIndex));
                    this.questionText.setVisibility(View.VISIBLE);
                    this.questionImage.setVisibility(View.GONE);
                    break;
            }
            // Shuffles the choice numbers 1 to 4 so the right answer lands in a random view. For
            // example, the order [3, 1, 4, 2] puts choice 3 in the first view and choice 2 in the
            // fourth. Each number appears once, so all four choices are shown exactly once.
            ArrayList<Integer> buttons = new ArrayList<>();
            for (int i=1; i<=4; i++) {
                buttons.add(i);
            }
            Collections.shuffle(buttons);
            this.firstChoice.setText(quizData.getChoice(questionIndex, buttons.get(0)));
            this.secondChoice.setText(quizData.getChoice(questionIndex, buttons.get(1)));
            this.thirdChoice.setText(quizData.getChoice(questionIndex, buttons.get(2)));
            this.fourthChoice.setText(quizData.getChoice(questionIndex, buttons.get(3)));
            // Two choices with the same text as the answer would both count as right in onClick,
            // since grading compares text only.
            this.correctAnswer = quizData.getAnswer(questionIndex);
            // Incrementing last means that after the final question questionIndex equals the
            // count, so the next call takes the else branch.
            this.questionIndex++;
        } else {
            // End of the quiz: opens the results screen instead of another question.
            Intent highestScoreIntent = new Intent(this, HighestScoreActivity.class);
            // Whole-number percentage, truncated by the int cast: 10 of 20 gives 50, and 2 of 3
            // gives 66.66… and so 66. If no question was ever shown, questionTotal is still 0, 0.0
            // / 0 is NaN and the cast turns NaN into 0.
            int percentage = (int)(((double)this.correctCount / this.questionTotal) * 100);
            highestScoreIntent.putExtra("passedpercentage", percentage);
            // Passes the overall total across sessions, not just this session's correct answers.
            highestScoreIntent.putExtra("totalscore",MainChooserActivity.totalScore);
            startActivity(highestScoreIntent);
            // finish() keeps the finished quiz off the back stack once the results screen opens.
            finish();
        }

    }

    /**
     * Grades a tap on an answer view and schedules what follows. Sound and colour change at once,
     * the tapped view's colour resets after 600 ms (right) or 1400 ms (wrong), and at 1400 ms the
     * counter, score text and next question are updated, with the choices re-enabled just after.
     */
    @Override
    public void onClick(View v) {

        // The cast assumes the tapped view is a TextView, as the four choices are; any other view
        // would throw ClassCastException here.
        final TextView answer = (TextView) v;
        boolean isCorrect = answer.getText().equals(this.correctAnswer);
        // Frees any sound still held from an earlier tap before creating a new one, so quick taps
        // never stack up players.
        releasePlayer();
        if (isCorrect) {
            this.player = MediaPlayer.create(this, R.raw.right_sound);
            this.player.start();
            // Releases the player as soon as the clip finishes, instead of holding it until the
            // next tap or onStop.
            this.player.setOnCompletionListener(this.completionListener);
            // The score is counted twice: correctCount for this session and the static total
            // shared with other screens.
            this.correctCount = this.correctCount + 1;
            MainChooserActivity.totalScore++;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(getString(R.string.saved_total_score_key), MainChooserActivity.totalScore);
            // commit() writes synchronously on this thread, so the new total is stored even if the
            // screen is left right after the tap.
            editor.commit();

            // Green lasts 600 ms only; the normal background is back well before the next question
            // appears at 1400 ms.
            v.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_green));
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            v.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));
                        }
                    },
                    600);

        } else {
            this.player = MediaPlayer.create(this, R.raw.wrong_sound);
            this.player.start();
            this.player.setOnCompletionListener(this.completionListener);
            // Red stays until the 1400 ms reset below, together with any green marking of the
            // right choice.
            v.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_red));

            // The gold version also marks the right choice green, found by matching each view's
            // text with correctAnswer. The first match wins, so at most one view turns green.
            if (version.equals("GoldVersion")) {
                String firstQuizAnswer = firstChoice.getText().toString();
                String secondQuizAnswer = secondChoice.getText().toString();
                String thirdQuizAnswer = thirdChoice.getText().toString();
                String fourthQuizAnswer = fourthChoice.getText().toString();
                if (this.correctAnswer.equals(firstQuizAnswer)) {
                    firstChoice.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_green));
                }else if (this.correctAnswer.equals(secondQuizAnswer)) {
                    secondChoice.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_green));
                }else if (this.correctAnswer.equals(thirdQuizAnswer)) {
                    thirdChoice.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_green));
                }else if (this.correctAnswer.equals(fourthQuizAnswer)) {
                    fourthChoice.setBackground(getResources().getDrawable(R.drawable.button_for_quiz_green));
                }
            }

            // Resets the tapped view and all four choices. This runnable is posted before the
            // next-question runnable with the same delay, so the colours are cleared before the
            // next question's text is set.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            v.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));
                            firstChoice.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));
                            secondChoice.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));
                            thirdChoice.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));
                            fourthChoice.setBackground(getResources().getDrawable(R.drawable.bg_quizz_ans));

                        }
                    },
                    1400);

        }
        // The next question is posted at 1400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Takes every digit in the label, joined, as the number: all non-digit runs are
                // removed, so "Q7" gives 7. A label without digits leaves an empty string, and
                // parseInt then throws NumberFormatException.
                int currentQuestion = Integer.parseInt(questionNumber.getText().toString().replaceAll("\\D+",""));
                // The shown number stops at 20 even if more questions follow; once it reads 20 the
                // label is left unchanged.
                if(currentQuestion < 20 ) {
                    currentQuestion++;
                    String nextQuestion = String.valueOf(currentQuestion);
                    questionNumber.setText(nextQuestion);
                }

                // Refreshes the score text after the counters changed, before the next question is
                // drawn.
                QuizMainActivity.this.updateScoreText(QuizMainActivity.this.correctCount);

                // Shows the next question, or opens the results screen after the last one.
                QuizMainActivity.this.nextQuestion();

            }

        }, 1400);
        // All four choices are disabled so further taps cannot register while the result is shown.
        // disableChoices() re-enables them at 1400 ms too, posted after the next question, so they
        // come back once it is on screen.
        disableChoices();
    }

    /**
     * Releases the sound whenever the screen leaves view, so a clip does not keep its player once
     * the quiz is hidden; nothing restarts it later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Back key and back icon path: the same confirm layout as the navigation icons, but yes
     * returns to MainChooserActivity.
     */
    private void showExitDialog() {
        quitDialog.setContentView(R.layout.dialog_exit_quiz);

        // Link objects
        Button btn_dialog_exit_quiz_yes = quitDialog.findViewById(R.id.bt_quiz_yes);
        Button btn_dialog_exit_quiz_no = quitDialog.findViewById(R.id.bt_quiz_no);

        btn_dialog_exit_quiz_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.cancel();
            }
        });

        btn_dialog_exit_quiz_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainPage = new Intent(QuizMainActivity.this, MainChooserActivity.class);
                startActivity(mainPage);
                // Closes the dialog before finish() ends the activity that owns it.
                quitDialog.dismiss();
                finish();
            }
        });
        quitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        quitDialog.show();
    }
    /**
     * Can be called any number of times: the null check guards release, and clearing the field
     * makes a second call from onStop or the completion listener do nothing.
     */
    private void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Created with the instance, before onCreate runs, so it is ready for the first sound. The
     * player it releases is the one that just finished, since onClick releases any older player
     * before creating a new one, and a released player does not report completion.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            releasePlayer();
        }
    };

    /**
     * Blocks the choices for 1400 ms after an answer, until the next question is on screen, so one
     * question cannot be answered twice.
     */
    private void disableChoices() {
        this.firstChoice.setEnabled(false);
        this.secondChoice.setEnabled(false);
        this.thirdChoice.setEnabled(false);
        this.fourthChoice.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                QuizMainActivity.this.firstChoice.setEnabled(true);
                QuizMainActivity.this.secondChoice.setEnabled(true);
                QuizMainActivity.this.thirdChoice.setEnabled(true);
                QuizMainActivity.this.fourthChoice.setEnabled(true);
            }
        }, 1400);
    }

    /**
     * Builds both labels from correctCount and the current question count; e.g. 7 right of 20
     * shows "7/20" in the score view and "/20" in the total view.
     */
    private void updateScoreText(int score) {
        this.scoreText.setText(this.correctCount + "/" + quizData.getQuestionCount());
        this.totalText.setText("/" + quizData.getQuestionCount());
    }

    /**
     * Switches the prompt to picture mode. The default case in nextQuestion switches back, so
     * every question sets the visibility of both the text and the image view.
     */
    private void showQuestionImage(@DrawableRes int resId){
        this.questionText.setVisibility(View.GONE);
        this.questionImage.setVisibility(View.VISIBLE);
        this.questionImage.setImageResource(resId);
    }
}
