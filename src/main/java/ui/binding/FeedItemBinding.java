/*
 * Gives callers direct, typed references to the views of one inflated layout, so they use fields
 * instead of repeated id lookups. Either inflate builds the view tree from R.layout.b5 and hands
 * it to bind, or a caller passes an existing tree straight to bind. bind finds each required child
 * by id in a fixed order and then either builds the binding with every field set or throws, naming
 * the first id it could not find. The root must be a ConstraintLayout, and an instance holds
 * nothing beyond these final references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;
import app.cylatix.syveza.view.DefaultImageView;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once a binding exists.
 */
public final class FeedItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields follow the same order as the constructor parameters and the lookups in
   * bind, which keeps the three lists easy to match when one changes.
   */
  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final LinearLayout btnChat;

  @NonNull
  public final LinearLayout btnLike;

  @NonNull
  public final ImageView iconCall;

  @NonNull
  public final ImageView iconCallLine1;

  @NonNull
  public final ImageView iconCallLine2;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivMore;

  /**
   * Typed as DefaultImageView, so the assignment in bind checks the class: a view with this id but
   * another class throws ClassCastException there rather than the missing-id error.
   */
  @NonNull
  public final DefaultImageView ivVideoCover;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ConstraintLayout mediaContent;

  @NonNull
  public final RecyclerView pictureRecyclerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView tvRegion;

  @NonNull
  public final TextView tvTranslate;

  /**
   * Only stores references; bind has already rejected every null, so no check is repeated here.
   */
  private FeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnCall,
      @NonNull LinearLayout btnChat, @NonNull LinearLayout btnLike, @NonNull ImageView iconCall,
      @NonNull ImageView iconCallLine1, @NonNull ImageView iconCallLine2,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLike, @NonNull ImageView ivMore,
      @NonNull DefaultImageView ivVideoCover, @NonNull ImageView ivVideoPlay,
      @NonNull ConstraintLayout mediaContent, @NonNull RecyclerView pictureRecyclerView,
      @NonNull TextView tvContent, @NonNull TextView tvLike, @NonNull TextView tvNickName,
      @NonNull ImageView tvRegion, @NonNull TextView tvTranslate) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnChat = btnChat;
    this.btnLike = btnLike;
    this.iconCall = iconCall;
    this.iconCallLine1 = iconCallLine1;
    this.iconCallLine2 = iconCallLine2;
    this.ivAvatar = ivAvatar;
    this.ivLike = ivLike;
    this.ivMore = ivMore;
    this.ivVideoCover = ivVideoCover;
    this.ivVideoPlay = ivVideoPlay;
    this.mediaContent = mediaContent;
    this.pictureRecyclerView = pictureRecyclerView;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvNickName = tvNickName;
    this.tvRegion = tvRegion;
    this.tvTranslate = tvTranslate;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so adding it to a container places the
   * whole tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML have no container to resolve against;
   * use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attaching here is always
    // false, because LayoutInflater would otherwise return the parent instead of the inflated root
    // that bind needs.
    View root = inflater.inflate(R.layout.b5, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; with
    // false the caller adds getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first absent child. Example: if R.id.dv and R.id.dz resolve but R.id.ea does
   * not, id holds R.id.ea when the break runs, and the exception names that resource.
   */
  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup leaves the labeled block with one break, landing on the shared error
    // path below while id still holds the failed lookup; getting to the end of the block means all
    // lookups succeeded.
    missingId: {
      id = R.id.dv;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.dz;
      LinearLayout btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.ea;
      LinearLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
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

      id = R.id.om;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.pw;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.q0;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.qp;
      DefaultImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.qq;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.um;
      ConstraintLayout mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
        break missingId;
      }

      id = R.id.x_;
      RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerView == null) {
        break missingId;
      }

      id = R.id.a5p;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.a77;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.a7g;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.a88;
      ImageView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.a99;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all child lookups have passed.
      return new FeedItemBinding((ConstraintLayout) rootView, btnCall, btnChat, btnLike, iconCall,
          iconCallLine1, iconCallLine2, ivAvatar, ivLike, ivMore, ivVideoCover, ivVideoPlay,
          mediaContent, pictureRecyclerView, tvContent, tvLike, tvNickName, tvRegion, tvTranslate);
    }
    // Only reachable through a break, so id is the first id in lookup order with no matching view;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
