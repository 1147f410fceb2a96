/*
 * Binds a ConstraintLayout-rooted layout to a RecyclerView, a SmartRefreshLayout and an included
 * title bar wrapped in a nested RightTitleBarBinding. inflate produces the root, and bind resolves
 * the three ids in order. bind builds the nested binding from the title-bar view before
 * constructing this one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * R.id.apw backs a RightTitleBarBinding here, a TitleBarBinding in ResetPasswordBinding and a
   * bare ConstraintLayout in ChatBinding; which one fits depends on what each layout puts under
   * that id.
   */
  @NonNull
  public final RightTitleBarBinding viewTitleBar;

  private TitleListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull RightTitleBarBinding viewTitleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.viewTitleBar = viewTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; the addView below attaches it, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // A failed check breaks to the throw with id still set. For example, if recyclerView is found
    // but R.id.a1i is not, the message names R.id.a1i.
    missingId: {
      id = R.id.yq;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a1i;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Runs after all three lookups succeed and outside the labeled block's reporting, so any
      // exception RightTitleBarBinding.bind throws propagates unchanged.
      RightTitleBarBinding binding_viewTitleBar = RightTitleBarBinding.bind(viewTitleBar);

      return new TitleListBinding((ConstraintLayout) rootView, recyclerView, smartRefreshLayout,
          binding_viewTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
