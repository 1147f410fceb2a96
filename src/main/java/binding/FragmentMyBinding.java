/*
 * Holds typed references to the views of the fragment_my layout. inflate inflates the layout
 * unattached, adds it to the parent when asked, and hands the root to bind. bind looks up each
 * required view by id in field order and either builds the binding or throws, naming the first id
 * it could not find. Callers therefore get either a binding in which every view was found, or an
 * exception at inflation time.
 */
package binding;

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

public final class FragmentMyBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts the view it is given to ConstraintLayout,
   * so binding any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final, non-null and set once by the constructor, so a binding
   * never has a missing view.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final ImageView btnIdCopy;

  @NonNull
  public final LinearLayout btnFollowing;

  @NonNull
  public final TextView tvFollowingNum;

  @NonNull
  public final LinearLayout btnFollowers;

  @NonNull
  public final TextView tvFollowersNum;

  @NonNull
  public final LinearLayout btnVisitor;

  @NonNull
  public final TextView tvVisitorNum;

  @NonNull
  public final LinearLayout btnMoments;

  @NonNull
  public final TextView tvMoments;

  /**
   * Both text groups, layoutVipText and layoutUnVipText, are required and bound; nothing in the
   * binding chooses which of them is visible.
   */
  @NonNull
  public final ConstraintLayout layoutVip;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout layoutVipText;

  @NonNull
  public final TextView tvTipTime;

  @NonNull
  public final LinearLayout layoutUnVipText;

  @NonNull
  public final TextView tvUnTipFirst;

  @NonNull
  public final TextView tvUnTipSecond;

  @NonNull
  public final TextView tvVipBtn;

  @NonNull
  public final LinearLayout itemWallet;

  @NonNull
  public final TextView tvMyCoins;

  @NonNull
  public final TextView itemBackpack;

  @NonNull
  public final TextView itemBlackList;

  @NonNull
  public final TextView itemSetting;

  /**
   * Private, so instances come only from bind, which passes in every view it found.
   */
  private FragmentMyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull TextView tvNickname, @NonNull TextView tvAge, @NonNull ImageView ivRegion, @NonNull TextView tvUserId, @NonNull ImageView btnIdCopy, @NonNull LinearLayout btnFollowing, @NonNull TextView tvFollowingNum, @NonNull LinearLayout btnFollowers, @NonNull TextView tvFollowersNum, @NonNull LinearLayout btnVisitor, @NonNull TextView tvVisitorNum, @NonNull LinearLayout btnMoments, @NonNull TextView tvMoments, @NonNull ConstraintLayout layoutVip, @NonNull ImageView ivVipIcon, @NonNull LinearLayout layoutVipText, @NonNull TextView tvTipTime, @NonNull LinearLayout layoutUnVipText, @NonNull TextView tvUnTipFirst, @NonNull TextView tvUnTipSecond, @NonNull TextView tvVipBtn, @NonNull LinearLayout itemWallet, @NonNull TextView tvMyCoins, @NonNull TextView itemBackpack, @NonNull TextView itemBlackList, @NonNull TextView itemSetting) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.tvNickname = tvNickname;
    this.tvAge = tvAge;
    this.ivRegion = ivRegion;
    this.tvUserId = tvUserId;
    this.btnIdCopy = btnIdCopy;
    this.btnFollowing = btnFollowing;
    this.tvFollowingNum = tvFollowingNum;
    this.btnFollowers = btnFollowers;
    this.tvFollowersNum = tvFollowersNum;
    this.btnVisitor = btnVisitor;
    this.tvVisitorNum = tvVisitorNum;
    this.btnMoments = btnMoments;
    this.tvMoments = tvMoments;
    this.layoutVip = layoutVip;
    this.ivVipIcon = ivVipIcon;
    this.layoutVipText = layoutVipText;
    this.tvTipTime = tvTipTime;
    this.layoutUnVipText = layoutUnVipText;
    this.tvUnTipFirst = tvUnTipFirst;
    this.tvUnTipSecond = tvUnTipSecond;
    this.tvVipBtn = tvVipBtn;
    this.itemWallet = itemWallet;
    this.tvMyCoins = tvMyCoins;
    this.itemBackpack = itemBackpack;
    this.itemBlackList = itemBlackList;
    this.itemSetting = itemSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, narrowing ViewBinding's View return, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the parent's layout params apply
    // but the view is added afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout lacking a view fails right here, at
    // inflation.
    return bind(root);
  }

  /**
   * Looks up the required views in field order. The first missing one breaks out of the labelled
   * block to the error below, so later ids are never searched.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    // Leaving the block by break means a view was missing; the only other way out is the return at
    // its end.
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById is generic. A view that has this id but is of another type therefore
      // fails with ClassCastException at this assignment, not with the missing-view error.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvAge;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.ivRegion;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.btnIdCopy;
      ImageView btnIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnIdCopy == null) {
        break missingId;
      }

      id = R.id.btnFollowing;
      // btnFollowing and the other btn containers are typed LinearLayout, so the layout must
      // declare them with that type or binding fails.
      LinearLayout btnFollowing = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowing == null) {
        break missingId;
      }

      id = R.id.tvFollowingNum;
      TextView tvFollowingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingNum == null) {
        break missingId;
      }

      id = R.id.btnFollowers;
      LinearLayout btnFollowers = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowersNum;
      TextView tvFollowersNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersNum == null) {
        break missingId;
      }

      id = R.id.btnVisitor;
      LinearLayout btnVisitor = ViewBindings.findChildViewById(rootView, id);
      if (btnVisitor == null) {
        break missingId;
      }

      id = R.id.tvVisitorNum;
      TextView tvVisitorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorNum == null) {
        break missingId;
      }

      id = R.id.btnMoments;
      LinearLayout btnMoments = ViewBindings.findChildViewById(rootView, id);
      if (btnMoments == null) {
        break missingId;
      }

      id = R.id.tvMoments;
      TextView tvMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvMoments == null) {
        break missingId;
      }

      id = R.id.layoutVip;
      ConstraintLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.layoutVipText;
      LinearLayout layoutVipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipText == null) {
        break missingId;
      }

      id = R.id.tvTipTime;
      TextView tvTipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTime == null) {
        break missingId;
      }

      id = R.id.layoutUnVipText;
      LinearLayout layoutUnVipText = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnVipText == null) {
        break missingId;
      }

      id = R.id.tvUnTipFirst;
      TextView tvUnTipFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvUnTipFirst == null) {
        break missingId;
      }

      id = R.id.tvUnTipSecond;
      TextView tvUnTipSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvUnTipSecond == null) {
        break missingId;
      }

      id = R.id.tvVipBtn;
      TextView tvVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBtn == null) {
        break missingId;
      }

      id = R.id.itemWallet;
      LinearLayout itemWallet = ViewBindings.findChildViewById(rootView, id);
      if (itemWallet == null) {
        break missingId;
      }

      id = R.id.tvMyCoins;
      TextView tvMyCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCoins == null) {
        break missingId;
      }

      id = R.id.itemBackpack;
      // itemBackpack, itemBlackList and itemSetting are single TextViews, unlike itemWallet, which
      // is a LinearLayout.
      TextView itemBackpack = ViewBindings.findChildViewById(rootView, id);
      if (itemBackpack == null) {
        break missingId;
      }

      id = R.id.itemBlackList;
      TextView itemBlackList = ViewBindings.findChildViewById(rootView, id);
      if (itemBlackList == null) {
        break missingId;
      }

      id = R.id.itemSetting;
      TextView itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast of rootView is the last check.
      return new FragmentMyBinding((ConstraintLayout) rootView, ivAvatar, ivEdit, tvNickname, tvAge, ivRegion, tvUserId, btnIdCopy, btnFollowing, tvFollowingNum, btnFollowers, tvFollowersNum, btnVisitor, tvVisitorNum, btnMoments, tvMoments, layoutVip, ivVipIcon, layoutVipText, tvTipTime, layoutUnVipText, tvUnTipFirst, tvUnTipSecond, tvVipBtn, itemWallet, tvMyCoins, itemBackpack, itemBlackList, itemSetting);
    }
    // id still holds the failed lookup, so getResourceName gives its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, for example one
    // ending in :id/tvAge if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
