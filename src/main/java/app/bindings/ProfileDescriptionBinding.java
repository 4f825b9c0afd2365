/*
 * Gathers the views of several inflated layouts behind one holder with thirteen final slots.
 * Factory methods inflate a layout, look up each required child by id in a fixed order and, once
 * all are present, pass them to whichever overloaded constructor matches the static argument
 * types; the first absent id aborts with a NullPointerException naming it. Because each overload
 * puts different view types into the same slots, the typed getters cast a slot back and work only
 * on an object built for the layout they describe. The remaining getters ignore the slots and call
 * findViewById on rootView each time, and bind and inflate fill only rootView and upperBar.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.skydoves.androidveil.VeilLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCallOut;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelDotDayView;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSeparatorView;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall;
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector;
import es.zalvivo.webel.components.professionalListingStatisticsCarousel.WebelProfessionalListingStatisticsCarousel;
import views.ViewFinder;

/**
 * View references shared by several layouts; each constructor fills the fields for one layout.
 */
public final class ProfileDescriptionBinding {
    /**
     * getRoot returns this, and every findViewById getter searches only this view and its
     * descendants; createProfileImageDescription stores clDescription here rather than the
     * inflated VeilLayout, so those searches then skip anything outside clDescription.
     */
    public final ConstraintLayout rootView;
    
    /**
     * createChatItem stores constraintLayout65 here and createProfileImageDescription stores
     * clParentDescription.
     */
    public final View descriptionContainer;
    
    /**
     * Both factories store their txtName here, so getTxtName works on a binding from either one.
     */
    public final View parentContainer;
    
    /**
     * createChatItem stores the inflated root here a second time, which getClItem returns;
     * createProfileImageDescription stores its VeilLayout root.
     */
    public final View profileContainer;
    
    /**
     * createChatItem stores txtNumberMessage and createProfileImageDescription
     * txtProfessionalType; both are TextViews, so getTxtNumberMessage and getTxtProfessionalType
     * return whichever one the building factory stored.
     */
    public final View imageView;
    
    /**
     * createChatItem stores ivImage and createProfileImageDescription txtSeeMore; getIvImage casts
     * to ImageView and getTxtSeeMore to TextView, so each succeeds only on its own layout's
     * binding.
     */
    public final View verifiedIcon;
    
    /**
     * createChatItem stores ivVerified; createProfileImageDescription stores clProfile, a
     * ConstraintLayout that getIvVerified cannot cast to ImageView.
     */
    public final View statisticsCarousel;
    
    /**
     * createChatItem stores linearLayout10 and createProfileImageDescription ivImage.
     */
    public final View shareIcon;
    
    /**
     * createChatItem stores vOnline, a WebelDotDayView, and createProfileImageDescription its
     * VeilLayout root; getVOnline and getVeilView cast this same slot to those two types.
     */
    public final View upperBar;
    
    /**
     * createChatItem stores txtCategory and createProfileImageDescription textView15.
     */
    public final TextView nameText;
    
    /**
     * createChatItem stores txtLastMessage and createProfileImageDescription txtCategory.
     */
    public final TextView categoryText;
    
    /**
     * createChatItem stores txtLastMessageTime and createProfileImageDescription txtDescription;
     * getTxtLastMessageTime and getTxtDescription both read this slot.
     */
    public final View descriptionText;
    
    /**
     * createChatItem stores webelSeparatorView26 and createProfileImageDescription
     * wplscStatistics.
     */
    public final View actionButton;

    // The views of item_chats (createChatItem), under their ids: the slots they were stored in.

    public ConstraintLayout getClItem() {
        // On a createChatItem binding this is the same object getRoot returns, because that
        // factory passes the root for both slots.
        return (ConstraintLayout) profileContainer;
    }

    public ImageView getIvImage() {
        return (ImageView) verifiedIcon;
    }

    public ImageView getIvVerified() {
        return (ImageView) statisticsCarousel;
    }

    public TextView getTxtCategory() {
        // No cast: nameText is declared TextView, so on a binding from another layout this returns
        // whatever TextView that layout put in the slot instead of failing.
        return nameText;
    }

    public TextView getTxtLastMessage() {
        return categoryText;
    }

    public TextView getTxtLastMessageTime() {
        return (TextView) descriptionText;
    }

    public TextView getTxtName() {
        return (TextView) parentContainer;
    }

    public TextView getTxtNumberMessage() {
        return (TextView) imageView;
    }

    public WebelDotDayView getVOnline() {
        // Works when upperBar holds a WebelDotDayView, as createChatItem leaves it; a null slot
        // passes through the cast as null.
        return (WebelDotDayView) upperBar;
    }

    // The views of component_profile_image_description (createProfileImageDescription), under
    // their ids: the slots they were stored in.

    public VeilLayout getVeilView() {
        // On a createProfileImageDescription binding this is the inflated root, the view that
        // factory added to parent.
        return (VeilLayout) upperBar;
    }

    public WebelProfessionalListingStatisticsCarousel getWplscStatistics() {
        return (WebelProfessionalListingStatisticsCarousel) actionButton;
    }

    public TextView getTxtDescription() {
        // Reads the same slot as getTxtLastMessageTime.
        return (TextView) descriptionText;
    }

    public TextView getTxtSeeMore() {
        return (TextView) verifiedIcon;
    }

    public TextView getTxtProfessionalType() {
        return (TextView) imageView;
    }
    
    /**
     * Every overload assigns all thirteen final slots, each in its own parameter order, so
     * arguments bind by static type and position, not by name; this one takes ImageViews for
     * descriptionContainer, shareIcon, upperBar and actionButton and TextViews for the other seven
     * non-root slots.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ImageView descriptionContainer, ImageView shareIcon, ImageView upperBar, ImageView actionButton,
            TextView nameText, TextView categoryText, TextView descriptionText, TextView parentContainer,
            TextView imageView, TextView verifiedIcon, TextView statisticsCarousel) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.shareIcon = shareIcon;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
    }
    
    public static ProfileDescriptionBinding createProfileImageDescription(LayoutInflater layoutinflater,
            ViewGroup parent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which the lookups and the VeilLayout cast need; the next line attaches it by hand.
        View view = layoutinflater.inflate(R.layout.component_profile_image_description, parent, false);
        // parent must therefore be non-null, and the view stays attached even if a later lookup
        // throws.
        parent.addView(view);
        // id is set before each lookup, so at the throw it names the first absent view; for
        // example, with every view through ivImage found and textView15 absent, the message ends
        // with the resource name of R.id.textView15.
        int id = R.id.clDescription;
        ConstraintLayout clDescription = (ConstraintLayout) ViewFinder.findChildView(view, R.id.clDescription);
        if (clDescription != null) {
            id = R.id.clParentDescription;
            ConstraintLayout clParentDescription = (ConstraintLayout) ViewFinder.findChildView(view, R.id.clParentDescription);
            if (clParentDescription != null) {
                id = R.id.clProfile;
                ConstraintLayout clProfile = (ConstraintLayout) ViewFinder.findChildView(view, R.id.clProfile);
                if (clProfile != null) {
                    // guideline17 and guideline19 must be present, but no slot keeps them.
                    id = R.id.guideline17;
                    Guideline guideline17 = (Guideline) ViewFinder.findChildView(view, R.id.guideline17);
                    if (guideline17 != null) {
                        id = R.id.guideline19;
                        Guideline guideline19 = (Guideline) ViewFinder.findChildView(view, R.id.guideline19);
                        if (guideline19 != null) {
                            id = R.id.ivImage;
                            ImageView ivImage = (ImageView) ViewFinder.findChildView(view, R.id.ivImage);
                            if (ivImage != null) {
                                id = R.id.textView15;
                                TextView textView15 = (TextView) ViewFinder.findChildView(view, R.id.textView15);
                                if (textView15 != null) {
                                    id = R.id.txtCategory;
                                    TextView txtCategory = (TextView) ViewFinder.findChildView(view, R.id.txtCategory);
                                    if (txtCategory != null) {
                                        id = R.id.txtDescription;
                                        TextView txtDescription = (TextView) ViewFinder.findChildView(view, R.id.txtDescription);
                                        if (txtDescription != null) {
                                            id = R.id.txtName;
                                            TextView txtName = (TextView) ViewFinder.findChildView(view, R.id.txtName);
                                            if (txtName != null) {
                                                id = R.id.txtProfessionalType;
                                                TextView txtProfessionalType = (TextView) ViewFinder.findChildView(view, R.id.txtProfessionalType);
                                                if (txtProfessionalType != null) {
                                                    id = R.id.txtSeeMore;
                                                    TextView txtSeeMore = (TextView) ViewFinder.findChildView(view, R.id.txtSeeMore);
                                                    if (txtSeeMore != null) {
                                                        // The layout's root must be a VeilLayout; this cast
                                                        // runs only after the TextView lookups succeed, so a
                                                        // wrong root type surfaces as ClassCastException
                                                        // rather than the NullPointerException below.
                                                        VeilLayout veilLayout = (VeilLayout) view;
                                                        id = R.id.wplscStatistics;
                                                        WebelProfessionalListingStatisticsCarousel wplscStatistics = (WebelProfessionalListingStatisticsCarousel) ViewFinder.findChildView(view, R.id.wplscStatistics);
                                                        if (wplscStatistics != null) {
                                                            // Resolves to the overload that starts with a
                                                            // VeilLayout and ends with a
                                                            // WebelProfessionalListingStatisticsCarousel. The
                                                            // VeilLayout fills profileContainer and upperBar,
                                                            // clDescription becomes rootView,
                                                            // clParentDescription descriptionContainer and
                                                            // clProfile statisticsCarousel. ivImage goes to
                                                            // shareIcon, textView15 to nameText and txtCategory
                                                            // to categoryText. txtDescription goes to
                                                            // descriptionText, txtName to parentContainer,
                                                            // txtProfessionalType to imageView, txtSeeMore to
                                                            // verifiedIcon and wplscStatistics to actionButton.
                                                            return new ProfileDescriptionBinding(veilLayout, clDescription, clParentDescription, clProfile, ivImage, textView15, txtCategory, txtDescription, txtName, txtProfessionalType, txtSeeMore, veilLayout, wplscStatistics);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the package:type/entry form, for example the name of
        // R.id.txtSeeMore when that lookup was the first to return null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    public static ProfileDescriptionBinding createChatItem(LayoutInflater layoutinflater, ViewGroup parent) {
        // Not attached to parent: the caller must add the returned root, and parent only provides
        // layout params here.
        View view = layoutinflater.inflate(R.layout.item_chats, parent, false);
        // Cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any id is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.constraintLayout65;
        ConstraintLayout constraintLayout65 = (ConstraintLayout) ViewFinder.findChildView(view, R.id.constraintLayout65);
        if (constraintLayout65 != null) {
            // guideline136 and guideline137 are required, but neither is stored.
            id = R.id.guideline136;
            Guideline guideline136 = (Guideline) ViewFinder.findChildView(view, R.id.guideline136);
            if (guideline136 != null) {
                id = R.id.guideline137;
                Guideline guideline137 = (Guideline) ViewFinder.findChildView(view, R.id.guideline137);
                if (guideline137 != null) {
                    id = R.id.ivImage;
                    ImageView ivImage = (ImageView) ViewFinder.findChildView(view, R.id.ivImage);
                    if (ivImage != null) {
                        id = R.id.ivVerified;
                        ImageView ivVerified = (ImageView) ViewFinder.findChildView(view, R.id.ivVerified);
                        if (ivVerified != null) {
                            id = R.id.linearLayout10;
                            LinearLayout linearLayout10 = (LinearLayout) ViewFinder.findChildView(view, R.id.linearLayout10);
                            if (linearLayout10 != null) {
                                id = R.id.txtCategory;
                                TextView txtCategory = (TextView) ViewFinder.findChildView(view, R.id.txtCategory);
                                if (txtCategory != null) {
                                    id = R.id.txtLastMessage;
                                    TextView txtLastMessage = (TextView) ViewFinder.findChildView(view, R.id.txtLastMessage);
                                    if (txtLastMessage != null) {
                                        id = R.id.txtLastMessageTime;
                                        TextView txtLastMessageTime = (TextView) ViewFinder.findChildView(view, R.id.txtLastMessageTime);
                                        if (txtLastMessageTime != null) {
                                            id = R.id.txtName;
                                            TextView txtName = (TextView) ViewFinder.findChildView(view, R.id.txtName);
                                            if (txtName != null) {
                                                id = R.id.txtNumberMessage;
                                                TextView txtNumberMessage = (TextView) ViewFinder.findChildView(view, R.id.txtNumberMessage);
                                                if (txtNumberMessage != null) {
                                                    id = R.id.vOnline;
                                                    WebelDotDayView vOnline = (WebelDotDayView) ViewFinder.findChildView(view, R.id.vOnline);
                                                    if (vOnline != null) {
                                                        id = R.id.webelSeparatorView26;
                                                        WebelSeparatorView webelSeparatorView26 = (WebelSeparatorView) ViewFinder.findChildView(view, R.id.webelSeparatorView26);
                                                        if (webelSeparatorView26 != null) {
                                                            // Resolves to the overload taking a LinearLayout
                                                            // sixth and a WebelDotDayView twelfth. The root
                                                            // fills both rootView and profileContainer,
                                                            // constraintLayout65 goes to descriptionContainer,
                                                            // ivImage to verifiedIcon, ivVerified to
                                                            // statisticsCarousel and linearLayout10 to
                                                            // shareIcon. txtCategory goes to nameText,
                                                            // txtLastMessage to categoryText, txtLastMessageTime
                                                            // to descriptionText, txtName to parentContainer and
                                                            // txtNumberMessage to imageView. vOnline goes to
                                                            // upperBar and webelSeparatorView26 to actionButton.
                                                            return new ProfileDescriptionBinding(constraintLayout, constraintLayout, constraintLayout65, ivImage, ivVerified, linearLayout10, txtCategory, txtLastMessage, txtLastMessageTime, txtName, txtNumberMessage, vOnline, webelSeparatorView26);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first view in this chain whose lookup returned null is reported, never a later
        // one.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    /**
     * Puts guidelines in profileContainer and descriptionContainer, a WebelUpperBar in upperBar
     * and a WebelMainButton in actionButton; with TextViews in imageView, verifiedIcon,
     * parentContainer and descriptionText, the getters that cast those slots to TextView succeed
     * on this object.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, Guideline profileContainer,
            Guideline descriptionContainer, TextView nameText, TextView categoryText, TextView descriptionText,
            TextView parentContainer, TextView imageView, TextView verifiedIcon, TextView statisticsCarousel,
            TextView shareIcon, WebelUpperBar upperBar, WebelMainButton actionButton) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    /**
     * bind selects this overload; its WebelEditText and WebelLowerBar parameters let typed nulls
     * pick it.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, TextView nameText, TextView categoryText,
            TextView descriptionText, TextView parentContainer, TextView imageView, TextView verifiedIcon,
            WebelUpperBar upperBar, WebelEditText profileContainer, WebelEditText descriptionContainer,
            WebelEditText statisticsCarousel, WebelEditText shareIcon, WebelLowerBar actionButton) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.upperBar = upperBar;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.actionButton = actionButton;
    }
    
    /**
     * Parameter order is not field order: parentContainer, imageView and verifiedIcon come right
     * after rootView, all as ConstraintLayouts.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout parentContainer,
            ConstraintLayout imageView, ConstraintLayout verifiedIcon, Guideline profileContainer,
            Guideline descriptionContainer, ImageView statisticsCarousel, ImageView shareIcon, TextView nameText,
            TextView categoryText, TextView descriptionText, WebelSeparatorView upperBar,
            WebelMainButton actionButton) {
        this.rootView = rootView;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ConstraintLayout descriptionContainer, ConstraintLayout imageView, WebelCloseButton verifiedIcon,
            TextView nameText, TextView categoryText, TextView descriptionText, TextView parentContainer,
            View statisticsCarousel, WebelMainButton actionButton, WebelGallerySmall shareIcon,
            WebelGallerySmall upperBar) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.statisticsCarousel = statisticsCarousel;
        this.actionButton = actionButton;
        this.shareIcon = shareIcon;
        this.upperBar = upperBar;
    }
    
    /**
     * One of two overloads whose first parameter is a VeilLayout; it takes an ImageView fourth
     * where the one createProfileImageDescription uses takes a ConstraintLayout, so argument types
     * alone decide between them.
     */
    public ProfileDescriptionBinding(VeilLayout profileContainer, ConstraintLayout rootView,
            ConstraintLayout descriptionContainer, ImageView imageView, ImageView verifiedIcon,
            ImageView statisticsCarousel, ImageView shareIcon, TextView nameText, TextView categoryText,
            TextView descriptionText, TextView parentContainer, VeilLayout upperBar, WebelMainButton actionButton) {
        this.profileContainer = profileContainer;
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    public ProfileDescriptionBinding(ConstraintLayout rootView, LinearLayout descriptionContainer,
            ConstraintLayout parentContainer, Guideline profileContainer, ImageView imageView, ImageView verifiedIcon,
            ImageView statisticsCarousel, ImageView shareIcon, ImageView upperBar, TextView nameText,
            TextView categoryText, TextView descriptionText, WebelSeparatorView actionButton) {
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
        this.parentContainer = parentContainer;
        this.profileContainer = profileContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.upperBar = upperBar;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }
    
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ImageView descriptionContainer, ImageView verifiedIcon, ImageView statisticsCarousel, ImageView shareIcon,
            TextView nameText, TextView categoryText, TextView descriptionText, TextView parentContainer,
            TextView imageView, WebelUpperBar upperBar, WebelMainButton actionButton) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    /**
     * createChatItem resolves to this overload.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ConstraintLayout descriptionContainer, ImageView verifiedIcon, ImageView statisticsCarousel,
            LinearLayout shareIcon, TextView nameText, TextView categoryText, TextView descriptionText,
            TextView parentContainer, TextView imageView, WebelDotDayView upperBar, WebelSeparatorView actionButton) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ConstraintLayout descriptionContainer, ImageView parentContainer, WebelCloseButton imageView,
            ImageView verifiedIcon, ImageView statisticsCarousel, LottieAnimationView shareIcon, TextView nameText,
            TextView categoryText, TextView descriptionText, View upperBar, WebelListingCarouselSelector actionButton) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    /**
     * createProfileImageDescription resolves to this overload.
     */
    public ProfileDescriptionBinding(VeilLayout profileContainer, ConstraintLayout rootView,
            ConstraintLayout descriptionContainer, ConstraintLayout statisticsCarousel, ImageView shareIcon,
            TextView nameText, TextView categoryText, TextView descriptionText, TextView parentContainer,
            TextView imageView, TextView verifiedIcon, VeilLayout upperBar,
            WebelProfessionalListingStatisticsCarousel actionButton) {
        this.profileContainer = profileContainer;
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    /**
     * descriptionText receives a ConstraintLayout here, so getTxtLastMessageTime and
     * getTxtDescription throw ClassCastException on an object built by this constructor.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout profileContainer,
            ConstraintLayout descriptionContainer, ConstraintLayout descriptionText, ImageView parentContainer,
            ImageView imageView, ImageView verifiedIcon, WebelLoadingRecyclerView statisticsCarousel,
            TextView nameText, TextView categoryText, WebelUpperBar upperBar, WebelSeparatorView shareIcon,
            WebelEmptyRecyclerView actionButton) {
        this.rootView = rootView;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.upperBar = upperBar;
        this.shareIcon = shareIcon;
        this.actionButton = actionButton;
    }
    
    /**
     * profileContainer receives a Guideline here, so getClItem throws ClassCastException on an
     * object built by this constructor.
     */
    public ProfileDescriptionBinding(ConstraintLayout rootView, ConstraintLayout descriptionContainer,
            Guideline profileContainer, ImageView imageView, ImageView verifiedIcon, ImageView statisticsCarousel,
            LottieAnimationView shareIcon, TextView nameText, TextView categoryText, TextView descriptionText,
            TextView parentContainer, WebelCloseButton upperBar, WebelMainButton actionButton) {
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
        this.profileContainer = profileContainer;
        this.imageView = imageView;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }
    
    public ProfileDescriptionBinding(ConstraintLayout rootView, WebelCallOut descriptionText,
            ConstraintLayout parentContainer, Guideline profileContainer, Guideline descriptionContainer,
            ImageView imageView, TextView nameText, TextView categoryText, WebelCloseButton verifiedIcon,
            WebelCheckBox statisticsCarousel, WebelCheckBox shareIcon, WebelCheckBox upperBar,
            WebelLowerBar actionButton) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.parentContainer = parentContainer;
        this.profileContainer = profileContainer;
        this.descriptionContainer = descriptionContainer;
        this.imageView = imageView;
        this.nameText = nameText;
        this.categoryText = categoryText;
        this.verifiedIcon = verifiedIcon;
        this.statisticsCarousel = statisticsCarousel;
        this.shareIcon = shareIcon;
        this.upperBar = upperBar;
        this.actionButton = actionButton;
    }

    /**
     * Binds modal_repetition_info, the repetition info modal: its upper bar lands in upperBar, and
     * its other views are read through the getters below.
     */
    public static ProfileDescriptionBinding bind(View view) {
        // Each null is cast so that the call matches one overload only, the one taking a
        // WebelUpperBar eighth. rootView is the view itself, which must be a ConstraintLayout;
        // upperBar is what findViewById finds for R.id.upperBar in the view or its descendants, or
        // null. Every other slot is null, so the slot-reading getters return null while the
        // findViewById getters still work.
        return new ProfileDescriptionBinding((ConstraintLayout) view, (TextView) null, (TextView) null,
                (TextView) null, (TextView) null, (TextView) null, (TextView) null,
                (WebelUpperBar) view.findViewById(R.id.upperBar), (WebelEditText) null, (WebelEditText) null,
                (WebelEditText) null, (WebelEditText) null, (WebelLowerBar) null);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Views of the repetition info modal and of the QR code dialog, found by their ids.
    public ConstraintLayout getClLoading() {
        // Each call searches rootView's tree afresh, returning null when no view has the id and
        // throwing ClassCastException when the view found is of another type; a caller that reads
        // a view often can keep the result.
        return rootView.findViewById(R.id.clLoading);
    }

    public ImageView getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvQr() {
        return rootView.findViewById(R.id.ivQr);
    }

    public ImageView getIvWebel() {
        return rootView.findViewById(R.id.ivWebel);
    }

    public TextView getTxtCode() {
        return rootView.findViewById(R.id.txtCode);
    }

    public TextView getTxtDiscount() {
        return rootView.findViewById(R.id.txtDiscount);
    }

    public TextView getTxtHireNextTime() {
        return rootView.findViewById(R.id.txtHireNextTime);
    }

    public TextView getTxtNumberRepetition() {
        return rootView.findViewById(R.id.txtNumberRepetition);
    }

    public TextView getTxtOfferBestService() {
        return rootView.findViewById(R.id.txtOfferBestService);
    }

    public TextView getTxtSubtitle() {
        return rootView.findViewById(R.id.txtSubtitle);
    }

    public WebelMainButton getWbtnShare() {
        return rootView.findViewById(R.id.wbtnShare);
    }

    public WebelListingCarouselSelector getWlcsListing() {
        return rootView.findViewById(R.id.wlcsListing);
    }

    /** dialog_image_error_carousel: the bad-format section. */
    public ConstraintLayout getClBadFormat() {
        return rootView.findViewById(R.id.clBadFormat);
    }

    /** dialog_image_error_carousel: the too-large section. */
    public ConstraintLayout getClTooLarge() {
        return rootView.findViewById(R.id.clTooLarge);
    }

    /** Inflates component_payment_method, the card picker of PaymentMethodView. */
    public static ProfileDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root instead of parent, which
        // bind needs as a ConstraintLayout; parent may be null only when attachToParent is false,
        // since addView is then skipped.
        View root = inflater.inflate(R.layout.component_payment_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The result carries only rootView and upperBar; the payment-method views are reached
        // through the findViewById getters below.
        return bind(root);
    }

    // component_payment_method
    public ConstraintLayout getClAddPayment() {
        // Like the getters above, these search rootView on every call; on a binding whose root is
        // not this layout they return null, or throw ClassCastException if the id exists with
        // another type.
        return rootView.findViewById(R.id.clAddPayment);
    }

    public ConstraintLayout getClCard() {
        return rootView.findViewById(R.id.clCard);
    }

    public ImageView getIvGooglePay() {
        return rootView.findViewById(R.id.ivGooglePay);
    }

    public ImageView getIvMasterCard() {
        return rootView.findViewById(R.id.ivMasterCard);
    }

    public ImageView getIvTypePayment() {
        return rootView.findViewById(R.id.ivTypePayment);
    }

    public ImageView getIvVisa() {
        return rootView.findViewById(R.id.ivVisa);
    }

    public TextView getTxtCardNumber() {
        return rootView.findViewById(R.id.txtCardNumber);
    }

    public TextView getTxtEdit() {
        return rootView.findViewById(R.id.txtEdit);
    }

    public VeilLayout getVlVeil() {
        return rootView.findViewById(R.id.vlVeil);
    }

    public WebelMainButton getWbtnAddPayment() {
        return rootView.findViewById(R.id.wbtnAddPayment);
    }
}
