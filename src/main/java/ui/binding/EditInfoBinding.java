/*
 * Binds R.layout.wz to typed fields for its inputs, texts, plain View fields and a nested
 * title-bar binding. inflate creates the layout and passes its root to bind, which looks every
 * required view up in the order of the fields and stops at the first one absent. Otherwise bind
 * hands all of them to the private constructor. The title bar's view is found like the others and
 * then wrapped by TitleBarBinding.bind before the constructor runs. The object only holds
 * references and sets no text, listener or adapter.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylatix.candy.R;

import com.syveza.app.mvp.view.SuffixEditText;

/**
 * Holds final references to every required view of the inflated layout. Instances come only from
 * bind, so a held binding never has a null field.
 */
public final class EditInfoBinding implements ViewBinding {
    /**
     * The view bind was given, cast to ConstraintLayout; it is not the parent, even when inflate
     * attached it to one.
     */
    private final ConstraintLayout rootView;

    /**
     * The view under R.id.c1; its adapter and layout manager are not set here.
     */
    public final RecyclerView albumRecyclerView;

    /**
     * Declared TextView, so any TextView subclass at R.id.e1, such as a Button, satisfies the
     * lookup.
     */
    public final TextView btnConfirm;

    public final EditText etAbout;

    /**
     * etHeight and etWeight are the only SuffixEditText fields; a plain EditText at R.id.jm or
     * R.id.jr fails the cast in bind.
     */
    public final SuffixEditText etHeight;

    public final EditText etNickname;

    public final SuffixEditText etWeight;

    /**
     * ivAvatar, ivClearNickname and ivRegion are ImageView, so an ImageButton in the layout would
     * also be accepted.
     */
    public final ImageView ivAvatar;

    /**
     * ivClearNickname is found like any other ImageView; the binding attaches no click handling to
     * it.
     */
    public final ImageView ivClearNickname;

    public final ImageView ivRegion;

    /**
     * The line fields are in text order (line1, line10, line11, line12, line2, ...), not numeric
     * order. The constructor and the call in bind follow the same order and must be kept in step.
     */
    public final View line1;

    /**
     * line1 through line12 are typed as plain View, so any view class passes and only their
     * presence is checked.
     */
    public final View line10;

    public final View line11;

    public final View line12;

    public final View line2;

    public final View line3;

    public final View line4;

    public final View line5;

    public final View line6;

    public final View line7;

    public final View line8;

    public final View line9;

    /**
     * The TextView fields from here to tvWeightTitle are filled in the same alphabetical order in
     * the constructor and in bind.
     */
    public final TextView tvAboutTitle;

    public final TextView tvAlbumTip;

    public final TextView tvAlbumTitle;

    public final TextView tvAvatarTip;

    public final TextView tvAvatarTitle;

    /**
     * tvGender, tvInterest, tvOccupation, tvRegion, tvRelationShip and tvVideoStatus are plain
     * TextViews like the titles; any text they show is set by callers, not by the binding.
     */
    public final TextView tvGender;

    public final TextView tvGenderTitle;

    public final TextView tvHeightTitle;

    public final TextView tvInterest;

    public final TextView tvInterestTitle;

    public final TextView tvNicknameTitle;

    public final TextView tvOccupation;

    public final TextView tvOccupationTitle;

    public final TextView tvProfileTitle;

    public final TextView tvRegion;

    public final TextView tvRegionTitle;

    public final TextView tvRelationShip;

    public final TextView tvRelationShipTitle;

    public final TextView tvVideoStatus;

    public final TextView tvVideoTitle;

    public final TextView tvWeightTitle;

    /**
     * The title bar is held as its own nested binding, not as a bare view.
     */
    public final TitleBarBinding viewTitleBar;

    /**
     * Private so only bind creates instances, after every view was found. Many parameters share a
     * type (View, TextView), so swapping two of them in the call below still compiles but binds
     * the wrong view.
     */
    private EditInfoBinding(ConstraintLayout rootView,
            RecyclerView albumRecyclerView, TextView btnConfirm,
            EditText etAbout, SuffixEditText etHeight,
            EditText etNickname, SuffixEditText etWeight,
            ImageView ivAvatar, ImageView ivClearNickname,
            ImageView ivRegion, View line1, View line10,
            View line11, View line12, View line2, View line3,
            View line4, View line5, View line6, View line7,
            View line8, View line9, TextView tvAboutTitle,
            TextView tvAlbumTip, TextView tvAlbumTitle,
            TextView tvAvatarTip, TextView tvAvatarTitle,
            TextView tvGender, TextView tvGenderTitle,
            TextView tvHeightTitle, TextView tvInterest,
            TextView tvInterestTitle, TextView tvNicknameTitle,
            TextView tvOccupation, TextView tvOccupationTitle,
            TextView tvProfileTitle, TextView tvRegion,
            TextView tvRegionTitle, TextView tvRelationShip,
            TextView tvRelationShipTitle, TextView tvVideoStatus,
            TextView tvVideoTitle, TextView tvWeightTitle,
            TitleBarBinding viewTitleBar) {
        // Stores the arguments as given with no null check of its own; the guarantee rests on bind
        // testing each view first.
        this.rootView = rootView;
        this.albumRecyclerView = albumRecyclerView;
        this.btnConfirm = btnConfirm;
        this.etAbout = etAbout;
        this.etHeight = etHeight;
        this.etNickname = etNickname;
        this.etWeight = etWeight;
        this.ivAvatar = ivAvatar;
        this.ivClearNickname = ivClearNickname;
        this.ivRegion = ivRegion;
        this.line1 = line1;
        this.line10 = line10;
        this.line11 = line11;
        this.line12 = line12;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.line8 = line8;
        this.line9 = line9;
        this.tvAboutTitle = tvAboutTitle;
        this.tvAlbumTip = tvAlbumTip;
        this.tvAlbumTitle = tvAlbumTitle;
        this.tvAvatarTip = tvAvatarTip;
        this.tvAvatarTitle = tvAvatarTitle;
        this.tvGender = tvGender;
        this.tvGenderTitle = tvGenderTitle;
        this.tvHeightTitle = tvHeightTitle;
        this.tvInterest = tvInterest;
        this.tvInterestTitle = tvInterestTitle;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvOccupation = tvOccupation;
        this.tvOccupationTitle = tvOccupationTitle;
        this.tvProfileTitle = tvProfileTitle;
        this.tvRegion = tvRegion;
        this.tvRegionTitle = tvRegionTitle;
        this.tvRelationShip = tvRelationShip;
        this.tvRelationShipTitle = tvRelationShipTitle;
        this.tvVideoStatus = tvVideoStatus;
        this.tvVideoTitle = tvVideoTitle;
        this.tvWeightTitle = tvWeightTitle;
        this.viewTitleBar = viewTitleBar;
    }

    /**
     * Fulfils ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
     * use its layout methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into LayoutParams until the
     * root is added to some container.
     */
    public static EditInfoBinding inflate(LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the returned binding's root is already a child of parent.
     */
    public static EditInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching. With true the inflater would return the parent, and
        // bind needs the inflated root. A given parent is still used to build LayoutParams from
        // the root's layout_ attributes.
        View root = inflater.inflate(R.layout.wz, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            // addView puts the root after the parent's existing children.
            parent.addView(root);
        }
        // bind runs after addView, so a layout lacking a required view throws while its root stays
        // attached to parent.
        return bind(root);
    }

    /**
     * Looks up each required view below rootView in a fixed order and fails on the first one
     * absent. Each local's declared type becomes a cast, so a view of another type throws
     * ClassCastException, not the NullPointerException below.
     */
    public static EditInfoBinding bind(View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is stored before each lookup, so a break leaves it naming exactly the missing view.
        // Only the return inside the block skips the throw after it.
        missingId: {
            // The lookup order decides which view is reported when several are absent: if both
            // R.id.c1 and R.id.e1 are absent, the message names R.id.c1.
            id = R.id.c1;
            // The id is written again as R.id.c1 rather than read from id. Both must name the same
            // view, or the error would point at a different view than the lookup used, and every
            // lookup below repeats this pattern.
            RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, R.id.c1);
            if (albumRecyclerView == null) {
                break missingId;
            }

            id = R.id.e1;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.e1);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.jj;
            // Declared EditText, so the view at R.id.jj must be an EditText or a subclass of it.
            EditText etAbout = ViewBindings.findChildViewById(rootView, R.id.jj);
            if (etAbout == null) {
                break missingId;
            }

            id = R.id.jm;
            SuffixEditText etHeight = ViewBindings.findChildViewById(rootView, R.id.jm);
            if (etHeight == null) {
                break missingId;
            }

            id = R.id.jn;
            // etNickname sits between the two SuffixEditText lookups because the order is
            // alphabetical by field name, not grouped by type.
            EditText etNickname = ViewBindings.findChildViewById(rootView, R.id.jn);
            if (etNickname == null) {
                break missingId;
            }

            id = R.id.jr;
            SuffixEditText etWeight = ViewBindings.findChildViewById(rootView, R.id.jr);
            if (etWeight == null) {
                break missingId;
            }

            id = R.id.qx;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.qx);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.r4;
            ImageView ivClearNickname = ViewBindings.findChildViewById(rootView, R.id.r4);
            if (ivClearNickname == null) {
                break missingId;
            }

            id = R.id.rq;
            ImageView ivRegion = ViewBindings.findChildViewById(rootView, R.id.rq);
            if (ivRegion == null) {
                break missingId;
            }

            // This id constant is taken from a library's R class, not the app's. The layout still
            // needs a view carrying an id of that name.
            id = com.youth.banner.R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, com.youth.banner.R.id.line1);
            if (line1 == null) {
                break missingId;
            }

            // line10 is found under R.id.sh in the app's R class, unlike line1 just before it.
            id = R.id.sh;
            View line10 = ViewBindings.findChildViewById(rootView, R.id.sh);
            if (line10 == null) {
                break missingId;
            }

            id = R.id.si;
            View line11 = ViewBindings.findChildViewById(rootView, R.id.si);
            if (line11 == null) {
                break missingId;
            }

            id = R.id.sj;
            View line12 = ViewBindings.findChildViewById(rootView, R.id.sj);
            if (line12 == null) {
                break missingId;
            }

            id = R.id.sk;
            // line2 is looked up after line12, following the field order rather than the number in
            // its name.
            View line2 = ViewBindings.findChildViewById(rootView, R.id.sk);
            if (line2 == null) {
                break missingId;
            }

            // As with line1, this id constant comes from a library's R class.
            id = com.youth.banner.R.id.line3;
            View line3 = ViewBindings.findChildViewById(rootView, com.youth.banner.R.id.line3);
            if (line3 == null) {
                break missingId;
            }

            // Back to the app's R class for line4 through line9.
            id = R.id.sm;
            View line4 = ViewBindings.findChildViewById(rootView, R.id.sm);
            if (line4 == null) {
                break missingId;
            }

            id = R.id.sn;
            View line5 = ViewBindings.findChildViewById(rootView, R.id.sn);
            if (line5 == null) {
                break missingId;
            }

            id = R.id.so;
            View line6 = ViewBindings.findChildViewById(rootView, R.id.so);
            if (line6 == null) {
                break missingId;
            }

            id = R.id.sp;
            View line7 = ViewBindings.findChildViewById(rootView, R.id.sp);
            if (line7 == null) {
                break missingId;
            }

            // line7 through line9 follow line6 in plain numeric order, since single digits sort
            // the same as numbers.
            id = R.id.sq;
            View line8 = ViewBindings.findChildViewById(rootView, R.id.sq);
            if (line8 == null) {
                break missingId;
            }

            id = R.id.sr;
            View line9 = ViewBindings.findChildViewById(rootView, R.id.sr);
            if (line9 == null) {
                break missingId;
            }

            // TextView lookups run from tvAboutTitle to tvWeightTitle in the order their fields
            // are declared.
            id = R.id.a9x;
            TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, R.id.a9x);
            if (tvAboutTitle == null) {
                break missingId;
            }

            id = R.id.a_0;
            TextView tvAlbumTip = ViewBindings.findChildViewById(rootView, R.id.a_0);
            if (tvAlbumTip == null) {
                break missingId;
            }

            id = R.id.a_1;
            TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, R.id.a_1);
            if (tvAlbumTitle == null) {
                break missingId;
            }

            id = R.id.a_6;
            TextView tvAvatarTip = ViewBindings.findChildViewById(rootView, R.id.a_6);
            if (tvAvatarTip == null) {
                break missingId;
            }

            id = R.id.a_7;
            TextView tvAvatarTitle = ViewBindings.findChildViewById(rootView, R.id.a_7);
            if (tvAvatarTitle == null) {
                break missingId;
            }

            id = R.id.a_s;
            TextView tvGender = ViewBindings.findChildViewById(rootView, R.id.a_s);
            if (tvGender == null) {
                break missingId;
            }

            // Each value field is looked up right next to its title field only because their names
            // sort together.
            id = R.id.a_t;
            TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, R.id.a_t);
            if (tvGenderTitle == null) {
                break missingId;
            }

            id = R.id.a_v;
            TextView tvHeightTitle = ViewBindings.findChildViewById(rootView, R.id.a_v);
            if (tvHeightTitle == null) {
                break missingId;
            }

            id = R.id.a_x;
            TextView tvInterest = ViewBindings.findChildViewById(rootView, R.id.a_x);
            if (tvInterest == null) {
                break missingId;
            }

            id = R.id.a_y;
            TextView tvInterestTitle = ViewBindings.findChildViewById(rootView, R.id.a_y);
            if (tvInterestTitle == null) {
                break missingId;
            }

            id = R.id.aa5;
            TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, R.id.aa5);
            if (tvNicknameTitle == null) {
                break missingId;
            }

            id = R.id.aa7;
            TextView tvOccupation = ViewBindings.findChildViewById(rootView, R.id.aa7);
            if (tvOccupation == null) {
                break missingId;
            }

            id = R.id.aa8;
            TextView tvOccupationTitle = ViewBindings.findChildViewById(rootView, R.id.aa8);
            if (tvOccupationTitle == null) {
                break missingId;
            }

            id = R.id.aab;
            TextView tvProfileTitle = ViewBindings.findChildViewById(rootView, R.id.aab);
            if (tvProfileTitle == null) {
                break missingId;
            }

            id = R.id.aae;
            TextView tvRegion = ViewBindings.findChildViewById(rootView, R.id.aae);
            if (tvRegion == null) {
                break missingId;
            }

            id = R.id.aaf;
            TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, R.id.aaf);
            if (tvRegionTitle == null) {
                break missingId;
            }

            id = R.id.aag;
            TextView tvRelationShip = ViewBindings.findChildViewById(rootView, R.id.aag);
            if (tvRelationShip == null) {
                break missingId;
            }

            id = R.id.aah;
            TextView tvRelationShipTitle = ViewBindings.findChildViewById(rootView, R.id.aah);
            if (tvRelationShipTitle == null) {
                break missingId;
            }

            // tvVideoStatus and tvVideoTitle come near the end because their names sort after
            // every other TextView except tvWeightTitle.
            id = R.id.aoa;
            TextView tvVideoStatus = ViewBindings.findChildViewById(rootView, R.id.aoa);
            if (tvVideoStatus == null) {
                break missingId;
            }

            id = R.id.aob;
            TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, R.id.aob);
            if (tvVideoTitle == null) {
                break missingId;
            }

            // tvWeightTitle is the last TextView; a new TextView whose name sorts after it would
            // go here, before the title bar.
            id = R.id.aof;
            TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, R.id.aof);
            if (tvWeightTitle == null) {
                break missingId;
            }

            // Found as a plain View and wrapped by TitleBarBinding.bind only after every other
            // view here was found.
            id = R.id.apw;
            // The title bar is checked for presence like the other views, but only the nested
            // binding built from it is stored, not this raw view.
            View viewTitleBar = ViewBindings.findChildViewById(rootView, R.id.apw);
            if (viewTitleBar == null) {
                break missingId;
            }
            // No catch surrounds this call, so any exception TitleBarBinding.bind throws leaves
            // this method unchanged, in place of the NullPointerException below.
            TitleBarBinding binding_viewTitleBar = TitleBarBinding.bind(viewTitleBar);

            // Casting rootView throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new EditInfoBinding((ConstraintLayout) rootView, albumRecyclerView,
                    btnConfirm, etAbout, etHeight, etNickname, etWeight, ivAvatar, ivClearNickname,
                    ivRegion, line1, line10, line11, line12, line2, line3, line4, line5, line6,
                    line7, line8, line9, tvAboutTitle, tvAlbumTip, tvAlbumTitle, tvAvatarTip,
                    tvAvatarTitle, tvGender, tvGenderTitle, tvHeightTitle, tvInterest,
                    tvInterestTitle, tvNicknameTitle, tvOccupation, tvOccupationTitle,
                    tvProfileTitle, tvRegion, tvRegionTitle, tvRelationShip, tvRelationShipTitle,
                    tvVideoStatus, tvVideoTitle, tvWeightTitle, binding_viewTitleBar);
        }
        // getResourceName gives the full "package:id/name" form, so the message names the layout
        // entry, not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here with the view's name points at the layout. Otherwise the failure would be a
        // later null dereference far from the cause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
