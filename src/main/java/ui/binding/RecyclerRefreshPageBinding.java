/*
 * Gives typed access to a SmartRefreshLayout-rooted layout holding one RecyclerView. It matches
 * RecyclerRefreshBinding in shape and child id yq but inflates the rf layout. Either binding's
 * bind accepts any SmartRefreshLayout root with a RecyclerView under yq.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecyclerRefreshPageBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerRefreshPageBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRefreshPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRefreshPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the layout root as inflate's result. Attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRefreshPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yq;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a SmartRefreshLayout.
      return new RecyclerRefreshPageBinding((SmartRefreshLayout) rootView, recyclerView);
    }
    // Reached only when yq is missing; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
