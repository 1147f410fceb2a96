/*
 * Gives typed access to twelve views of a layout rooted in a ConstraintLayout. These are a call
 * button container, a chat button, call icons, a region icon and label, a status view with its
 * container and text, a nickname, and an avatar of the app's DefaultImageView type. Callers either
 * inflate through an inflate overload, which hands the tree to bind, or call bind on an existing
 * tree. bind looks the views up in a fixed order and stops at the first missing one.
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

import app.cylatix.candy.R;
import app.cylatix.syveza.view.DefaultImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeRecommendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCall;

  @NonNull
  public final ImageView btnChat;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivRegion;

  /**
   * This field is declared as a plain View, so bind stores whatever view carries that id without
   * casting it.
   */
  @NonNull
  public final View ivStatus;

  /**
   * bind casts the found view to DefaultImageView, so the layout must declare that class or a
   * subclass under this id, or a ClassCastException follows.
   */
  @NonNull
  public final DefaultImageView rivHomeVideoRecommendAvatar;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvStatus;

  private HomeRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnCall, @NonNull ImageView btnChat, @NonNull ImageView iconCall,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2,
      @NonNull ImageView ivRegion, @NonNull View ivStatus,
      @NonNull DefaultImageView rivHomeVideoRecommendAvatar, @NonNull LinearLayout statusView,
      @NonNull TextView tvNickname, @NonNull TextView tvRegion, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivRegion = ivRegion;
    this.ivStatus = ivStatus;
    this.rivHomeVideoRecommendAvatar = rivHomeVideoRecommendAvatar;
    this.statusView = statusView;
    this.tvNickname = tvNickname;
    this.tvRegion = tvRegion;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for creating the view without a container. The result is not attached and
    // has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. It returns the layout root itself, and the
    // explicit addView below performs any attaching.
    View root = inflater.inflate(R.layout.b7, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A break therefore leaves behind the id of
    // the first missing view, and views later in the sequence are never searched.
    missingId: {
      id = R.id.dv;
      ConstraintLayout btnCall = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dz;
      ImageView btnChat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.n5;
      ImageView iconCall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n6;
      ImageView iconCallLine1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n7;
      ImageView iconCallLine2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.rr;
      // No cast is applied because the field type is View, so a change to this view's type in the
      // layout cannot fail here.
      View ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.z4;
      DefaultImageView rivHomeVideoRecommendAvatar =
          (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (rivHomeVideoRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.a2l;
      LinearLayout statusView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aae;
      TextView tvRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // tvStatus in DownloadDialogBinding also uses this id. The search is limited to views below
      // rootView, so the same id in separate layouts does not clash.
      id = R.id.a8i;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. The arguments follow
      // the constructor's parameter order.
      return new HomeRecommendItemBinding((ConstraintLayout) rootView, btnCall, btnChat, iconCall,
          iconCallLine1, iconCallLine2, ivRegion, ivStatus, rivHomeVideoRecommendAvatar,
          statusView, tvNickname, tvRegion, tvStatus);
    }
    // The message is built from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
