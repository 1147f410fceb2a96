/*
 * Binds a ConstraintLayout-rooted layout that holds one image view, one RecyclerView and one text
 * view, and exposes them as final fields. Both inflate overloads end in bind, which looks up each
 * view by id and builds the instance only if all three are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargePayTypeBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageView ivRechargePayType;

  public final RecyclerView rvRechargePayType;

  public final AppCompatTextView tvRechargePayType;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private RechargePayTypeBinding(ConstraintLayout rootView,
                                 AppCompatImageView ivRechargePayType, RecyclerView rvRechargePayType,
                                 AppCompatTextView tvRechargePayType) {
    this.rootView = rootView;
    this.ivRechargePayType = ivRechargePayType;
    this.rvRechargePayType = rvRechargePayType;
    this.tvRechargePayType = tvRechargePayType;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RechargePayTypeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RechargePayTypeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
    // Attaching is handled below rather than by the inflater, so the returned view is the layout
    // root and not parent.
    View root = inflater.inflate(R.layout.d0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RechargePayTypeBinding bind(View rootView) {
    // Each required view is looked up in turn; the first one missing is reported after the block.
    int id;
    // id keeps the value of whichever lookup fails, with the checks running image first, then
    // list, then text.
    missingId: {
      id = R.id.q5;
      AppCompatImageView ivRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargePayType == null) {
        break missingId;
      }

      id = R.id.a01;
      RecyclerView rvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (rvRechargePayType == null) {
        break missingId;
      }

      id = R.id.a82;
      AppCompatTextView tvRechargePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayType == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new RechargePayTypeBinding((ConstraintLayout) rootView, ivRechargePayType,
              rvRechargePayType, tvRechargePayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, because the lookups after it are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
