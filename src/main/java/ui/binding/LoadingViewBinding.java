/*
 * Wraps the R.layout.xl loading layout, binding two image views, an AVLoadingIndicatorView and a
 * FrameLayout under a ConstraintLayout root. inflate always builds the tree detached and then
 * passes its root to bind. bind resolves the four children in the order nf, nw, tr, xb and
 * constructs the binding only when all of them exist. The first absent child ends binding with a
 * NullPointerException carrying its resource name, so later ids are never checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cylatix.candy.R;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * A third-party indicator view; this binding only holds it and never starts or stops it.
   */
  @NonNull
  public final AVLoadingIndicatorView indicatorView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView placeHolderImageView;

  private LoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull AVLoadingIndicatorView indicatorView, @NonNull FrameLayout loadingView,
      @NonNull ImageView placeHolderImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorView = indicatorView;
    this.loadingView = loadingView;
    this.placeHolderImageView = placeHolderImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.xl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.nf;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nw;
      // The cast assumes the view at nw is an AVLoadingIndicatorView; any other type there throws
      // ClassCastException rather than the missing-view error.
      AVLoadingIndicatorView indicatorView =
          (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tr;
      FrameLayout loadingView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.xb;
      ImageView placeHolderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImageView == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, so every constructor argument meets its @NonNull
      // contract.
      return new LoadingViewBinding((ConstraintLayout) rootView, imageView, indicatorView,
          loadingView, placeHolderImageView);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
