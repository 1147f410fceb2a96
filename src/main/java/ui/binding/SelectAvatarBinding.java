/*
 * Binds R.layout.a3, a ConstraintLayout root with a confirm TextView, an error ImageButton and
 * TextView, an avatar ImageView, two LinearLayouts, a RelativeLayout, a RoundRelativeLayout, a
 * content TextView and a title bar. The title bar differs from the other children: it is held as a
 * nested TitleBarBinding built from its own subtree, so callers reach its views through
 * viewTitleBar. inflate builds the tree and delegates to bind, which checks every required child
 * before constructing the instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.base.common.view.RoundRelativeLayout;

public final class SelectAvatarBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView btnConfirm;

  @NonNull public final ImageButton iBtnAvatarError;

  @NonNull public final ImageView ivSelectAvatar;

  @NonNull public final LinearLayout llAvatarMan;

  @NonNull public final LinearLayout llAvatarWoman;

  @NonNull public final RelativeLayout rlAvatarExample;

  @NonNull public final RoundRelativeLayout rrlSelectAvatar;

  @NonNull public final TextView tvAvatarContent;

  @NonNull public final TextView tvAvatarError;

  /**
   * Holds a binding object, not a View; the title bar's own root view is reached through this
   * binding's getRoot.
   */
  @NonNull public final TitleBarBinding viewTitleBar;

  private SelectAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageButton iBtnAvatarError, @NonNull ImageView ivSelectAvatar,
      @NonNull LinearLayout llAvatarMan, @NonNull LinearLayout llAvatarWoman,
      @NonNull RelativeLayout rlAvatarExample, @NonNull RoundRelativeLayout rrlSelectAvatar,
      @NonNull TextView tvAvatarContent, @NonNull TextView tvAvatarError,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.iBtnAvatarError = iBtnAvatarError;
    this.ivSelectAvatar = ivSelectAvatar;
    this.llAvatarMan = llAvatarMan;
    this.llAvatarWoman = llAvatarWoman;
    this.rlAvatarExample = rlAvatarExample;
    this.rrlSelectAvatar = rrlSelectAvatar;
    this.tvAvatarContent = tvAvatarContent;
    this.tvAvatarError = tvAvatarError;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach rule as the other inflate methods: parent only supplies layout parameters, and
    // it must be non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static SelectAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one here.
      id = R.id.e1;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.mt;
      ImageButton iBtnAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (iBtnAvatarError == null) {
        break missingId;
      }

      id = R.id.q9;
      ImageView ivSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAvatar == null) {
        break missingId;
      }

      id = R.id.sv;
      LinearLayout llAvatarMan = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarMan == null) {
        break missingId;
      }

      id = R.id.sw;
      LinearLayout llAvatarWoman = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarWoman == null) {
        break missingId;
      }

      id = R.id.z7;
      RelativeLayout rlAvatarExample = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatarExample == null) {
        break missingId;
      }

      id = R.id.zr;
      RoundRelativeLayout rrlSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rrlSelectAvatar == null) {
        break missingId;
      }

      id = R.id.a57;
      TextView tvAvatarContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarContent == null) {
        break missingId;
      }

      id = R.id.a58;
      TextView tvAvatarError = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarError == null) {
        break missingId;
      }

      id = R.id.apw;
      // Fetched as a plain View because its children are resolved by TitleBarBinding rather than
      // here.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Anything TitleBarBinding.bind throws propagates straight out of this method. The missingId
      // block only covers the case where the title bar view itself is absent.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // The nested binding is stored in place of the raw title bar view. The root cast requires a
      // ConstraintLayout.
      return new SelectAvatarBinding((ConstraintLayout) rootView, btnConfirm, iBtnAvatarError,
          ivSelectAvatar, llAvatarMan, llAvatarWoman, rlAvatarExample, rrlSelectAvatar,
          tvAvatarContent, tvAvatarError, binding_viewTitleBar);
    }
    // Names the first id, in lookup order, whose view was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
