/*
 * Shows the about layout with the app's version name, read from the package manager. Its back
 * button behaves like the system back.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.AboutBaseBinding;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

public class AboutActivity extends AppCompatActivity {

    AboutBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_about);

        // Stays null if the package lookup throws, and that null is then passed to setText.
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        binding.txtVersNumb.setText(versionName);

        binding.btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen the same way the system back does.
                onBackPressed();
            }
        });
    }
}
