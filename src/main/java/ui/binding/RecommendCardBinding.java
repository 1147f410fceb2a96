/*
 * Binds an inflated card layout to twelve typed child fields plus its ConstraintLayout root.
 * inflate builds the tree and hands the root to bind. bind resolves every child by id in
 * declaration order and stops at the first one that is absent, throwing with that id's resource
 * name. No lookup is optional: a layout variant lacking any of these ids cannot be bound by this
 * class.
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
import app.cylatix.syveza.view.DefaultImageView;

public final class RecommendCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCall is typed as a ConstraintLayout container, while btnChat is a single ImageView.
   */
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
   * ivStatus is typed only as View, so callers get View methods here without a further cast.
   */
  @NonNull
  public final View ivStatus;

  /**
   * Typed as DefaultImageView, so the view under this id must be that class or a subclass, or bind
   * throws ClassCastException.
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

  private RecommendCardBinding(@NonNull ConstraintLayout rootView,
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
  public static RecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it after
    // inflating.
    View root = inflater.inflate(R.layout.b8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // The order of the twelve lookups below decides which id is reported when more than one child
    // is missing. Only when all are found does the block reach its return.
    missingId: {
      id = R.id.dv;
      ConstraintLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dz;
      ImageView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.n5;
      ImageView iconCall = ViewBindings.findChildViewById(rootView, id);
      if (iconCall == null) {
        break missingId;
      }

      id = R.id.n6;
      ImageView iconCallLine1 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine1 == null) {
        break missingId;
      }

      id = R.id.n7;
      ImageView iconCallLine2 = ViewBindings.findChildViewById(rootView, id);
      if (iconCallLine2 == null) {
        break missingId;
      }

      id = R.id.rq;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.rr;
      View ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.z4;
      // The generic lookup is cast to DefaultImageView at assignment, so a view of another class
      // here fails with ClassCastException, not with the missing-id message.
      DefaultImageView rivHomeVideoRecommendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivHomeVideoRecommendAvatar == null) {
        break missingId;
      }

      id = R.id.a2l;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.aa4;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.aae;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.a8i;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout,
      // even after every child lookup succeeds.
      return new RecommendCardBinding((ConstraintLayout) rootView, btnCall, btnChat, iconCall,
          iconCallLine1, iconCallLine2, ivRegion, ivStatus, rivHomeVideoRecommendAvatar, statusView,
          tvNickname, tvRegion, tvStatus);
    }
    // id is left at the value set just before the failed lookup, and getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
