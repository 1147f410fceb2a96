/*
 * Gives typed access to a preview layout rooted in a FrameLayout. It holds an image of the app's
 * DefaultImageView type and a play icon. inflate builds the tree and calls bind, which throws with
 * the missing view's resource name unless both children are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cylatix.candy.R;
import app.cylatix.syveza.view.DefaultImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind casts the found view to DefaultImageView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final DefaultImageView imageView;

  @NonNull
  public final ImageView ivVideoPlay;

  private VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull DefaultImageView imageView,
      @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. If attachToParent is true, it is added below and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the play icon, so when both are absent the error names the
    // image's id.
    missingId: {
      id = R.id.nf;
      DefaultImageView imageView = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView ivVideoPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // The FrameLayout cast matches getRoot's return type.
      return new VideoPreviewBinding((FrameLayout) rootView, imageView, ivVideoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
