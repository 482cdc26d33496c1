/*
 * Robolectric tests of FlashcardLoader, which builds a deck from the static
 * FlashCardsPreActivity.selectedCategory when loadCards is called. Each test sets that static
 * through load. setUp clears CardDeck.openedRows so that gold rows opened by CardDeck.initialize
 * in one test do not carry into the next. The colours helper checks that every card's colour and
 * sound name exists as a resource, and the tests compare the set of colour names a deck covers.
 */
package app.flashcards;

import android.content.Context;
import android.content.res.Resources;

import androidx.test.core.app.ApplicationProvider;

import com.selneto.enigmexlangus.spanishbasicstudy.FlashCardsActivities.FlashCardsPreActivity;
import com.selneto.enigmexlangus.spanishbasicstudy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlashcardLoaderTest {

    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        CardDeck.openedRows = null;
    }

    private FlashcardLoader load(String category) {
        FlashCardsPreActivity.selectedCategory = category;
        FlashcardLoader loader = new FlashcardLoader();
        loader.loadCards(context);
        return loader;
    }

    /** The colour names of a deck, each checked to be a colour and its sound a raw resource. */
    private Set<String> colours(FlashcardLoader loader) {
        Resources res = context.getResources();
        Set<String> colours = new HashSet<>();
        for (int i = 0; i < loader.getCardCount(); i++) {
            // Quotes are stripped before the lookup because a quoted name matches no resource, and
            // getIdentifier would return 0 for it. The name itself serves as the failure message.
            String colour = loader.getCardColor(i).replace("\"", "");
            String raw = loader.getCardSound(i).replace("\"", "");
            assertNotEquals(colour, 0, res.getIdentifier(colour, "color", context.getPackageName()));
            assertNotEquals(raw, 0, res.getIdentifier(raw, "raw", context.getPackageName()));
            colours.add(colour);
        }
        return colours;
    }

    @Test
    public void categoryGivesOnlyItsWordsAsTheScreenUsesThem() {
        FlashcardLoader loader = load("Colors");
        // Colors holds 13 cards that all share the color_colors colour, so the set has exactly one
        // element.
        assertEquals(13, loader.getCardCount());
        assertEquals(Set.of("color_colors"), colours(loader));
        boolean pink = false;
        for (int i = 0; i < loader.getCardCount(); i++) {
            if (loader.getCardLabel(i).equals(context.getString(R.string.varod))) {
                assertEquals("rosa", loader.getCardSpanish(i));
                assertEquals("color_pink", loader.getCardSound(i));
                pink = true;
            }
        }
        assertTrue(pink);
    }

    @Test
    public void allOfThemHoldsTheSpinnersCategoriesForFreeAndGold() {
        String all = context.getString(R.string.AllofThem);
        // For a free user, All of them spans 20 colour names, one per spinner category, and leaves
        // out the gold-only category_shapes.
        Set<String> free = colours(load(all));
        assertEquals(20, free.size());
        assertFalse(free.contains("category_shapes"));

        // CardDeck.initialize opens the gold rows for the next load. The same choice then spans 31
        // names, which matches the gold spinner's 32 entries minus the All entry.
        new CardDeck(context).initialize();
        Set<String> gold = colours(load(all));
        assertEquals(31, gold.size());
        assertTrue(gold.contains("category_shapes"));

        // The gold part is opened for one deck only
        assertEquals(free, colours(load(all)));
        // A gold category is not in a free user's deck
        assertEquals(0, load("Shapes").getCardCount());
    }
}
