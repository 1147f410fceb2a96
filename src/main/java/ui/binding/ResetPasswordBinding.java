/*
 * Binds a ConstraintLayout-rooted layout with two EditTexts, a ConstraintLayout Group, several
 * text and image views, two plain Views and an included title bar, which gets its own nested
 * TitleBarBinding. inflate creates or attaches the root, and bind resolves fifteen ids in the
 * constructor's order. The title-bar id is looked up as a bare View and then handed to
 * TitleBarBinding.bind. A missing id stops the lookups and is thrown as a NullPointerException
 * naming it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final Group groupCode;

  @NonNull
  public final ImageView ivPwdShow;

  @NonNull
  public final ImageView ivRegion;

  /**
   * line1 and line2 are kept as plain View, so bind does no cast for them and accepts any view
   * type under those ids.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ConstraintLayout viewPwd;

  /**
   * Holds a nested binding rather than a view; its root is the view found under R.id.apw.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  private ResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull FrameLayout btnSend, @NonNull EditText etCode, @NonNull EditText etPwd,
      @NonNull Group groupCode, @NonNull ImageView ivPwdShow, @NonNull ImageView ivRegion,
      @NonNull View line1, @NonNull View line2, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvPhone, @NonNull TextView tvRegion, @NonNull TextView tvSend,
      @NonNull ConstraintLayout viewPwd, @NonNull TitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSend = btnSend;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.groupCode = groupCode;
    this.ivPwdShow = ivPwdShow;
    this.ivRegion = ivRegion;
    this.line1 = line1;
    this.line2 = line2;
    this.tvForgetPassword = tvForgetPassword;
    this.tvPhone = tvPhone;
    this.tvRegion = tvRegion;
    this.tvSend = tvSend;
    this.viewPwd = viewPwd;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Returns the outer ConstraintLayout; the title bar's own root is reached through viewTitleBar
   * instead.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned, then attaches it below only on
    // request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.a_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed check breaks out to the throw after this block with id still set. For example, if
    // btnNext is found but nothing has R.id.btn_send, the exception names R.id.btn_send and the
    // later lookups are skipped.
    missingId: {
      id = R.id.fb;
      TextView btnNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_send;
      FrameLayout btnSend = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.jp;
      EditText etPwd = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.me;
      Group groupCode = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupCode == null) {
        break missingId;
      }

      id = R.id.ro;
      ImageView ivPwdShow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPwdShow == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      // This id is read from com.youth.banner.R rather than the imported R used for every other id
      // here. The lookup matches it by its int value against the views under rootView.
      id = com.youth.banner.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sk;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.a_r;
      TextView tvForgetPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.aa9;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.aae;
      TextView tvRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.aaj;
      TextView tvSend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.apu;
      ConstraintLayout viewPwd = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewPwd == null) {
        break missingId;
      }

      id = R.id.apw;
      // Kept as a plain View with no cast, because the binding stores a TitleBarBinding built from
      // it rather than the view itself.
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs only after all fifteen lookups succeeded and outside the labeled block's reporting,
      // so any exception TitleBarBinding.bind throws propagates as is instead of carrying this
      // method's message.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      // rootView is cast unchecked, so a non-ConstraintLayout root throws ClassCastException here.
      return new ResetPasswordBinding((ConstraintLayout) rootView, btnNext, btnSend, etCode, etPwd,
          groupCode, ivPwdShow, ivRegion, line1, line2, tvForgetPassword, tvPhone, tvRegion, tvSend,
          viewPwd, binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
