/*
 * Inflates the unique symbols layout through data binding and wires its back button to the normal
 * back action. All of the shown content is static.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.UniqueSymbolsBaseBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

/**
 * Shows the Spanish letters and marks; the text is all in the layout.
 */
public class UniqueSymbols extends AppCompatActivity {

    /**
     * Typed as the base binding, so backButton can be reached whichever layout variant the library
     * inflates.
     */
    UniqueSymbolsBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and returns the binding in one call.
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_unique_symbols);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
