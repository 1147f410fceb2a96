/*
 * Wraps a ConstraintLayout-rooted layout and holds typed, final references to its root and
 * thirteen descendants. Both inflate overloads end in bind. bind looks up each child by resource
 * id in a fixed order, casts it to the declared type and passes everything to the private
 * constructor. A missing child stops the lookups at that point and is reported as a
 * NullPointerException naming the id, so a caller gets either a fully populated binding or an
 * exception.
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

import app.cylatix.candy.R;
import app.cylatix.syveza.view.MyRecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final FrameLayout keyboardView;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final FrameLayout tipView;

  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewTitleBar;

  /**
   * Private, so an instance only comes from bind after every lookup has succeeded; the arguments
   * are stored as given and the fields are final.
   */
  private ChatBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomView,
      @NonNull ImageView btnSend, @NonNull EditText etContent, @NonNull ImageView ivBack,
      @NonNull ImageView ivReset, @NonNull FrameLayout keyboardView,
      @NonNull MyRecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull FrameLayout tipView, @NonNull ImageView tvRole, @NonNull TextView tvTip,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout viewTitleBar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.btnSend = btnSend;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.keyboardView = keyboardView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tipView = tipView;
    this.tvRole = tvRole;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewTitleBar = viewTitleBar;
  }

  /**
   * Returns the same object bind received, cast to ConstraintLayout; this is the view a caller
   * places on screen or returns as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with false so the call returns the layout's own root rather than parent, and
    // parent only supplies layout params. The addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.wu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Each failed lookup breaks straight to the throw after this block and skips the return, with
    // id still set to the last id tried. For example, if bottomView and btnSend resolve but
    // etContent does not, id is R.id.jh when the block exits.
    missingId: {
      id = R.id.da;
      ConstraintLayout bottomView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.et;
      ImageView btnSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.jh;
      EditText etContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.oq;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.q8;
      ImageView ivReset = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.rx;
      FrameLayout keyboardView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.yq;
      // Cast to MyRecyclerView here, while ReleaseListBinding and TitleListBinding cast the same
      // R.id.yq to RecyclerView; each cast holds only for the view its own layout puts under that
      // id.
      MyRecyclerView recyclerView = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a1i;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a4f;
      FrameLayout tipView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.a8b;
      ImageView tvRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.a8s;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.a90;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.apw;
      ConstraintLayout viewTitleBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after every child resolved.
      return new ChatBinding((ConstraintLayout) rootView, bottomView, btnSend, etContent, ivBack,
          ivReset, keyboardView, recyclerView, smartRefreshLayout, tipView, tvRole, tvTip, tvTitle,
          viewTitleBar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
