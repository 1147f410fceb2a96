/*
 * Gives typed access to a two-tab screen beneath a ConstraintLayout root: a badge, an indicator
 * and a label for each tab, the included title bar as a nested TitleBarBinding, and a ViewPager.
 * inflate passes the new tree to bind, which resolves the eight children in a fixed order. The
 * title bar is bound as soon as it is found, before the ViewPager lookup, and the first missing
 * child ends in a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.cylatix.candy.R;

public final class MeTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badgeView1;

  @NonNull
  public final AppCompatTextView badgeView2;

  /**
   * Typed as plain View, so any view type under a34 satisfies the lookup; the same holds for
   * tab2Indicator.
   */
  @NonNull
  public final View tab1Indicator;

  @NonNull
  public final View tab2Indicator;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * Holds the binding built from the view under apw, not that view.
   */
  @NonNull
  public final TitleBarBinding viewTitleBar;

  @NonNull
  public final ViewPager vpItMe;

  private MeTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeView1, @NonNull AppCompatTextView badgeView2,
      @NonNull View tab1Indicator, @NonNull View tab2Indicator, @NonNull TextView tvTab1,
      @NonNull TextView tvTab2, @NonNull TitleBarBinding viewTitleBar,
      @NonNull ViewPager vpItMe) {
    this.rootView = rootView;
    this.badgeView1 = badgeView1;
    this.badgeView2 = badgeView2;
    this.tab1Indicator = tab1Indicator;
    this.tab2Indicator = tab2Indicator;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.viewTitleBar = viewTitleBar;
    this.vpItMe = vpItMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: no parent layout params are applied, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root. A true attachToParent adds it with
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.a8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeTabsBinding bind(@NonNull View rootView) {
    // Looks up each child view in order; the first missing one is reported by its resource name.
    int id;
    // If cl, cm and a34 resolve but a35 does not, id still holds a35 at the break, so a35's name
    // ends up in the message.
    missingId: {
      id = R.id.cl;
      AppCompatTextView badgeView1 = ViewBindings.findChildViewById(rootView, id);
      if (badgeView1 == null) {
        break missingId;
      }

      id = R.id.cm;
      AppCompatTextView badgeView2 = ViewBindings.findChildViewById(rootView, id);
      if (badgeView2 == null) {
        break missingId;
      }

      id = R.id.a34;
      View tab1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab1Indicator == null) {
        break missingId;
      }

      id = R.id.a35;
      View tab2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (tab2Indicator == null) {
        break missingId;
      }

      id = R.id.a8n;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.a8o;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.apw;
      View viewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBar == null) {
        break missingId;
      }
      // Done before the ViewPager lookup. If aq_ is then missing, this nested binding is dropped
      // and the exception names aq_.
      TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

      id = R.id.aq_;
      ViewPager vpItMe = ViewBindings.findChildViewById(rootView, id);
      if (vpItMe == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MeTabsBinding((ConstraintLayout) rootView, badgeView1, badgeView2, tab1Indicator,
          tab2Indicator, tvTab1, tvTab2, binding_viewTitleBar, vpItMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
