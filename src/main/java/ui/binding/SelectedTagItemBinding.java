/*
 * Binds a layout rooted in a RelativeLayout that contains an ImageView and a TextView, using the
 * same two ids and the same order as SelectedTagBinding but a different layout resource. inflate
 * creates the tree and calls bind, which stops at the first id not found and throws a
 * NullPointerException naming it. Fields are final and set only through the private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class SelectedTagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectedLabel;

  @NonNull
  public final TextView tvSelectedLabel;

  private SelectedTagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectedLabel, @NonNull TextView tvSelectedLabel) {
    this.rootView = rootView;
    this.ivSelectedLabel = ivSelectedLabel;
    this.tvSelectedLabel = tvSelectedLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; a true flag is handled by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.t1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedTagItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      // A child of another widget type with this id throws ClassCastException on assignment rather
      // than taking the break.
      id = R.id.q_;
      ImageView ivSelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedLabel == null) {
        break missingId;
      }

      id = R.id.a8f;
      TextView tvSelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLabel == null) {
        break missingId;
      }

      return new SelectedTagItemBinding((RelativeLayout) rootView, ivSelectedLabel, tvSelectedLabel);
    }
    // id is the one whose lookup failed, e.g. R.id.a8f when the image was found but the text was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
