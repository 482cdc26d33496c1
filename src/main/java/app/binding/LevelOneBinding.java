/*
 * Holds an inflated layout and exposes its image and two text views. inflate builds the view tree
 * and passes it to bind. bind looks the views up in a fixed order and calls the private
 * constructor only when all are found, so every instance holds all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selneto.enigmexlangus.spanishbasicstudy.R;

import androidx.viewbinding.ViewBindings;

public final class LevelOneBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private LevelOneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView levelImage,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.levelImage = levelImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Adding to the parent is a
    // separate step, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_level1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelOneBinding bind(@NonNull View rootView) {
    // on an early exit from the block, id names the view that was not found
    int id;
    // A missing view breaks out with id still naming it, so only the first missing view in lookup
    // order is reported. For example, if image and message are both absent, the error names the
    // image id.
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

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LevelOneBinding((ConstraintLayout) rootView, levelImage, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
