/*
 * Wraps a layout whose root is a SmartRefreshLayout holding a RecyclerView, giving typed access to
 * both. inflate builds the tree and forwards it to bind, which checks for the one required child
 * and then builds the instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RefreshRecyclerBinding implements ViewBinding {
    private final SmartRefreshLayout rootView;

    public final RecyclerView recyclerView;

    public final SmartRefreshLayout smartRefreshLayout;

    private RefreshRecyclerBinding(SmartRefreshLayout rootView,
            RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static RefreshRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false and adding manually keeps the returned view as the inflated root; a true
        // flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.rc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshRecyclerBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.yq);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.yq)));
        }

        // The refresh layout needs no lookup because it is the root itself, so smartRefreshLayout
        // and getRoot return the same object; a root of any other type throws ClassCastException
        // here.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

        return new RefreshRecyclerBinding((SmartRefreshLayout) rootView, recyclerView,
                smartRefreshLayout);
    }
}
