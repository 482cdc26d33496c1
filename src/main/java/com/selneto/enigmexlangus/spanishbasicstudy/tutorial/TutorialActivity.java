/*
 * Runs a three-page pager under a tab strip. The user leaves for MainChooserActivity either with
 * the close button or with the learning button on the second page. The pages come from a
 * RecyclerView adapter whose view type is the page position, so each position inflates its own
 * level layout. Both exits go through openMainScreen.
 */
package com.selneto.enigmexlangus.spanishbasicstudy.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.selneto.enigmexlangus.spanishbasicstudy.MainChooserActivity;

import app.binding.LevelOneBinding;
import app.binding.LevelThreeBinding;
import app.binding.LevelTwoBinding;
import app.binding.StartTutorialBinding;

/**
 * Shown after the theme is chosen on the first run: the three level pages, one tab each.
 * Closing it goes on to the main screen.
 */
public class TutorialActivity extends AppCompatActivity {

    StartTutorialBinding binding;

    private void openMainScreen() {
        Intent intent = new Intent(TutorialActivity.this, MainChooserActivity.class);
        startActivity(intent);
        // Finishing after startActivity removes the tutorial from the back stack, so back on the
        // main screen does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StartTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter is set before the mediator is attached, because attach needs the pager to
        // have an adapter already.
        binding.pager.setAdapter(new LevelPagesAdapter());

        // The tabs carry no text; they only mark the page shown.
        new TabLayoutMediator(binding.tabLayout, binding.pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            }
        }).attach();

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMainScreen();
            }
        });
    }

    /**
     * Page 0 is fragment_level1, page 1 fragment_level2 (the one with the learning button), page 2
     * fragment_level3. The pages have nothing to bind.
     */
    class LevelPagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // Fixed at three. Any position above 1 falls into the last branch of
            // onCreateViewHolder, so a new page also needs a new branch there.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type keeps one page's holder from ever being reused
            // for another page.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View page;
            if (viewType == 0) {
                page = LevelOneBinding.inflate(inflater, parent, false).getRoot();
            } else if (viewType == 1) {
                // Kept as a binding so the learning button can be wired before the root is
                // returned.
                LevelTwoBinding levelTwo = LevelTwoBinding.inflate(inflater, parent, false);
                levelTwo.learningButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMainScreen();
                    }
                });
                page = levelTwo.getRoot();
            } else {
                page = LevelThreeBinding.inflate(inflater, parent, false).getRoot();
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The holder
            // only carries the page view.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        /**
         * Empty because each page is fully built in onCreateViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }
    }
}
