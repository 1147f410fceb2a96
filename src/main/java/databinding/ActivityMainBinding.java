/*
 * Gives typed access to the activity_main layout: a ViewPager2, four FrameLayout containers each
 * paired with an ImageView, and one extra TextView. inflate creates the tree, and bind collects
 * the ten views by id in declaration order before constructing the immutable holder. If any id has
 * no view, the first such id is named in a NullPointerException and no binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.cylatix.candy.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * viewPage must be an androidx ViewPager2; a view of another class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ViewPager2 viewPage;

  /**
   * The nav fields come in pairs: each FrameLayout is stored separately from the ImageView whose
   * name matches it, so both are independent lookups and either can be the one reported missing.
   */
  @NonNull
  public final FrameLayout navHome;

  @NonNull
  public final ImageView ivNavHome;

  @NonNull
  public final FrameLayout navDynamic;

  @NonNull
  public final ImageView ivNavDynamic;

  @NonNull
  public final FrameLayout navMessage;

  @NonNull
  public final ImageView ivNavMessage;

  /**
   * tvMessageTips is the only TextView here and sits between the message and my pairs in the
   * lookup order.
   */
  @NonNull
  public final TextView tvMessageTips;

  @NonNull
  public final FrameLayout navMy;

  @NonNull
  public final ImageView ivNavMy;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPage, @NonNull FrameLayout navHome, @NonNull ImageView ivNavHome, @NonNull FrameLayout navDynamic, @NonNull ImageView ivNavDynamic, @NonNull FrameLayout navMessage, @NonNull ImageView ivNavMessage, @NonNull TextView tvMessageTips, @NonNull FrameLayout navMy, @NonNull ImageView ivNavMy) {
    this.rootView = rootView;
    this.viewPage = viewPage;
    this.navHome = navHome;
    this.ivNavHome = ivNavHome;
    this.navDynamic = navDynamic;
    this.ivNavDynamic = ivNavDynamic;
    this.navMessage = navMessage;
    this.ivNavMessage = ivNavMessage;
    this.tvMessageTips = tvMessageTips;
    this.navMy = navMy;
    this.ivNavMy = ivNavMy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's XML layout parameters have no container to resolve against, and
   * the result is not attached to anything.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // addView runs only when asked, after inflating with attach false; a true flag with a null
    // parent fails at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    missingId: {
      id = R.id.viewPage;
      // findChildViewById searches below rootView, and its generic return is cast to the declared
      // type at this assignment.
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      id = R.id.navHome;
      FrameLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.ivNavHome;
      ImageView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.navDynamic;
      FrameLayout navDynamic = ViewBindings.findChildViewById(rootView, id);
      if (navDynamic == null) {
        break missingId;
      }

      id = R.id.ivNavDynamic;
      ImageView ivNavDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivNavDynamic == null) {
        break missingId;
      }

      id = R.id.navMessage;
      FrameLayout navMessage = ViewBindings.findChildViewById(rootView, id);
      if (navMessage == null) {
        break missingId;
      }

      id = R.id.ivNavMessage;
      ImageView ivNavMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTips;
      TextView tvMessageTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTips == null) {
        break missingId;
      }

      id = R.id.navMy;
      FrameLayout navMy = ViewBindings.findChildViewById(rootView, id);
      if (navMy == null) {
        break missingId;
      }

      id = R.id.ivNavMy;
      ImageView ivNavMy = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMy == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeed; the root cast needs a ConstraintLayout root.
      return new ActivityMainBinding((ConstraintLayout) rootView, viewPage, navHome, ivNavHome, navDynamic, ivNavDynamic, navMessage, ivNavMessage, tvMessageTips, navMy, ivNavMy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
