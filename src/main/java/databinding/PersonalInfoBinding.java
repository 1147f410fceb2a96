/*
 * Exposes the thirty views of the personal_info layout, under a ConstraintLayout root, as final
 * typed fields: a Banner, three RecyclerViews, image and text views, a plain View and LinearLayout
 * containers. inflate builds the view tree and passes it to bind, which looks up every id in the
 * order the fields are declared. Construction happens only after all thirty lookups return
 * non-null. The first id that does not resolve ends the sequence, and its resource name is thrown
 * in a NullPointerException. Every field is set once, so the references point into the tree passed
 * to bind for the binding's whole life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.cylatix.candy.R;
import com.base.common.view.CircleImageView;
import com.youth.banner.Banner;

/**
 * The binding only holds references; nothing here sets text, images, listeners or visibility on
 * any of the thirty views.
 */
public final class PersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * banner is the com.youth Banner class; the lookup's generic result is cast to it, so a
   * different view class under this id throws ClassCastException inside bind.
   */
  @NonNull
  public final Banner banner;

  /**
   * Three RecyclerViews are bound (indicatorRecyclerView, albumRecyclerView, giftRecyclerView);
   * each is a separate lookup, and none of their adapters or items is touched here.
   */
  @NonNull
  public final RecyclerView indicatorRecyclerView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  /**
   * ivAvatar is a CircleImageView, while ivBack, ivMore and the other image fields stay ImageView,
   * so only this id needs that subclass.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSex;

  /**
   * onlineView is declared as a plain View, so any view class under its id satisfies the lookup,
   * and callers get only View methods.
   */
  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final TextView tvUserDesc;

  /**
   * tvHeight, tvWeight, tvOccupation, tvRelationshipStatus and tvInterest are consecutive
   * TextViews, looked up in that order between tvUserDesc and view2.
   */
  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvRelationshipStatus;

  @NonNull
  public final TextView tvInterest;

  /**
   * view2, view4 and bottomView are bound as LinearLayout containers, so the views under those ids
   * must be LinearLayouts, and callers get the container itself rather than a child.
   */
  @NonNull
  public final LinearLayout view2;

  @NonNull
  public final TextView tvMomentsMore;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final LinearLayout view4;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView ivChat;

  /**
   * btnCall is a LinearLayout rather than a Button, holding its place between ivChat and
   * ivVideoCall in the lookup order.
   */
  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final ImageView ivVideoCall;

  @NonNull
  public final TextView tvCallPrice;

  /**
   * The constructor only stores references and checks nothing; being private, it is reached only
   * from bind after every lookup succeeded.
   */
  private PersonalInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner, @NonNull RecyclerView indicatorRecyclerView, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull CircleImageView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvSex, @NonNull View onlineView, @NonNull TextView tvOnlineStatus, @NonNull TextView tvUserId, @NonNull ImageView ivCity, @NonNull TextView tvCity, @NonNull TextView tvFansNum, @NonNull ImageView ivFollow, @NonNull TextView tvUserDesc, @NonNull TextView tvHeight, @NonNull TextView tvWeight, @NonNull TextView tvOccupation, @NonNull TextView tvRelationshipStatus, @NonNull TextView tvInterest, @NonNull LinearLayout view2, @NonNull TextView tvMomentsMore, @NonNull RecyclerView albumRecyclerView, @NonNull LinearLayout view4, @NonNull RecyclerView giftRecyclerView, @NonNull LinearLayout bottomView, @NonNull ImageView ivChat, @NonNull LinearLayout btnCall, @NonNull ImageView ivVideoCall, @NonNull TextView tvCallPrice) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicatorRecyclerView = indicatorRecyclerView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvSex = tvSex;
    this.onlineView = onlineView;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvUserId = tvUserId;
    this.ivCity = ivCity;
    this.tvCity = tvCity;
    this.tvFansNum = tvFansNum;
    this.ivFollow = ivFollow;
    this.tvUserDesc = tvUserDesc;
    this.tvHeight = tvHeight;
    this.tvWeight = tvWeight;
    this.tvOccupation = tvOccupation;
    this.tvRelationshipStatus = tvRelationshipStatus;
    this.tvInterest = tvInterest;
    this.view2 = view2;
    this.tvMomentsMore = tvMomentsMore;
    this.albumRecyclerView = albumRecyclerView;
    this.view4 = view4;
    this.giftRecyclerView = giftRecyclerView;
    this.bottomView = bottomView;
    this.ivChat = ivChat;
    this.btnCall = btnCall;
    this.ivVideoCall = ivVideoCall;
    this.tvCallPrice = tvCallPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout parameters from the XML have nothing to resolve
    // against, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_info, parent, false);
    // Inflation used attach false, so this is the only attach; attachToParent true with a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the error can name a missing one.
    int id;
    // The lookups run strictly in field order, so when several views are absent the error names
    // the earliest; for example, missing tvCity and tvInterest report tvCity.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches rootView's descendants, not rootView itself, so banner has to
      // sit below the root.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.indicatorRecyclerView;
      RecyclerView indicatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.onlineView;
      // Because the target type is View, a null result is the only way this step can fail.
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.tvOnlineStatus;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.ivCity;
      ImageView ivCity = ViewBindings.findChildViewById(rootView, id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvFansNum;
      TextView tvFansNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.tvUserDesc;
      TextView tvUserDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDesc == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tvOccupation;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tvRelationshipStatus;
      TextView tvRelationshipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationshipStatus == null) {
        break missingId;
      }

      id = R.id.tvInterest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.view2;
      // A non-null view of the wrong class passes the null check, and the implicit cast on this
      // assignment throws ClassCastException instead of reaching the missing-id path.
      LinearLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.tvMomentsMore;
      TextView tvMomentsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentsMore == null) {
        break missingId;
      }

      id = R.id.albumRecyclerView;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.view4;
      LinearLayout view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.giftRecyclerView;
      RecyclerView giftRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.btnCall;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.ivVideoCall;
      ImageView ivVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCall == null) {
        break missingId;
      }

      id = R.id.tvCallPrice;
      // tvCallPrice is the last of thirty lookups, so a failure here means the twenty-nine before
      // it all resolved.
      TextView tvCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPrice == null) {
        break missingId;
      }

      // The root cast requires personal_info's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown after all lookups already succeeded.
      return new PersonalInfoBinding((ConstraintLayout) rootView, banner, indicatorRecyclerView, ivBack, ivMore, ivAvatar, tvNickName, tvSex, onlineView, tvOnlineStatus, tvUserId, ivCity, tvCity, tvFansNum, ivFollow, tvUserDesc, tvHeight, tvWeight, tvOccupation, tvRelationshipStatus, tvInterest, view2, tvMomentsMore, albumRecyclerView, view4, giftRecyclerView, bottomView, ivChat, btnCall, ivVideoCall, tvCallPrice);
    }
    // id still holds the value that produced the null, so this names one view; getResourceName
    // turns it into the package, type and entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
