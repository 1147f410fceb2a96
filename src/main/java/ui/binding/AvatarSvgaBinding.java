package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cylatix.candy.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an avatar layout that pairs an image with an SVGA animation view and a time label.
 */
public final class AvatarSvgaBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final ImageView ivAvatar;

  public final SVGAImageView svga;

  public final TextView tvTime;

  private AvatarSvgaBinding(ConstraintLayout rootView, ImageView ivAvatar, SVGAImageView svga,
                            TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.svga = svga;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this view binding from the specified {@code inflater}.
   *
   * <p>This method is a convenience wrapper around {@link #inflate(LayoutInflater, ViewGroup,
   * boolean)} that passes a {@code null} parent and {@code false} as the {@code attachToParent}
   * parameter.
   */
  public static AvatarSvgaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this view binding with {@code parent} and adds its root to
   * {@code parent} when {@code attachToParent} is true.
   */
  public static AvatarSvgaBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added explicitly below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.au, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided {@code rootView} to a new instance of {@link AvatarSvgaBinding}.
   *
   * @throws NullPointerException if one or more required view IDs are missing in {@code rootView}.
   */
  public static AvatarSvgaBinding bind(View rootView) {
    // Each required view is looked up in turn; the first one missing is reported after the block.
    int id;
    missingId: {
      id = R.id.om;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.a30;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      id = R.id.a8r;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every lookup succeeded. The root itself is only cast, never searched, so a root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new AvatarSvgaBinding((ConstraintLayout) rootView, ivAvatar, svga, tvTime);
    }
    // The message ends with the package, the id type and the entry name of the failing view, in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
