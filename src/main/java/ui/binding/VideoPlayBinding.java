/*
 * Exposes two children of the R.layout.bd layout, a DefaultImageView and an ImageView, over a
 * FrameLayout root. inflate creates the hierarchy and passes it to bind. bind looks up both
 * children, casts each one to its declared type, and only then calls the private constructor; a
 * missing child ends in a NullPointerException that names its resource.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cylatix.candy.R;
import app.cylatix.syveza.view.DefaultImageView;

public final class VideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind's cast requires the view under R.id.i_ to be a DefaultImageView or a subclass; any other
   * class throws ClassCastException.
   */
  @NonNull
  public final DefaultImageView defaultImageView;

  @NonNull
  public final ImageView ivVideoPlay;

  private VideoPlayBinding(@NonNull FrameLayout rootView,
      @NonNull DefaultImageView defaultImageView, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.defaultImageView = defaultImageView;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Keeps attachToRoot false so that the layout root, not the parent, reaches bind; attaching
    // happens through addView below.
    View root = inflater.inflate(R.layout.bd, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If R.id.i_ is absent, the block ends before R.id.qq is tried, so only the first gap in the
    // layout is ever reported.
    missingId: {
      id = R.id.i_;
      DefaultImageView defaultImageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a layout with the wrong root class fails with
      // ClassCastException only after both children were found.
      return new VideoPlayBinding((FrameLayout) rootView, defaultImageView, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
