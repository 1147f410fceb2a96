/*
 * Binds the R.layout.db dialog layout: a content LinearLayout, two Space views, cancel and renew
 * text views and a content text view, all under a ConstraintLayout root. bind checks six ids in
 * the fixed order gs, a1o, a1p, a5f, a5p, a8a. The first one absent stops it with a
 * NullPointerException carrying that id's resource name. The root is exposed twice, through
 * getRoot and the public root field, and both refer to the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RenewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clPlusContent;

  /**
   * Same object as the private rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Space views draw nothing but are still required: removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvRenew;

  private RenewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clPlusContent, @NonNull ConstraintLayout root,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull AppCompatTextView tvCancel,
      @NonNull TextView tvContent, @NonNull AppCompatTextView tvRenew) {
    this.rootView = rootView;
    this.clPlusContent = clPlusContent;
    this.root = root;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvRenew = tvRenew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point; the add below makes the view a child,
    // and it throws if parent is null.
    View root = inflater.inflate(R.layout.db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.gs;
      LinearLayout clPlusContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPlusContent == null) {
        break missingId;
      }

      // Cast before the Space and text lookups, so a root of the wrong type throws
      // ClassCastException before any of them is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.a1o;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.a1p;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.a5f;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.a5p;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.a8a;
      AppCompatTextView tvRenew = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRenew == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no argument is null.
      return new RenewDialogBinding((ConstraintLayout) rootView, clPlusContent, root, spaceBottom,
          spaceTop, tvCancel, tvContent, tvRenew);
    }
    // The name comes from whichever id was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
