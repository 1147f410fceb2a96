/*
 * Wraps layout R.layout.a4, whose root FrameLayout is itself the flConversation view, so binding
 * needs no child lookup. Both inflate overloads end in bind, which checks only for a null root and
 * then casts it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cylatix.candy.R;

import androidx.viewbinding.ViewBinding;

public final class ConversationFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the one root to fill both fields.
   */
  @NonNull
  public final FrameLayout flConversation;

  private ConversationFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flConversation) {
    this.rootView = rootView;
    this.flConversation = flConversation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationFrameBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message rootView before any cast
    // is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout flConversation = (FrameLayout) rootView;

    return new ConversationFrameBinding((FrameLayout) rootView, flConversation);
  }
}
