/*
 * Binds the R.layout.wt login-method screen: three item text views, three label text views and an
 * embedded title bar. bind resolves the six text views by id in order, then finds the title bar
 * container and hands it to TitleBarBinding.bind. This binding therefore nests a second binding
 * instead of holding the raw view. Any missing id, here or inside the title bar, aborts with a
 * NullPointerException naming that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemGoogle;

  @NonNull
  public final TextView itemPhone;

  @NonNull
  public final TextView itemPwd;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPwd;

  /**
   * A nested binding rather than a view; the title bar's own view is reached through
   * viewTitleBar.getRoot().
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private LoginMethodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemGoogle,
      @NonNull TextView itemPhone, @NonNull TextView itemPwd, @NonNull TextView tvGoogle,
      @NonNull TextView tvPhone, @NonNull TextView tvPwd, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.itemGoogle = itemGoogle;
    this.itemPhone = itemPhone;
    this.itemPwd = itemPwd;
    this.tvGoogle = tvGoogle;
    this.tvPhone = tvPhone;
    this.tvPwd = tvPwd;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is attached separately below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginMethodBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.o_;
      TextView itemGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemGoogle == null) {
        break missingId;
      }

      id = R.id.oc;
      TextView itemPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPhone == null) {
        break missingId;
      }

      id = R.id.of;
      TextView itemPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPwd == null) {
        break missingId;
      }

      id = R.id.a_u;
      TextView tvGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.aa9;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.aad;
      TextView tvPwd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.apw;
      // Kept as a plain View because only its presence is checked here; typing it and finding its
      // children is left to TitleBarBinding.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // This call can throw on its own: a NullPointerException naming lu or a90 if the included
      // bar lacks them, or ClassCastException if the view at apw is not a ConstraintLayout. Its
      // lookups search only inside viewTitleBar.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new LoginMethodBinding((ConstraintLayout) rootView, itemGoogle, itemPhone, itemPwd,
          tvGoogle, tvPhone, tvPwd, binding_viewTitleBar);
    }
    // Only a missing id from this method's own lookups reaches here; failures inside
    // TitleBarBinding.bind propagate directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
