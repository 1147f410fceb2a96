/*
 * Wraps the rating dialog layout so callers get typed references to its two text buttons, five
 * star images, rating row, title and tip without looking each one up. Either inflate overload
 * builds the view tree and passes it to bind. bind can also be called on a tree inflated
 * elsewhere; it resolves every child in a fixed order and builds the instance. Once built, every
 * field points into that one tree and never changes, and getRoot returns the tree's top container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

public final class RatingDialogBinding implements ViewBinding {
    /**
     * The same object bind received, narrowed to ConstraintLayout; it is the view a caller adds to
     * the screen.
     */
    private final ConstraintLayout rootView;

    public final TextView btnCancel;

    public final TextView btnOK;

    public final ConstraintLayout content;

    public final ImageView ivStar1;

    public final ImageView ivStar2;

    public final ImageView ivStar3;

    public final ImageView ivStar4;

    public final ImageView ivStar5;

    public final ConstraintLayout ratingBar;

    public final TextView tvTip;

    public final TextView tvTitle;

    private RatingDialogBinding(ConstraintLayout rootView, TextView btnCancel,
            TextView btnOK, ConstraintLayout content, ImageView ivStar1,
            ImageView ivStar2, ImageView ivStar3, ImageView ivStar4,
            ImageView ivStar5, ConstraintLayout ratingBar,
            TextView tvTip, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
        this.content = content;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
        this.ivStar5 = ivStar5;
        this.ratingBar = ratingBar;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    public static RatingDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching means the parent only supplies layout params and the
        // inflated root, not the parent, is returned; attachToParent true with a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.cz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RatingDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores its id before the lookup, so a break reports exactly the absent view.
        // For example, if btnCancel and btnOK are found but content is not, id holds the content
        // id and the exception names it. Reordering the steps changes which id is reported when
        // several views are missing.
        missingId: {
            id = R.id.dy;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.dy);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.ej;
            TextView btnOK = ViewBindings.findChildViewById(rootView, R.id.ej);
            if (btnOK == null) {
                break missingId;
            }

            id = com.yalantis.ucrop.R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, com.yalantis.ucrop.R.id.content);
            if (content == null) {
                break missingId;
            }

            id = R.id.qb;
            ImageView ivStar1 = ViewBindings.findChildViewById(rootView, R.id.qb);
            if (ivStar1 == null) {
                break missingId;
            }

            id = R.id.qc;
            ImageView ivStar2 = ViewBindings.findChildViewById(rootView, R.id.qc);
            if (ivStar2 == null) {
                break missingId;
            }

            id = R.id.qd;
            ImageView ivStar3 = ViewBindings.findChildViewById(rootView, R.id.qd);
            if (ivStar3 == null) {
                break missingId;
            }

            id = R.id.qe;
            ImageView ivStar4 = ViewBindings.findChildViewById(rootView, R.id.qe);
            if (ivStar4 == null) {
                break missingId;
            }

            id = R.id.qf;
            ImageView ivStar5 = ViewBindings.findChildViewById(rootView, R.id.qf);
            if (ivStar5 == null) {
                break missingId;
            }

            id = R.id.y7;
            ConstraintLayout ratingBar = ViewBindings.findChildViewById(rootView, R.id.y7);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.a8s;
            TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.a8s);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.a90;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.a90);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast runs only after all eleven children are found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than the missing-view
            // message.
            return new RatingDialogBinding((ConstraintLayout) rootView, btnCancel, btnOK, content,
                    ivStar1, ivStar2, ivStar3, ivStar4, ivStar5, ratingBar, tvTip, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
