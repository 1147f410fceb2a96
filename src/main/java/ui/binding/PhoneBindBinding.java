/*
 * Gives typed access to a phone-entry screen beneath a ConstraintLayout root: a next TextView, the
 * phone EditText, clear and region ImageViews, region and tip TextViews, and the included title
 * bar as a nested TitleBarBinding. inflate passes the new tree to bind, which resolves the seven
 * children in a fixed order. The binding is constructed only when all exist; otherwise bind throws
 * a NullPointerException with the missing resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class PhoneBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, not Button. The lookup under fb assigns to a TextView, so a view there that
   * is no TextView throws ClassCastException in bind.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TitleBarBinding viewTitleBar;

  private PhoneBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull EditText etPhone, @NonNull ImageView ivClear, @NonNull ImageView ivRegion,
      @NonNull TextView tvRegion, @NonNull TextView tvTip,
      @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivClear = ivClear;
    this.ivRegion = ivRegion;
    this.tvRegion = tvRegion;
    this.tvTip = tvTip;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root. addView attaches it instead and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneBindBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // If fb, jo and r3 resolve but rq does not, the break leaves id at rq and the exception
    // message names rq.
    missingId: {
      id = R.id.fb;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.jo;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.r3;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.aae;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.ao6;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Built only after apw was found; the title bar's own children are resolved by
      // TitleBarBinding.bind.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      return new PhoneBindBinding((ConstraintLayout) rootView, btnNext, etPhone, ivClear, ivRegion,
          tvRegion, tvTip, binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
