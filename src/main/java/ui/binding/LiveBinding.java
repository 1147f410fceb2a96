/*
 * Wraps a ConstraintLayout-rooted layout and holds typed, final references to sixteen descendants:
 * one DefaultImageView, four avatar images, four ConstraintLayout containers and a set of text and
 * image views. The inflate overloads produce a detached or attached root and hand it to bind. bind
 * resolves each descendant by id in the constructor's parameter order, casts it and builds the
 * binding. The first id that cannot be found stops the lookups and is thrown in a
 * NullPointerException, so a returned binding has no null field.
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

import app.cylatix.syveza.view.DefaultImageView;

import com.yalantis.ucrop.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultImageView image;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ConstraintLayout view1;

  @NonNull
  public final ConstraintLayout view2;

  @NonNull
  public final ConstraintLayout view3;

  @NonNull
  public final ConstraintLayout view4;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView tvRole;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvSex;

  /**
   * The parameter order differs from the field order: view1 through view4 are declared before the
   * text views but come last here. This matches the order in which bind resolves them, which
   * decides which missing id gets reported first.
   */
  private LiveBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultImageView image,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2,
      @NonNull ImageView ivAvatar3, @NonNull TextView tvContent, @NonNull TextView tvIntro,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull ImageView tvRole,
      @NonNull TextView tvRule, @NonNull TextView tvSex, @NonNull ConstraintLayout view1,
      @NonNull ConstraintLayout view2, @NonNull ConstraintLayout view3,
      @NonNull ConstraintLayout view4) {
    this.rootView = rootView;
    this.image = image;
    this.ivAvatar = ivAvatar;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.tvContent = tvContent;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvRole = tvRole;
    this.tvRule = tvRule;
    this.tvSex = tvSex;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the ConstraintLayout that bind was given; no lookup happens here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the returned root is detached and has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false so the layout's own root comes back. parent, if given, only lends layout
    // params, and attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(app.cylatix.candy.R.layout.aq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed check breaks to the throw below with id still holding the last id tried. For
    // example, if image, ivAvatar and ivAvatar1 resolve but ivAvatar2 does not, the exception
    // names app.cylatix.candy.R.id.oo.
    missingId: {
      // R here is the imported com.yalantis.ucrop.R, so this id comes from that class. Every other
      // id and the layout are spelled with the full app.cylatix.candy.R.
      id = R.id.image;
      // The cast means the view under this id must be a DefaultImageView or a subclass; otherwise
      // ClassCastException is thrown here rather than the missing-view exception.
      DefaultImageView image = (DefaultImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.om;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.on;
      ImageView ivAvatar1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.oo;
      ImageView ivAvatar2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.op;
      ImageView ivAvatar3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a5p;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a72;
      TextView tvIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a7f;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a7o;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // ChatBinding also uses R.id.a8b as tvRole and casts it to ImageView, so each layout has to
      // place an ImageView under that id.
      id = app.cylatix.candy.R.id.a8b;
      ImageView tvRole = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a8c;
      TextView tvRule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.a8h;
      TextView tvSex = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.apc;
      ConstraintLayout view1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.apd;
      ConstraintLayout view2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.ape;
      ConstraintLayout view3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = app.cylatix.candy.R.id.apf;
      ConstraintLayout view4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // rootView is cast unchecked, so a root of another type fails with ClassCastException after
      // all sixteen lookups succeed.
      return new LiveBinding((ConstraintLayout) rootView, image, ivAvatar, ivAvatar1, ivAvatar2,
          ivAvatar3, tvContent, tvIntro, tvName, tvPrice, tvRole, tvRule, tvSex, view1, view2,
          view3, view4);
    }
    // Only reached through a break; getResourceName turns the failing int id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
