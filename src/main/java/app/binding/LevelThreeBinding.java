/*
 * Holds an inflated layout whose root is a ScrollView and exposes its image and two text views.
 * inflate builds the view tree and passes it to bind. bind looks the views up in a fixed order and
 * calls the private constructor only after all are found, so every instance holds all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

import androidx.viewbinding.ViewBindings;

public final class LevelThreeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private LevelThreeBinding(@NonNull ScrollView rootView, @NonNull ImageView levelImage,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.levelImage = levelImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to the parent is a separate step, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_level3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelThreeBinding bind(@NonNull View rootView) {
    // on an early exit from the block, id names the view that was not found
    int id;
    // A missing view breaks out with id still naming it, so the first missing view in lookup order
    // is reported. For example, an absent title after the image and message were found yields the
    // title id in the message.
    missingId: {
      id = R.id.level_1_image;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws ClassCastException.
      return new LevelThreeBinding((ScrollView) rootView, levelImage, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
