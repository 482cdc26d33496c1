package com.selneto.enigmexlangus.spanishbasicstudy.privatelesson;

import androidx.appcompat.app.AppCompatActivity;

// Opened from the main screen's private lesson card; nothing in the app says what it shows.
public class PrivateLessonActivity extends AppCompatActivity {
}
