/*
 * Finishes itself during creation, so starting it shows no screen of its own and returns to
 * whatever lies beneath.
 */
package com.selneto.enigmexlangus.spanishbasicstudy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ExitApp extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

}
