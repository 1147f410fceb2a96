/*
 * Wraps a layout with a title bar holding a back image, two tab labels with their indicator views,
 * and a ViewPager2, giving typed access to each. inflate creates the tree and hands it to bind.
 * bind finds each of the seven children in a fixed order, failing on the first one absent. It then
 * builds the instance, whose fields stay fixed to that tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.cylatix.candy.R;

public final class TabPagerBinding implements ViewBinding {
    /**
     * The bound tree's top view, returned by getRoot; bind casts it to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView flTitleBack;

    public final View tab1Indicator;

    public final View tab2Indicator;

    public final TextView tvTab1;

    public final TextView tvTab2;

    public final ViewPager2 viewPage;

    public final ConstraintLayout viewTitleBar;

    private TabPagerBinding(ConstraintLayout rootView,
            AppCompatImageView flTitleBack, View tab1Indicator,
            View tab2Indicator, TextView tvTab1, TextView tvTab2,
            ViewPager2 viewPage, ConstraintLayout viewTitleBar) {
        this.rootView = rootView;
        this.flTitleBack = flTitleBack;
        this.tab1Indicator = tab1Indicator;
        this.tab2Indicator = tab2Indicator;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
        this.viewPage = viewPage;
        this.viewTitleBar = viewTitleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabPagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params during inflation; attaching happens afterwards via
        // addView, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.x0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before every lookup so the break leaves it on the failing view. For example,
        // if flTitleBack and tab1Indicator exist but tab2Indicator does not, the message names the
        // tab2Indicator id and later views are never searched.
        missingId: {
            id = R.id.lu;
            AppCompatImageView flTitleBack = ViewBindings.findChildViewById(rootView, R.id.lu);
            if (flTitleBack == null) {
                break missingId;
            }

            id = R.id.a34;
            View tab1Indicator = ViewBindings.findChildViewById(rootView, R.id.a34);
            if (tab1Indicator == null) {
                break missingId;
            }

            id = R.id.a35;
            View tab2Indicator = ViewBindings.findChildViewById(rootView, R.id.a35);
            if (tab2Indicator == null) {
                break missingId;
            }

            id = R.id.a8n;
            TextView tvTab1 = ViewBindings.findChildViewById(rootView, R.id.a8n);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.a8o;
            TextView tvTab2 = ViewBindings.findChildViewById(rootView, R.id.a8o);
            if (tvTab2 == null) {
                break missingId;
            }

            id = R.id.api;
            ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, R.id.api);
            if (viewPage == null) {
                break missingId;
            }

            id = R.id.apw;
            ConstraintLayout viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.apw);
            if (viewTitleBar == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout
            // then throws ClassCastException instead of the missing-view exception.
            return new TabPagerBinding((ConstraintLayout) rootView, flTitleBack, tab1Indicator,
                    tab2Indicator, tvTab1, tvTab2, viewPage, viewTitleBar);
        }
        // Converts the stored id to its resource name so the NullPointerException says which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
