/*
 * Binds a ConstraintLayout-rooted layout with two ImageViews and two TextViews. The file imports
 * the R class of the com.yalantis.ucrop package, so bare R references here mean that class, and
 * the layout and three of the ids are written with the full app.cylatix.candy.R name. bind checks
 * the ids in the order image, ivSignIn, text1, tvContent and throws a NullPointerException naming
 * the first one missing. inflate always ends in bind.
 */
package ui.binding;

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

import com.yalantis.ucrop.R;

public final class SignInTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvContent;

  private SignInTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivSignIn, @NonNull TextView text1, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.image = image;
    this.ivSignIn = ivSignIn;
    this.text1 = text1;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the full app class because the unqualified R in this file
    // resolves to the imported library class.
    View root = inflater.inflate(app.cylatix.candy.R.layout.bf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInTipBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names the view in the error.
    int id;
    missingId: {
      // Unqualified R here is the imported ucrop class, so this id comes from that library, unlike
      // the three app ids that follow.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.qa;
      ImageView ivSignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a3t;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a5p;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new SignInTipBinding((ConstraintLayout) rootView, image, ivSignIn, text1, tvContent);
    }
    // The name is resolved through the root's resources, so a library id and an app id are both
    // looked up the same way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
