/*
 * Gives typed access to nine views of a dialog layout rooted in a ConstraintLayout. These include
 * a recharge text button, a close icon, two RecyclerViews, an inner ConstraintLayout, and several
 * text views. inflate creates the tree and hands it to bind, and bind resolves each view before
 * calling the private constructor. The constructor's parameter order differs from the order in
 * which the fields are declared.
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
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final RecyclerView cumulativeRecyclerView;

  /**
   * Although declared third, view1 is the second-to-last constructor parameter. It is assigned
   * there, after tvTitle.
   */
  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout rechargeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are positional and several share a type. tvDesc, tvTitle and view2 are all
   * TextView, so swapping two of them in the bind call would still compile but bind the wrong
   * views.
   */
  private RechargeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRecharge,
      @NonNull RecyclerView cumulativeRecyclerView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout rechargeView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull ConstraintLayout view1,
      @NonNull TextView view2) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.cumulativeRecyclerView = cumulativeRecyclerView;
    this.ivClose = ivClose;
    this.rechargeView = rechargeView;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.d4, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in sequence. The first null result breaks out with id naming that view, and
    // the views after it are not searched.
    missingId: {
      id = R.id.er;
      TextView btnRecharge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.hx;
      RecyclerView cumulativeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cumulativeRecyclerView == null) {
        break missingId;
      }

      id = R.id.p1;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.yn;
      ConstraintLayout rechargeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeView == null) {
        break missingId;
      }

      // This is the same id that LookWornFragmentBinding uses for its RecyclerView. Because the
      // search is scoped to rootView, the two layouts do not interfere.
      id = R.id.yq;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a5u;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.a90;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // view1 and view2 are looked up last. A layout that lacks both is reported by the view1 id,
      // since the search stops there.
      id = R.id.apc;
      ConstraintLayout view1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.apd;
      TextView view2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, not the field declaration order. The root
      // cast throws a ClassCastException unless the layout root is a ConstraintLayout.
      return new RechargeDialogBinding((ConstraintLayout) rootView, btnRecharge,
          cumulativeRecyclerView, ivClose, rechargeView, recyclerView, tvDesc, tvTitle, view1,
          view2);
    }
    // This line is reached only through a break. id still holds the id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
