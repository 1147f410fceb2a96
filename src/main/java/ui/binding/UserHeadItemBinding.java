/*
 * Wraps layout R.layout.ao, a ConstraintLayout with two ImageViews, a TextView and a plain View as
 * required children. bind resolves those four in a fixed order and builds the binding only if all
 * are present. Otherwise it throws a NullPointerException with the resource name of the first
 * missing id.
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

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserHeadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView tvNickName;

  /**
   * Typed as plain View, so any view class under id aow is accepted.
   */
  @NonNull
  public final View vHeadMessageActive;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private UserHeadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRegion, @NonNull TextView tvNickName,
      @NonNull View vHeadMessageActive) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRegion = ivRegion;
    this.tvNickName = tvNickName;
    this.vHeadMessageActive = vHeadMessageActive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root rather than the parent. When
    // attachToParent is true, the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.ao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeadItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break leaves id at the view that was not found.
      // Example: if om and q7 are found but a7g is missing, the error names a7g.
      id = R.id.om;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.q7;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.a7g;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.aow;
      View vHeadMessageActive = ViewBindings.findChildViewById(rootView, id);
      if (vHeadMessageActive == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here.
      return new UserHeadItemBinding((ConstraintLayout) rootView, ivAvatar, ivRegion, tvNickName,
          vHeadMessageActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
