/*
 * Binds a ConstraintLayout-rooted layout with two RecyclerViews, several text views, one image
 * view and a nested title bar binding, and exposes each as a final field. inflate inflates the
 * layout detached, adds the root to parent if asked, then calls bind. bind looks up ten plain
 * views and one included view by id, wraps the included view in RightTitleBarBinding, and only
 * then calls the private constructor. The first missing id stops the lookups and ends in a
 * NullPointerException naming that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignInAwardBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final RecyclerView awardRecyclerView;

  public final TextView btnRenew;

  public final TextView btnSignIn;

  public final ImageView ivAwardTitle;

  public final RecyclerView signRecyclerView;

  public final TextView tvAwardTitle;

  public final TextView tvDayCount;

  public final TextView tvDayTitle;

  public final TextView tvSubTitle;

  public final TextView tvTime;

  /**
   * A nested binding rather than a View: its root is the included view that bind finds by id, and
   * that view's own children are reached through this object.
   */
  public final RightTitleBarBinding viewTitleBar;

  /**
   * Private and called only from bind; the two RecyclerView parameters and the run of TextView
   * parameters share types, so reordering arguments here or at the call would still compile but
   * swap the fields.
   */
  private SignInAwardBinding(ConstraintLayout rootView, RecyclerView awardRecyclerView,
                             TextView btnRenew, TextView btnSignIn, ImageView ivAwardTitle,
                             RecyclerView signRecyclerView, TextView tvAwardTitle, TextView tvDayCount,
                             TextView tvDayTitle, TextView tvSubTitle, TextView tvTime,
                             RightTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.awardRecyclerView = awardRecyclerView;
    this.btnRenew = btnRenew;
    this.btnSignIn = btnSignIn;
    this.ivAwardTitle = ivAwardTitle;
    this.signRecyclerView = signRecyclerView;
    this.tvAwardTitle = tvAwardTitle;
    this.tvDayCount = tvDayCount;
    this.tvDayTitle = tvDayTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTime = tvTime;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SignInAwardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SignInAwardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
    // The inflater never attaches, so root is this layout's own root; parent, if given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.xa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignInAwardBinding bind(View rootView) {
    // Each required view is looked up in turn; the first one missing is reported after the block.
    int id;
    // id keeps the value of the lookup that failed, so the error path after the block can name it.
    missingId: {
      id = R.id.ci;
      RecyclerView awardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (awardRecyclerView == null) {
        break missingId;
      }

      id = R.id.es;
      TextView btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.ev;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.qz;
      ImageView ivAwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAwardTitle == null) {
        break missingId;
      }

      id = R.id.a1c;
      RecyclerView signRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (signRecyclerView == null) {
        break missingId;
      }

      id = R.id.a_9;
      TextView tvAwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardTitle == null) {
        break missingId;
      }

      id = R.id.a_m;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.a_n;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }

      id = R.id.aal;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.ao5;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Only the included layout's root is checked here; its children are left to
      // RightTitleBarBinding.bind on the next line.
      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Reached only after every id of this layout has been found, including the title bar's root,
      // so the nested bind runs last.
      RightTitleBarBinding bindingViewTitleBar = RightTitleBarBinding.bind(viewTitleBar);

      // The cast requires rootView to be a ConstraintLayout, or it throws ClassCastException.
      return new SignInAwardBinding((ConstraintLayout) rootView, awardRecyclerView, btnRenew,
              btnSignIn, ivAwardTitle, signRecyclerView, tvAwardTitle, tvDayCount, tvDayTitle,
              tvSubTitle, tvTime, bindingViewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is named; for example, if both es and qz are
    // absent, only es is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
