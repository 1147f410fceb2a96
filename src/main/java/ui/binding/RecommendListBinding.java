/*
 * Wraps layout R.layout.rq, whose root is a SmartRefreshLayout holding a RecyclerView. bind looks
 * up the RecyclerView by id and reuses the root itself as srlCommRecom, so getRoot and
 * srlCommRecom return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.cylatix.candy.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvCommRecom;

  /**
   * Same object as rootView; the refresh layout is the layout root.
   */
  @NonNull
  public final SmartRefreshLayout srlCommRecom;

  private RecommendListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvCommRecom, @NonNull SmartRefreshLayout srlCommRecom) {
    this.rootView = rootView;
    this.rvCommRecom = rvCommRecom;
    this.srlCommRecom = srlCommRecom;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the SmartRefreshLayout root itself, which bind needs for its
    // cast. Attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.rq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.zu;
      // Searches only the descendants of rootView, which is why the root-level refresh layout is
      // taken by cast instead.
      RecyclerView rvCommRecom = ViewBindings.findChildViewById(rootView, id);
      if (rvCommRecom == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a SmartRefreshLayout.
      SmartRefreshLayout srlCommRecom = (SmartRefreshLayout) rootView;

      return new RecommendListBinding((SmartRefreshLayout) rootView, rvCommRecom, srlCommRecom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
