/*
 * Binds each WordItem of the list to a list_item row, reusing the recycled row when the list
 * passes one and inflating a new one otherwise. getView fills the two text views, shows or
 * collapses the picture, and paints the row with the colour resource fixed at construction.
 * Because rows are recycled, every view in the row is set again on each call.
 */
package wordlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

import java.util.ArrayList;

/**
 * Shows each {@link WordItem} as a row: label, Spanish word and, when the item has one, its
 * picture, on the colour the screen passes in. Row position is the index in the list.
 */
public class WordListAdapter extends ArrayAdapter<WordItem> {

    /**
     * Colour resource id, resolved on every getView through ContextCompat, so one adapter gives
     * all of its rows the same background.
     */
    private final int colorResourceId;

    public WordListAdapter(Activity context, ArrayList<WordItem> words, int colorResourceId) {
        // Layout id 0 is passed because getView inflates list_item itself and never uses
        // ArrayAdapter's own row creation.
        super(context, 0, words);
        this.colorResourceId = colorResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItemView = convertView;
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
        }
        WordItem currentWord = getItem(position);

        TextView labelView = listItemView.findViewById(R.id.default_w);
        labelView.setText(currentWord.getLabel());
        TextView spanishView = listItemView.findViewById(R.id.hebrew_w);
        spanishView.setText(currentWord.getSpanish());

        ImageView imageView = listItemView.findViewById(R.id.image);
        // GONE rather than INVISIBLE lets the text take the picture's space. Visibility is set in
        // both branches because a recycled row may still show the previous item's picture.
        if (currentWord.hasImage()) {
            imageView.setImageResource(currentWord.getImageResourceId());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        listItemView.setBackgroundColor(ContextCompat.getColor(getContext(), colorResourceId));
        return listItemView;
    }
}
