/*
 * Wraps a layout whose root is also its only bound view. inflate builds the tree, and bind casts
 * the root to FrameLayout, so getRoot and flMatch return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.cylatix.candy.R;

public final class MatchFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMatch;

  private MatchFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMatch) {
    this.rootView = rootView;
    this.flMatch = flMatch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the root is added to it
    // directly.
    View root = inflater.inflate(R.layout.aa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFrameBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the parameter name; bind
    // searches for no children at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout flMatch = (FrameLayout) rootView;

    return new MatchFrameBinding((FrameLayout) rootView, flMatch);
  }
}
