/*
 * Binds the LinearLayout-rooted R.layout.be layout and exposes two ImageViews and two TextViews as
 * non-null fields. The R imported at the top belongs to another package, so the layout and three
 * of the IDs are written with a fully qualified R, while the image ID comes from the imported
 * class. inflate creates the hierarchy and always finishes through bind, which checks all four
 * children before constructing.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.R;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDay;

  private SignInBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivSignIn, @NonNull TextView tvCoin, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.tvCoin = tvCoin;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Qualified in full because the bare R imported above points to a different package's
    // resources.
    View root = inflater.inflate(app.cylatix.candy.R.layout.be, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // If image and ivSignIn are found but tvCoin is not, the break leaves id at the R.id.a5k value
    // and the message names it.
    missingId: {
      // The only lookup that uses the imported R; the layout must tag this ImageView with that
      // package's ID.
      id = com.yalantis.ucrop.R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.qa;
      ImageView ivSignIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a5k;
      TextView tvCoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a5t;
      TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a LinearLayout.
      return new SignInBinding((LinearLayout) rootView, image, ivSignIn, tvCoin, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
