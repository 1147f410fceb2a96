/*
 * Gives typed access to eleven views of R.layout.d2 under a LinearLayout root, among them a
 * RecyclerView and two nested ConstraintLayouts. bind performs ten ID lookups and takes the
 * eleventh field, clRechargeV2, straight from the root, so that field and getRoot() return the
 * same object. inflate builds the hierarchy and reuses bind. The binding sets no adapter or
 * listener on any view.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

public final class VipRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind takes it without a cast and accepts any view class under R.id.d5.
   */
  @NonNull
  public final View bgRechargeTip;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final TextView btnGetVip;

  @NonNull
  public final ConstraintLayout buyVipView;

  /**
   * Same object as rootView; bind fills it from the root instead of searching by ID.
   */
  @NonNull
  public final LinearLayout clRechargeV2;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivVipHot;

  @NonNull
  public final ConstraintLayout rechargeBonusTip;

  /**
   * Only the view is bound; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvRechargeV2;

  @NonNull
  public final TextView tvRechargeV2DialogGold;

  @NonNull
  public final TextView tvVipContent;

  private VipRechargeBinding(@NonNull LinearLayout rootView, @NonNull View bgRechargeTip,
      @NonNull FrameLayout bottomView, @NonNull TextView btnGetVip,
      @NonNull ConstraintLayout buyVipView, @NonNull LinearLayout clRechargeV2,
      @NonNull ImageView image, @NonNull ImageView ivVipHot,
      @NonNull ConstraintLayout rechargeBonusTip, @NonNull RecyclerView rvRechargeV2,
      @NonNull TextView tvRechargeV2DialogGold, @NonNull TextView tvVipContent) {
    this.rootView = rootView;
    this.bgRechargeTip = bgRechargeTip;
    this.bottomView = bottomView;
    this.btnGetVip = btnGetVip;
    this.buyVipView = buyVipView;
    this.clRechargeV2 = clRechargeV2;
    this.image = image;
    this.ivVipHot = ivVipHot;
    this.rechargeBonusTip = rechargeBonusTip;
    this.rvRechargeV2 = rvRechargeV2;
    this.tvRechargeV2DialogGold = tvRechargeV2DialogGold;
    this.tvVipContent = tvVipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.d2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in field order and stop at the first null. For example, if bottomView and
    // rvRechargeV2 are both missing, the message names R.id.da.
    missingId: {
      id = R.id.d5;
      // No cast here, so this step can fail only by returning null.
      View bgRechargeTip = ViewBindings.findChildViewById(rootView, id);
      if (bgRechargeTip == null) {
        break missingId;
      }

      id = R.id.da;
      FrameLayout bottomView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.e6;
      TextView btnGetVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGetVip == null) {
        break missingId;
      }

      id = R.id.fk;
      ConstraintLayout buyVipView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyVipView == null) {
        break missingId;
      }

      // Taken from the root without an ID check. The cast runs before the lookups that follow, so
      // a root that is not a LinearLayout throws ClassCastException here, even if later children
      // are also missing.
      LinearLayout clRechargeV2 = (LinearLayout) rootView;

      // This ID comes from another package's R class, but the search still covers only this
      // layout's descendants.
      id = com.yalantis.ucrop.R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qt;
      ImageView ivVipHot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipHot == null) {
        break missingId;
      }

      id = R.id.ym;
      ConstraintLayout rechargeBonusTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeBonusTip == null) {
        break missingId;
      }

      id = R.id.a02;
      RecyclerView rvRechargeV2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRechargeV2 == null) {
        break missingId;
      }

      id = R.id.a86;
      TextView tvRechargeV2DialogGold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeV2DialogGold == null) {
        break missingId;
      }

      id = R.id.a9k;
      TextView tvVipContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      // Both the first argument and clRechargeV2 are the same root view, cast to LinearLayout.
      return new VipRechargeBinding((LinearLayout) rootView, bgRechargeTip, bottomView, btnGetVip,
          buyVipView, clRechargeV2, image, ivVipHot, rechargeBonusTip, rvRechargeV2,
          tvRechargeV2DialogGold, tvVipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names a lookup that returned null; the clRechargeV2 step
    // can never be the one reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
