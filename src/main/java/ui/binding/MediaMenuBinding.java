/*
 * Binds the R.layout.v9 menu, a LinearLayout root holding three text views looked up as up, uq and
 * ut. inflate builds the tree and passes its root to bind. bind resolves the three children in
 * that order and returns a binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first one absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuAlbum;

  @NonNull
  public final TextView menuCamera;

  @NonNull
  public final TextView menuVideo;

  private MediaMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuAlbum,
      @NonNull TextView menuCamera, @NonNull TextView menuVideo) {
    this.rootView = rootView;
    this.menuAlbum = menuAlbum;
    this.menuCamera = menuCamera;
    this.menuVideo = menuVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.v9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.up;
      TextView menuAlbum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuAlbum == null) {
        break missingId;
      }

      id = R.id.uq;
      TextView menuCamera = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuCamera == null) {
        break missingId;
      }

      id = R.id.ut;
      TextView menuVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all three children were found.
      return new MediaMenuBinding((LinearLayout) rootView, menuAlbum, menuCamera, menuVideo);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
