/*
 * Gives typed access to an image-item layout whose root is a SquareRelativeView holding one
 * DefaultImageView. Both inflate overloads end in bind, which finds that child beneath the root
 * and builds the binding, or throws a NullPointerException naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.syveza.view.DefaultImageView;

import com.syveza.app.mvp.view.SquareRelativeView;
import com.yalantis.ucrop.R;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeView rootView;

  @NonNull
  public final DefaultImageView image;

  private ImageItemBinding(@NonNull SquareRelativeView rootView,
      @NonNull DefaultImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public SquareRelativeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params are applied, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root itself. Attaching is done by
    // addView instead, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(app.cylatix.candy.R.layout.b6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      DefaultImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a SquareRelativeView, or this cast throws ClassCastException.
      return new ImageItemBinding((SquareRelativeView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
