/*
 * Binds the activity_match_start layout's three child views, an ImageView, an SVGAImageView and a
 * TextView, to final fields under a ConstraintLayout root. inflate builds the tree and bind fills
 * the fields in order, throwing a NullPointerException with the resource name of the first id it
 * cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityMatchStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * svgaImageView comes from the SVGA player library, so the view under this id must be that class
   * for the cast in bind to succeed.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView btnStart;

  private ActivityMatchStartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull SVGAImageView svgaImageView, @NonNull TextView btnStart) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.svgaImageView = svgaImageView;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_match_start, parent, false);
    // The root was inflated with attach false, so this is the only place it joins parent;
    // attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchStartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.svgaImageView;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      // The btnStart field is read from the id ff, so a missing view here is reported under that
      // resource name, not under btnStart.
      id = R.id.ff;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      return new ActivityMatchStartBinding((ConstraintLayout) rootView, ivCover, svgaImageView, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
