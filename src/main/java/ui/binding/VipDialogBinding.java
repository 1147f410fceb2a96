/*
 * Binds R.layout.rm, a ConstraintLayout root holding three ImageViews, a confirm TextView, three
 * more TextViews, a LinearLayout and an inner ConstraintLayout, vipView. inflate creates the tree
 * and hands it to bind. bind checks the nine children in a fixed order and builds the binding only
 * when all are present; otherwise it throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class VipDialogBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView bgVipCover;

  @NonNull public final TextView btnConfirm;

  @NonNull public final ImageView ivAvatar;

  @NonNull public final ImageView ivCover;

  @NonNull public final TextView tvDuration;

  @NonNull public final TextView tvNickname;

  @NonNull public final TextView tvVipContent;

  @NonNull public final LinearLayout viewCallCoupon;

  /**
   * A second ConstraintLayout, found by id below the root and distinct from rootView, which
   * getRoot returns.
   */
  @NonNull public final ConstraintLayout vipView;

  /**
   * Private; reached only from bind after every view has been confirmed non-null.
   */
  private VipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgVipCover,
      @NonNull TextView btnConfirm, @NonNull ImageView ivAvatar, @NonNull ImageView ivCover,
      @NonNull TextView tvDuration, @NonNull TextView tvNickname, @NonNull TextView tvVipContent,
      @NonNull LinearLayout viewCallCoupon, @NonNull ConstraintLayout vipView) {
    this.rootView = rootView;
    this.bgVipCover = bgVipCover;
    this.btnConfirm = btnConfirm;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvDuration = tvDuration;
    this.tvNickname = tvNickname;
    this.tvVipContent = tvVipContent;
    this.viewCallCoupon = viewCallCoupon;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; attaching happens separately below and needs a
    // non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.rm, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static VipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the error path below with id left at the failing value.
    missingId: {
      id = R.id.d7;
      ImageView bgVipCover = ViewBindings.findChildViewById(rootView, id);
      if (bgVipCover == null) {
        break missingId;
      }

      id = R.id.f6;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // R.id.qx, R.id.r6 and R.id.aa4 are the same id constants IncomingCallBinding uses. Lookups
      // are confined to this rootView, so the same ids in another layout do not interfere.
      id = R.id.qx;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.r6;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.a_o;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.a9k;
      TextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.apk;
      LinearLayout viewCallCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewCallCoupon == null) {
        break missingId;
      }

      // Looked up last, so when vipView and an earlier view are both missing, the earlier one is
      // reported.
      id = R.id.aq3;
      ConstraintLayout vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; vipView is passed separately and is not the
      // root.
      return new VipDialogBinding((ConstraintLayout) rootView, bgVipCover, btnConfirm, ivAvatar,
          ivCover, tvDuration, tvNickname, tvVipContent, viewCallCoupon, vipView);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
