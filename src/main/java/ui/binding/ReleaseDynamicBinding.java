/*
 * Binds an inflated layout with an input field, a list, a tip text, a confirm button and an
 * included title bar to typed fields. inflate builds the tree and passes the root to bind. bind
 * looks up five required ids in order, fails on the first one missing, and wraps the title bar
 * child in a TitleBarBinding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class ReleaseDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText editRelDyn;

  /**
   * rvReleDyn is the RecyclerView itself; its adapter and layout manager are set by callers, not
   * by this binding.
   */
  @NonNull
  public final RecyclerView rvReleDyn;

  @NonNull
  public final TextView tvRelTips;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ReleaseDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
      @NonNull EditText editRelDyn, @NonNull RecyclerView rvReleDyn, @NonNull TextView tvRelTips,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.editRelDyn = editRelDyn;
    this.rvReleDyn = rvReleDyn;
    this.tvRelTips = tvRelTips;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root only when asked;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseDynamicBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, so the first absent child in this sequence is the one
    // named in the exception.
    missingId: {
      id = R.id.e1;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.j8;
      EditText editRelDyn = ViewBindings.findChildViewById(rootView, id);
      if (editRelDyn == null) {
        break missingId;
      }

      id = R.id.a03;
      RecyclerView rvReleDyn = ViewBindings.findChildViewById(rootView, id);
      if (rvReleDyn == null) {
        break missingId;
      }

      id = R.id.a89;
      TextView tvRelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRelTips == null) {
        break missingId;
      }

      id = R.id.apw;
      // The same apw id marks the title bar in ProfileEditBinding and WalletRechargeBinding. Each
      // binding resolves it only within its own root.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Exceptions from TitleBarBinding.bind propagate unchanged rather than going through the
      // missing-id path.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new ReleaseDynamicBinding((ConstraintLayout) rootView, btnConfirm, editRelDyn,
          rvReleDyn, tvRelTips, binding_viewTitleBar);
    }
    // id still holds the failed lookup's value, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
