/*
 * Builds an explicit Intent for one screen of the app, fills it with that screen's arguments as
 * extras under fixed string keys, and sends every intent through launch, the one path out of this
 * class. launch adjusts the task flags for an application context or the newTask option, then
 * appends the transitionType and registerSource extras. It then returns the intent unstarted,
 * passes it to the optional result launcher, or calls startActivity, and may finish the calling
 * activity. transitionType is shared mutable state: several builders overwrite it before
 * launching, and the new value stays for every later call on the same instance.
 */
package app.model

import android.app.Activity
import app.model.HomeDestination as NavigationTab
import app.model.TransitionType as ScrollDirection
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.landing.LandingActivity
import es.zalvivo.webel.domain.auth.login.loginRegisterFlow.LoginRegisterFlowActivity
import es.zalvivo.webel.domain.auth.login.selectUserRol.SelectUserRolActivity
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.domain.baseTick.BaseTickModal
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.platform.guide.guideIndex.GuideIndexActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.galleryListing.GalleryListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.rememberListing.RememberListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.serviceListing.ServiceListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.listing.listingDetails.ListingDetailsActivity
import es.zalvivo.webel.domain.professionals.listing.listingLevel.ListingLevelActivity
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import es.zalvivo.webel.domain.service.booking.bookingFlow.BookingFlowModal
import es.zalvivo.webel.domain.service.booking.cart.cartService.CartServiceActivity
import es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization.CheckPaymentAuthorizationActivity
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import es.zalvivo.webel.domain.professionals.professional.contactProfessional.ContactProfessionalActivity
import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.internal.reviews.Ratings
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import es.zalvivo.webel.domain.service.budget.cartBudget.CartBudgetActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.DisputeReasonActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.domain.service.filter.filterFlow.FilterFlowActivity
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.service.request.requestOpening.RequestOpeningActivity
import es.zalvivo.webel.domain.service.request.requestViewer.RequestViewerActivity
import es.zalvivo.webel.domain.service.reviews.ratingViewer.RatingViewerActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent.EditEventActivity
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import es.zalvivo.webel.domain.service.reviews.ratings.RatingsActivity
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import es.zalvivo.webel.domain.service.servicesViewer.ServicesViewerActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import es.zalvivo.webel.domain.support.supportSections.SupportSectionsActivity
import es.zalvivo.webel.domain.support.supportSectionsOptions.SupportSectionsOptionsActivity
import es.zalvivo.webel.domain.support.supportSectionsOptionsDetails.SupportSectionsOptionsDetailsActivity
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity
import es.zalvivo.webel.domain.webView.WebViewActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.domain.service.booking.cart.cartLead.CartLeadActivity
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.models.internal.request.Request
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.models.internal.reviews.NotExistRatingData
import es.zalvivo.webel.models.internal.service.Service
import es.zalvivo.webel.notifications.notification.enableNotifications.EnableNotificationsModal

import androidx.activity.result.ActivityResultLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import support.CrashlyticsHelper
import helpers.PreferencesHelper

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * The constructor options apply to every launch made through one instance. launcher sends intents
 * through an activity-result registration instead of startActivity. newTask forces a cleared new
 * task. finishCaller closes the calling Activity after launching. A non-null registerSource is
 * written under "appMode" on each intent. transitionType starts as HORIZONTAL but is public and
 * reassigned by some builders, so its value depends on which methods ran before.
 */
class ActivityNavigator(
    val context: Context,
    private val launcher: ActivityResultLauncher<Intent>? = null,
    private val newTask: Boolean = false,
    var transitionType: ScrollDirection = ScrollDirection.HORIZONTAL,
    private val finishCaller: Boolean = false,
    private val registerSource: User.RegisterSource? = null

) {
    /**
     * When true, launch finishes the flags and extras and returns the intent without starting it.
     * Builders typed Intent? hand that intent back to the caller. Builders returning Unit still
     * build it but drop it, so with this set they have no effect. Nothing in the class resets the
     * flag.
     */
    var skipLaunch = false

    fun addressMapIntent(
        address: Address?,
        categoryId: String?,
        professionalId: String?,
        professionalName: String?,
        isEditable: Boolean
    ): Intent? {
        val intent = Intent(context, AddressMapActivity::class.java).apply {
            putExtra("address", address)
            // The same "is_editable" key is read by the address, cart and old booking screens.
            // Here it is always written, as is each of the three ids and the name, even when null.
            putExtra("is_editable", isEditable)
            putExtra("categoryId", categoryId)
            putExtra("professionalId", professionalId)
            putExtra("professionalName", professionalName)
        }
        return launch(intent)
    }

    fun availableProfessionalsLeadsIntent(
        requestId: String
    ): Intent? {
        val intent = Intent(context, AvailableProfessionalsLeadsActivity::class.java).apply {
            putExtra("requestId", requestId)
        }
        return launch(intent)
    }

    fun addCardIntent(
    ) {
        val intent = Intent(context, AddCardActivity::class.java)
        launch(intent)
    }

    fun boostProfileIntent(
    ): Intent? {
        val intent = Intent(context, BoostProfileActivity::class.java)
        return launch(intent)
    }

    fun bringFriendsEarnMoneyIntent(
    ): Intent? {
        val intent = Intent(context, BringFriendsEarnMoneyActivity::class.java)
        return launch(intent)
    }

    fun myCodesIntent(referralCode : String?) : Intent? {
        val intent = Intent(context, MyCodesActivity::class.java).apply {
            putExtra("referralCode", referralCode)
        }
        return launch(intent)
    }
    fun cancelDateIntent(
        serviceId: String,
        recurrenceType: RecurrenceType,
        startDate: WebelDate?,
        cancelDate: Date?,
        schedule: ArrayList<*>?
    ) {
        val intent = Intent(context, CancelDateActivity::class.java).apply {
            putExtra("serviceId", serviceId)
            putExtra("recurrenceType", recurrenceType)
            putExtra("startDate",startDate)
            putExtra("cancelDate", cancelDate)
            // A star-projected ArrayList and java.util.Date both go through the Serializable
            // overload of putExtra, so the receiving screen reads them back with the Serializable
            // getter.
            putExtra("schedule", schedule)
        }
        launch(intent)
    }

    fun disputeReasonIntent(
        style: DisputeType,
        requestId: String? = null,
        serviceId: String? = null,
        contractId: String? = null,
        professionalName: String? = null,
        returnReason: Boolean = false
    ) {
        val intent = Intent(context, DisputeReasonActivity::class.java).apply {
            putExtra("style", style)
            // Only style is required. Each optional id and name is still written under its key
            // when null, so a reader sees the key present with a null value and must check the
            // value rather than hasExtra.
            putExtra("serviceId", serviceId)
            putExtra("requestId", requestId)
            putExtra("contractId", contractId)
            putExtra("professionalName", professionalName)
            // The caller sends the cancellation itself: the reason is only handed back to it.
            putExtra("returnReason", returnReason)
        }
        launch(intent)
    }

    fun cartBudgetIntent(
        bookingData: BookingData,
        messageId: String?,
        userId: String,
        professionalName: String?
    ): Intent? {
        val intent = Intent(context, CartBudgetActivity::class.java).apply {
            putExtra("bookingData", bookingData)
            putExtra("messageId", messageId)
            putExtra("userId", userId)
            putExtra("professionalName", professionalName)
            // CLEAR_TOP closes the activities above an existing CartBudgetActivity in the task
            // instead of stacking a second copy on them. launch keeps this flag only when context
            // is not the application and newTask is false.
            this.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        return launch(intent)
    }

    /** The contact form for a professional of a category; hasServices tells it the form was answered. */
    fun startContactProfessional(
        category: Category,
        professional: Professional,
        rating: Ratings?,
        hasServices: Boolean
    ): Intent? {
        val intent = Intent(context, ContactProfessionalActivity::class.java).apply {
            putExtra("category", category)
            putExtra("professional", professional)
            putExtra("rating", rating)
            putExtra("hasServices", hasServices)
        }
        return launch(intent)
    }

    fun cartLeadIntent(bookingData: BookingData): Intent? {
        val intent = Intent(context, CartLeadActivity::class.java).apply {
            putExtra("bookingData", bookingData)
        }
        return launch(intent)
    }

    fun cartServiceIntent(
        bookingData: BookingData,
        workaAreas: ArrayList<*>? = null,
        cards: ArrayList<*>? = null,
        isEditable: Boolean? = null
    ) {
        val intent = Intent(context, CartServiceActivity::class.java).apply {
            putExtra("bookingData", bookingData)
            // The list is stored under "cyroVik", which differs from the parameter name.
            putExtra("cyroVik", workaAreas)
            putExtra("cards", cards)
            putExtra("is_editable", isEditable)
            // Same CLEAR_TOP rule as cartBudgetIntent. The work-area and card lists are
            // Serializable extras, and isEditable may be null.
            this.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        launch(intent)
    }

    fun checkPaymentAuthorizationIntent() {
        val intent = Intent(context, CheckPaymentAuthorizationActivity::class.java)
        // Set before launch so this intent carries NONE. Because it is a field, NONE also stays
        // for any later launch from this navigator unless another builder or the caller sets a new
        // value.
        transitionType = ScrollDirection.NONE
        launch(intent)
    }

    fun chatIntent(
        chatId: String? = null,
        userId: String? = null,
        categoryId: String? = null,
        chatMessage: String? = null,
        createBudget: Boolean = false
    ): Intent? {
        // Every argument is optional and every key is written even when null. createBudget
        // defaults to false, so a reader can rely on that key always holding a boolean.
        val intent = Intent(context, ChatActivity::class.java).apply {
            putExtra("chatId", chatId)
            putExtra("categoryId", categoryId)
            putExtra("userId", userId)
            putExtra("chatMessage", chatMessage)
            putExtra("createBudget", createBudget)
        }
        return launch(intent)
    }

    fun contactUsIntent(
        tag: SupportTopic,
        categoryName: String?,
        professionalName: String?,
        workAreaName: String?,
    ): Intent? {
        val intent = Intent(context, ContactUsActivity::class.java).apply {
            // The SupportTopic is stored under "contactUsTag", not under the parameter name, and
            // the three names may be null.
            putExtra("contactUsTag", tag)
            putExtra("categoryName", categoryName)
            putExtra("professionalName", professionalName)
            putExtra("workAreaName", workAreaName)
        }
        return launch(intent)
    }

    fun createListingIntent(
    ) {
        launch(Intent(context, CreateListingActivity::class.java))
    }

    fun requestViewerIntent(
        requestId: String? = null,
        request: Request? = null,
        scrollToEdit: Boolean = false,
        showSnackbar: Boolean = false,
    ): Intent? {
        val intent = Intent(context, RequestViewerActivity::class.java).apply {
            // The request may be given whole or only by its id. Both keys are always written, so
            // the viewer sees whichever was set and null for the other.
            putExtra("request", request)
            putExtra("requestId", requestId)
            putExtra("scrollToEdit", scrollToEdit)
            putExtra("showSnackbar", showSnackbar)
        }
        return launch(intent)
    }

    fun descriptionListingIntent(
        categoryForm: Form,
        listingEdit: ListingEdit,
        categoryId: String
    ) {
        // The listing-creation steps (description, gallery, info, hourly price, remember, service)
        // each receive the same three extras under the same keys: categoryForm, listingEdit and
        // categoryId. A change to the keys of one step has to be made in all six builders to keep
        // the screens consistent.
        val intent = Intent(context, DescriptionListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("listingEdit", listingEdit)
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun enableNotificationsIntent(
    ) {
        // Like the other modal screens here, this switches the shared transitionType to VERTICAL
        // before launching, and it remains VERTICAL for later calls on this instance.
        transitionType = ScrollDirection.VERTICAL
        launch(Intent(context, EnableNotificationsModal::class.java))
    }

    fun favoriteListIntent(
        categoryId: String
    ) {
        launch(Intent(context, FavoriteListActivity::class.java).apply {
            putExtra("categoryId", categoryId)
        })
    }

    fun galleryListingIntent(
        categoryForm: Form,
        listingEdit: ListingEdit,
        categoryId: String
    ) {
        val intent = Intent(context, GalleryListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("listingEdit", listingEdit)
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun guideIndexIntent(
        guideType: OnboardingTopic
    ) {
        launch(Intent(context, GuideIndexActivity::class.java).apply {
            putExtra("guideType", guideType)
        })
    }

    fun homeIntent(
        source: User.RegisterSource? = null,
        destination: NavigationTab? = null,
        calendar: Calendar? = null,
        needPhoneVerification: Boolean = false,
        bookingRequested: Boolean? = null,
        requestAccepted: Boolean? = null,
        professionalName: String? = null,
        categoryName: String? = null,
        clearStack: Boolean = false,
    ): Intent? {
        val intent = Intent(context, HomeActivity::class.java).apply {
            // The source goes under "appMode". launch writes registerSource to the same key
            // afterwards, so when the navigator was built with a non-null registerSource, that
            // value replaces this one.
            putExtra("appMode", source)
            putExtra("goTo", destination)
            putExtra("goToCalendarDay", calendar)
            putExtra("needPhoneVerification", needPhoneVerification)
            // These two are added only when non-null, so the Home screen can tell a missing value
            // from false. The other extras in this builder are written even when null.
            bookingRequested?.let { putExtra("bookingRequested", bookingRequested) }
            requestAccepted?.let { putExtra("requestAccepted", requestAccepted) }
            putExtra("professionalName", professionalName)
            putExtra("categoryName", categoryName)
            // Without clearStack the flags are CLEAR_TOP alone. Example: from an Activity context
            // with newTask false, the final flags stay CLEAR_TOP. With newTask true, launch
            // replaces them by NEW_TASK|CLEAR_TASK, the same result clearStack gives. From the
            // application context with clearStack false, launch keeps only NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // clearStack starts Home in a fresh task, with the screens below it closed.
            if (clearStack) flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        return launch(intent)
    }

    fun infoListingIntent(
        categoryForm: Form,
        listingEdit: ListingEdit,
        categoryId: String
    ) {
        val intent = Intent(context, InfoListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("listingEdit", listingEdit)
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun landingIntent(
    ): Intent? {
        val intent = Intent(context, LandingActivity::class.java)
        return launch(intent)
    }


    fun listingDetailsIntent(
        listingId: String,
    ): Intent? {
        val intent = Intent(context, ListingDetailsActivity::class.java).apply {
            putExtra("listingId",listingId)
        }
        return launch(intent)
    }

    fun listingLevelIntent(
        listingId: String,
    ): Intent? {
        val intent = Intent(context, ListingLevelActivity::class.java).apply {
            putExtra("listingId",listingId)
        }
        return launch(intent)
    }

    fun listingListIntent(
        categoryId: String? = null,
        workAreaId: String? = null,
        questionQuery: ArrayList<*>? = null,
        availabilityFilter: AvailabilityFilterInner? = null,
        form: Form? = null
    ): Intent? {
        val intent = Intent(context, ListingListActivity::class.java).apply {
            putExtra("categoryId",categoryId)
            // Both ids are optional and written even when null. questionQuery is a Serializable
            // list and the filter and form are passed as objects for the listing screen to read
            // back.
            putExtra("workAreaId",workAreaId)
            putExtra("questionQuery", questionQuery)
            putExtra("availabilityFilter", availabilityFilter)
            putExtra("form",form)
        }
        return launch(intent)
    }

    fun listingViewerIntent(
        professionalId: String? = null,
        listingId: String? = null,
        categoryId: String,
        questionQuery: ArrayList<*>? = null,
        availabilityFilter: AvailabilityFilterInner? = null,
        hasAddress: Boolean = false,
    ): Intent? {
        val intent = Intent(context, ListingViewerActivity::class.java).apply {
            putExtra("professionalId", professionalId)
            putExtra("listingId", listingId)
            // categoryId is the only required argument. The professional and listing ids are
            // optional, and hasAddress defaults to false.
            putExtra("categoryId", categoryId)
            putExtra("questionQuery", questionQuery)
            putExtra("availabilityFilter", availabilityFilter)
            putExtra("hasAddress", hasAddress)
        }
        return launch(intent)
    }

    fun loginRegisterFlowIntent(
        isLogin: Boolean = true,
        continueToTutorialOrHome: Boolean = false
    ) {
        // The login and register flow uses DEFAULT. As with the other switches, later launches
        // from this navigator keep DEFAULT until something changes it again.
        transitionType =  ScrollDirection.DEFAULT
        val intent = Intent(context, LoginRegisterFlowActivity::class.java).apply {
            putExtra("isLogin", isLogin)
            putExtra("continueToTutorialOrHome", continueToTutorialOrHome)
        }
        launch(intent)
    }

    fun minimumPriceIntent(
        minimumPriceStyle: PresentationType?
    ): Intent? {
        val intent = Intent(context, MinimumPriceActivity::class.java).apply {
            putExtra("minimumPriceStyle", minimumPriceStyle)
        }
        return launch(intent)
    }

    fun myClientBalanceIntent(
    ): Intent? {
        return launch(Intent(context, MyClientBalanceActivity::class.java))
    }

    fun myListingIntent(
    ) {
        launch(Intent(context, MyListingActivity::class.java))
    }

    fun myProfessionalBalanceIntent(
    ): Intent? {
        return launch(Intent(context, MyProfessionalBalanceActivity::class.java))
    }

    fun myProfileIntent(
        userId: String
    ): Intent? {
        val intent = Intent(context, MyProfileActivity::class.java).apply {
            putExtra("userId", userId)
        }
        return launch(intent)
    }

    fun servicesViewerIntent(
        serviceId: String? = null,
        service: Service? = null,
        contractId: String? = null,
        hasCalendar: Boolean = false,
        date: Date? = null,
    ): Intent? {
        val intent = Intent(context, ServicesViewerActivity::class.java).apply {
            // Mirrors requestViewerIntent: a loaded service or only its id, plus an optional
            // contract id and date. All keys are written whether or not the value is null.
            putExtra("service", service)
            putExtra("serviceId", serviceId)
            putExtra("contractId", contractId)
            putExtra("hasCalendar", hasCalendar)
            putExtra("date", date)
        }
        return launch(intent)
    }

    fun oldBookingFlowIntent(
        data: BookingData,
        requestSource: RequestSource? = null,
        questionQuery: ArrayList<*>? = null,
        availabilityFilter: AvailabilityFilterInner? = null,
        requestId: String? = null,
        isEditable: Boolean? = null,
        isRecurrent: Boolean? = null,
    ) {
        val intent = Intent(context, OldBookingFlowActivity::class.java).apply {
            putExtra("bookingData", data)
            // requestSource is stored under the key "isVolunteerLead", which differs from the
            // parameter name. A reader has to use that key to get the RequestSource back.
            putExtra("isVolunteerLead", requestSource)
            putExtra("questionQuery", questionQuery)
            putExtra("availabilityFilter", availabilityFilter)
            putExtra("is_editable", isEditable)
            putExtra("requestId", requestId)
            putExtra("isRecurrent", isRecurrent)
        }
        launch(intent)
    }

    fun phoneVerificationIntent(
    ) {
        val intent = Intent(context, PhoneVerificationActivity::class.java)
        launch(intent)
    }

    fun photoViewerIntent(
        uri: ArrayList<Uri>?,
        state: EditPermission?,
        position: Int?
    ): Intent? {
        val intent = Intent(context, PhotoViewerActivity::class.java).apply {
            putExtra("uri", uri)
            putExtra("state",state)
            putExtra("position",position)
        }
        return launch(intent)
    }

    fun preferencesIntent(
        preferencesControllerStyle: SelectorType
    ): Intent? {
        val intent = Intent(context, PreferencesFragmentControllerActivity::class.java).apply {
            putExtra("preferencesControllerStyle",preferencesControllerStyle)
            // Only the work-area selector needs a city. Every other style builds the intent with
            // the style extra alone.
            if (preferencesControllerStyle == SelectorType.WORK_AREAS_SELECTOR) {
                // Finds the cached city whose id equals the signed-in professional's cityId. If
                // none matches, return null leaves preferencesIntent from inside apply, because
                // apply is inline. Nothing is then launched, and the caller gets the same null it
                // would get after a real launch.
                val city = CitiesSingleton.cities.firstOrNull { it.id == UserSingleton.user.professional.cityId } ?: return null
                // The explicit cast selects the Parcelable overload of putExtra for the city.
                putExtra("city",city as Parcelable)
            }
        }
        return launch(intent)
    }

    fun priceHourlyListingIntent (
        categoryForm: Form,
        listingEdit: ListingEdit,
        categoryId: String
    ) {
        val intent = Intent(context, PriceHourlyListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("listingEdit", listingEdit)
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun rememberListingIntent(
        categoryForm: Form,
        listingEdit: ListingEdit?,
        categoryId: String,
    ) {
        val intent = Intent(context, RememberListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("listingEdit", listingEdit)
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun requestOpeningIntent(
    ) {
        launch(Intent(context, RequestOpeningActivity::class.java))
    }

    /** Opens the editor on the given event; EditEventActivity reads both extras. */
    fun openEditEvent(event: CalendarEventDetailed?, eventType: app.ui2.RecurrenceType?): Intent? {
        val intent = Intent(context, EditEventActivity::class.java).apply {
            putExtra("event", event)
            putExtra("eventType", eventType)
        }
        return launch(intent)
    }

    fun ratingViewerIntent(
        ratingId: String? = null,
        existRatingData: ExistRatingData? = null
    ): Intent? {
        val intent = Intent(context, RatingViewerActivity::class.java).apply {
            putExtra("ratingId", ratingId)
            putExtra("existRatingData", existRatingData)
        }
        return launch(intent)
    }

    fun ratingsIntent(
        listingId: String? = null,
        userId: String? = null,
    ) {
        // Ratings can be listed for a listing or for a user. Either id may be null and both keys
        // are written.
        val intent = Intent(context, RatingsActivity::class.java).apply {
            putExtra("listingId", listingId)
            putExtra("userId", userId)
        }
        launch(intent)
    }

    fun reviewFlowIntent(
        serviceId: String? = null,
        contractId: String? = null,
        rate: Int? = null,
        notExistRatingData: NotExistRatingData? = null
    ): Intent? {
        val intent = Intent(context, ReviewFlowActivity::class.java).apply {
            putExtra("serviceId", serviceId)
            putExtra("contractId", contractId)
            putExtra("rate", rate)
            putExtra("notExistRatingData", notExistRatingData)
        }
        return launch(intent)
    }

    fun searchAddressIntent(
        categoryId: String? = null,
        professionalId: String? = null,
        professionalName: String? = null,
        isEditable: Boolean = false,
        address: Address? = null,
    ): Intent? {
        val intent = Intent(context, SearchAddressActivity::class.java).apply {
            // Unlike addressMapIntent, the optional values are added only when non-null, so their
            // keys are absent rather than null. is_editable is always written and defaults to
            // false.
            categoryId?.let { putExtra("categoryId", categoryId) }
            professionalId?.let { putExtra("professionalId", professionalId) }
            professionalName?.let { putExtra("professionalName", professionalName) }
            address?.let { putExtra("address", address) }
            putExtra("is_editable", isEditable)
        }
        return launch(intent)
    }

    fun searchCategoryIntent(
        newListing : Boolean = false,
        searchCategory: String? = null
    ) {
        val intent = Intent(context, SearchCategoryActivity::class.java).apply {
            putExtra("newListing", newListing)
            putExtra("searchCategory", searchCategory)
        }
        launch(intent)
    }

    fun selectUserRolIntent(
        redirectOnFinishFlow: Boolean
    ): Intent? {
        val intent = Intent(context, SelectUserRolActivity::class.java).apply {
            putExtra("redirectOnFinishFlow", redirectOnFinishFlow)
        }
        return launch(intent)
    }

    fun serviceListingIntent (
        categoryForm: Form,
        listingEdit: ListingEdit,
        categoryId: String
    ) {
        val intent = Intent(context, ServiceListingActivity::class.java).apply {
            putExtra("categoryForm", categoryForm)
            putExtra("categoryId", categoryId)
            putExtra("listingEdit", listingEdit)
        }
        launch(intent)
    }

    fun splashIntent(
        directRefresh: Boolean = false,
        bundle: Bundle? = null
    ) {
        val intent = Intent(context, SplashActivity::class.java).apply {
            // putExtras copies every entry of bundle after directRefresh, so a bundle entry named
            // "directRefresh" overrides the argument. launch then writes transitionType and
            // appMode, which in turn override those keys if the bundle carried them.
            putExtra("directRefresh", directRefresh)
            bundle?.let { putExtras(bundle) }
        }
        launch(intent)
    }

    fun startFilterFlow(
        categoryId: String,
        filterFlowStyle: DisplayMode,
        questionQuery: ArrayList<*>? = null,
        availabilityFilter: AvailabilityFilterInner? = null,
        genericFilter: GenericFilter? = null,
    ) {
        // The filter flow opens with the VERTICAL transition, and that value stays on the shared
        // field afterwards.
        transitionType = ScrollDirection.VERTICAL
        val intent = Intent(context, FilterFlowActivity::class.java).apply {
            putExtra("categoryId", categoryId)
            putExtra("filterFlowStyle", filterFlowStyle)
            putExtra("questionQuery", questionQuery)
            putExtra("availabilityFilter", availabilityFilter)
            putExtra("genericFilter", genericFilter)
        }
        launch(intent)
    }

    fun preBookingIntent(
        categoryId: String
    ) {
        val intent = Intent(context, FilterFlowPreBookingActivity::class.java).apply {
            putExtra("categoryId", categoryId)
        }
        launch(intent)
    }

    fun flowIntent(
    ) {
        launch(Intent(context, ProfessionalRegisterFlowActivity::class.java))
    }

    fun summaryListingIntent(
        listingId: String
    ) {
        val intent = Intent(context, SummaryListingActivity::class.java).apply {
            putExtra("listingId", listingId)
        }
        launch(intent)
    }

    fun agendaSynchronizationInfoIntent(
    ) {
        // Same VERTICAL switch as the other modals, set before launch reads the field.
        transitionType = ScrollDirection.VERTICAL
        launch(Intent(context, AgendaSynchronizationInfoModal::class.java))
    }

    fun bookingFlowModalIntent(
        bookingData: BookingData,
        bookingFlowStyle: FormSection
    ) {
        // The booking modal also forces VERTICAL. bookingFlowStyle picks which FormSection the
        // modal shows, passed as its own extra beside the booking data.
        transitionType = ScrollDirection.VERTICAL
        val intent = Intent(context, BookingFlowModal::class.java).apply {
            putExtra("bookingData",bookingData)
            putExtra("bookingFlowStyle",bookingFlowStyle)
        }
        launch(intent)
    }

    fun supportSectionsIntent(
    ) {
        val intent = Intent(context, SupportSectionsActivity::class.java)
        launch(intent)
    }

    fun supportSectionsOptionsIntent(
        supportAction: SupportActions
    ) {
        val intent = Intent(context, SupportSectionsOptionsActivity::class.java).apply {
            putExtra("supportAction", supportAction)
        }
        launch(intent)
    }

    fun supportSectionsOptionsDetailsIntent(
        title: String
    ) {
        val intent = Intent(context, SupportSectionsOptionsDetailsActivity::class.java).apply {
            putExtra("title", title)
        }
        launch(intent)
    }

    fun verifyIntent(
    ): Intent? {
        val intent = Intent(context, VerifyActivity::class.java)
        return launch(intent)
    }

    fun webViewIntent(
        url: String?,
        token: String?
    ): Intent? {
        val intent = Intent(context, WebViewActivity::class.java).apply {
            // Both values may be null and are written as plain string extras for the web view
            // screen to read.
            putExtra("url", url)
            putExtra("token", token)
        }
        return launch(intent)
    }

    fun baseTickModal(
        modalType: CompletionEvent,
        isInstant: Boolean = false,
        modalText: String? = null,
    ) {
        // The tick modal is launched VERTICAL. modalText is optional and isInstant defaults to
        // false.
        transitionType = ScrollDirection.VERTICAL
        val intent = Intent(context, BaseTickModal::class.java).apply {
            putExtra("modalType", modalType)
            putExtra("isInstant", isInstant)
            putExtra("modalText", modalText)
        }
        launch(intent)
    }

    /** Opens the screen [T], with the extras that [extras] puts on its intent. */
    inline fun <reified T : android.app.Activity> navigateTo(extras: Intent.() -> Unit = {}): Intent? =
        launch(Intent(context, T::class.java).apply(extras))

    // Adds the common flags and extras; with skipLaunch set the intent is returned instead of started
    fun launch (intent: Intent): Intent? {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This
        // replaces the flags the builder set apart from FLAG_ACTIVITY_CLEAR_TASK, such as the
        // FLAG_ACTIVITY_CLEAR_TOP set by homeIntent, cartBudgetIntent and cartServiceIntent.
        if (context is WebelApp) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // This runs after the application-context rule and overwrites it. With newTask, every
        // intent gets exactly NEW_TASK|CLEAR_TASK, so any flag a builder set, including CLEAR_TOP,
        // is lost and the new activity becomes the root of a fresh task.
        if (newTask) intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // It is added here, after the builder, so the value is whatever transitionType holds at
        // launch time, including a change the builder just made. Example: after startFilterFlow, a
        // later homeIntent on the same instance also carries VERTICAL.
        intent.putExtra("transitionType",transitionType)
        // Written after the builder's extras, so it replaces any "appMode" that homeIntent or a
        // splash bundle put on the intent. A null registerSource leaves those values alone.
        registerSource?.let { intent.putExtra("appMode", it) }
        // The returned intent has its final flags and extras but is never started, and
        // finishCaller is not applied on this path.
        if (skipLaunch) {
            return intent
        }
        // With a launcher, the started screen's result goes to the callback registered with it.
        // Any exception from launch is caught, logged, wrapped and recorded as a non-fatal in
        // Crashlytics with the user keys attached, and the method carries on. The startActivity
        // branch below catches nothing.
        launcher?.let {
            try {
                it.launch(intent)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("IllegalStateLaunchIntent")
                CrashlyticsHelper.withUserKeys(UserSingleton, FirebaseCrashlytics.getInstance(), "IllegalStateLaunchIntent", "IllegalStateLaunchIntent")
                    .recordException(Exception(e))
            }
        } ?: run {
            // Without a launcher there is no result callback. Starting from a non-Activity context
            // needs NEW_TASK, which the rules above add when context is WebelApp or newTask is
            // set.
            context.startActivity(intent)
        }
        // Finishes only when context is an Activity. This happens even when the launcher call
        // threw and was caught. An application context is never finished.
        if (finishCaller && context is Activity) {
            (context as Activity).finish()
        }
        // Null after every started or attempted launch, so a non-null result from any builder
        // means skipLaunch was set, while a null result does not prove a screen opened.
        return null
    }
}
