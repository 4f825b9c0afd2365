/*
 * Drives a professional's detail screen in a booking flow: bindCards fills cardViews with the
 * profile, gallery, stepper form, info, statistics, ratings, FAQ and contact cards, and
 * layoutListViews rebuilds listViews around a single ListingBookBanner. Every method reads the
 * lateinit state, so bindData must run before anything else. Taps on the banner and cards lead
 * into onBookClicked and goToAvailability. These check the address and the login, copy the form
 * responses into state.bookingData.serviceData, and open the booking-flow modal through
 * availabilityLauncher. autoSelectBooking and autoSelectAvailability try to prefill a date and a
 * schedule from state.availabilityFilter, then hand the result to the banner through
 * setBookingData. Coroutines are launched with this controller, and launches made through `?.` on
 * a launcher field are skipped while that field is null.
 */
package app.booking4

import app.municipality.AddressDialogFragment
import app.dispatch.ClickAction
import app.analytics.AnalyticsEvent
import tracking.AnalyticsTracker
import app.analytics.FacebookEvent
import android.content.Intent
import android.os.Bundle
import callbacks.BaseActivityCallbacks
import app.ui2.ComponentLayout
import app.ui2.ContactUsView
import app.ui2.ProfessionalStatisticsView
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.messaging.AlertDialogBuilder
import com.skydoves.androidveil.VeilLayout
import com.cyvazo.AppHelpers
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.FieldMode
import app.model.FormSection
import app.model.HiringFunnelTracker
import app.model.NavigationSource
import app.model.RecurrenceType
import app.model.hasUserId
import app.model.isTopActivity
import app.model.areNotificationsEnabled as shouldAskNotificationPermission
import app.model.vibrate
import app.ui.helpers.AlertDialogFactory
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ListingBookBanner
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.Gallery
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import events.EventsLogger as FacebookLogger
import app.dimens.dpToPx
import app.dimens.hide
import app.availability.FrequencyDialog
import app.professional.gallery.ProfessionalGalleryView
import app.util.AppUtils
import app.ui.helpers.AnimatorCallbacks as ActionAnimatorListener
import app.ui.helpers.BaseListActivity
import androidx.activity.result.ActivityResultLauncher
import app.ui.screen.ScreenController
import es.zalvivo.webel.core.manager.StringManager as StringResolver
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DetailsProfessionalController() : ScreenController() {
    /**
     * Weak so the controller does not keep the activity alive. getActivityRef exposes it, and
     * toggleFavorite and playAnimation skip their animation work once it is cleared.
     */
    @JvmField var activityRef: WeakReference<BaseActivityCallbacks>? = null
    /**
     * Set only by bindData. Reading it earlier throws UninitializedPropertyAccessException, and
     * every method here reads it.
     */
    lateinit var state: BookingFormModel

    /**
     * Result launchers are assigned from outside. Calls such as addAddressLauncher?.launch do
     * nothing while the matching field is null.
     */
    var loginLauncher: ActivityResultLauncher<Intent>? = null
    var favoriteLoginLauncher: ActivityResultLauncher<Intent>? = null
    var addAddressLauncher: ActivityResultLauncher<Intent>? = null
    var cartLauncher: ActivityResultLauncher<Intent>? = null
    var availabilityLauncher: ActivityResultLauncher<Intent>? = null
    var reviewLauncher: ActivityResultLauncher<Intent>? = null
    var editAddressLauncher: ActivityResultLauncher<Intent>? = null
    var notificationLauncher: ActivityResultLauncher<Intent>? = null
    var categoryLauncher: ActivityResultLauncher<Intent>? = null

    override fun getActivityRef(): WeakReference<BaseActivityCallbacks>? = activityRef

    override fun bindData(model: BaseDataModel) {
        // Unchecked cast: any BaseDataModel other than BookingFormModel throws ClassCastException
        // here.
        state = model as BookingFormModel
    }

    override fun bindCards() {
        val stringResolver = StringResolver.instance
        val variables = StringManagerVariables(professionalName = AppHelpers.professionalName(state.bookingData))
        // The professionals_name template gets the professional's name substituted as the
        // professionalName variable.
        setTitle(stringResolver.replaceVariables(stringResolver.getString(R.string.professionals_name), variables))
        showBanner()
        showShareButton()
        // A listing that already carries the favorite tag gets the uncheck animation, and any
        // other listing gets the check animation.
        setActionAnimation(
            if (state.hasFavoriteTag()) {
                R.raw.uncheck_favorite_listing
            } else {
                R.raw.check_favorite_listing
            },
        )

        // Cards are cleared first so that a repeat call, as from refresh, does not duplicate them.
        // The blocks below then append to cardViews in order, and super.bindCards runs only after
        // the last one.
        clearCards()
        addProfileDescription(false)
        getContext()?.let {
            // The gallery card is added only when the image set derived from the professional's
            // gallery is non-empty. The same set is derived again for setProfessionalGallery.
            if (Gallery.getImageSetFromGallery(
                    state.bookingData.professionalForm
                        .gallery,
                ).isNotEmpty()
            ) {
                // Like the other cards, this one casts getContext() to BaseListActivity, so any
                // other context type throws ClassCastException.
                val listingTableFormLayout = ProfessionalGalleryView(getContext() as BaseListActivity)
                cardViews.add(listingTableFormLayout)
                listingTableFormLayout.setProfessionalGallery(
                    state.toJson(),
                    Gallery.getImageSetFromGallery(
                        state.bookingData.professionalForm
                            .gallery,
                    ),
                )
            }
        }

        getContext()?.let {
            // The stepper form is built only for table categories. Hourly categories skip it, and
            // autoSelectBooking and goToAvailability then use prepareFormResponses instead of
            // stepperResponses.
            if (state.isTableCategory()) {
                val listingTableForm = MainForm(getContext() as BaseListActivity)
                cardViews.add(listingTableForm)

                // Compact mode, with 32dp top padding and 16dp bottom padding converted to pixels.
                listingTableForm.isCompact = true
                listingTableForm.binding.containerLayout.setPadding(
                    0,
                    32.dpToPx(),
                    0,
                    16.dpToPx(),
                )

                listingTableForm.titleVisible = true

                // Questions come from the category form's mainTable and the stepper values from
                // the professional's main form. Selected items come from state.formResponses, and
                // the listing's minPrice is used as the starting order total.
                listingTableForm.bindForm(
                    mainFormStyle = FieldMode.STEPPER,
                    questions = state.bookingData.form.mainTable,
                    stepperResponses = state.bookingData.professionalForm.main,
                    selectedItems = state.formResponses,
                    orderTotal = state.selectedListing.form.minPrice,
                )

                // Each change replaces stepperResponses wholesale with the form's current values.
                // It also clears availability in serviceData, so a schedule picked for the earlier
                // selection does not carry over to autoSelectBooking.
                listingTableForm.setOnStepperChangeListener {
                    state.stepperResponses.clear()
                    state.stepperResponses.addAll(listingTableForm.getStepperResponses())
                    state.bookingData.serviceData.clearAvailability()
                    // findBookBanner searches listViews. With no banner present, no recalculation
                    // happens.
                    val bookBanner = findBookBanner()
                    // Solo recalculamos la reserva cuando el banner ya no está cargando
                    if (bookBanner != null && !(bookBanner.binding.veilRoot as VeilLayout).isVeiled) {
                        autoSelectBooking()
                    }
                }
                listingTableForm.setOnParentExpandListener {
                    getRootLayout()?.requestLayout()
                }
                // Only a true flag removes the form card. A false flag leaves cardViews unchanged.
                listingTableForm.setOnEmptyMainFormListener {
                    if (it) cardViews.remove(listingTableForm)
                }

                // True for a client looking at a profile whose professional id differs from the
                // app user id. The budget-request button then goes through onBookClicked(true),
                // the same path the banner's services button uses.
                val isAnonymous = state.isClient && state.getProfessionalId() != state.appUserId
                if (isAnonymous) {
                    listingTableForm.showBudgetRequest(state.toJson())
                    listingTableForm.setOnRequestBudgetListener {
                        onBookClicked(true)
                    }
                }

                // The form is collapsed 450 ms after binding rather than at once. If there is no
                // root layout, the collapse never runs.
                getRootLayout()?.postDelayed({
                    listingTableForm.collapseForce()
                }, 450L)
            }
        }

        getContext()?.let {
            // The info card is always added when a context exists. It pairs the category's info
            // questions with the professional's info answers.
            val webelInfo = WebelInfo(getContext() as BaseListActivity)
            cardViews.add(webelInfo)
            webelInfo.bindQuestions(
                state.bookingData.form.info,
                state.bookingData.professionalForm.info,
            )
        }

        // Passing false makes the statistics card fully bound, with chat wired.
        addChatCard(false)

        getContext()?.let {
            val ratings = state.selectedListing.ratings
            // The ratings card exists only when the listing has ratings. A null loadMore counts as
            // disabled because of the == true comparison.
            if (ratings != null) {
                val webelRating = WebelRating(getContext() as BaseListActivity)
                cardViews.add(webelRating)

                webelRating.setRatings(
                    ratings.summary,
                    ratings.detail,
                    ratings.loadMore?.enabled == true,
                )
                webelRating.render()
                webelRating.setOnSeeAllClickListener {
                    HiringFunnelTracker.instance.trackSelectProfessional()
                }
                webelRating.setOnSeeDetailsClickListener {
                    HiringFunnelTracker.instance.trackSelectProfessional()
                }
                webelRating.setOnRateServiceClickListener {
                    HiringFunnelTracker.instance.trackSelectProfessional()
                }
            }
        }

        getContext()?.let {
            // Shown only to clients on listings with no ratings. Months since joining compare
            // calendar year and month only, ignoring the day. For example, joined in month 10 of
            // year Y and now month 0 of year Y+1 gives 12 + 0 - 10 = 2, so the card is added.
            // Month 1 of year Y+1 gives 3, so it is not.
            if (state.isClient && state.selectedListing.ratings == null) {
                val currentCalendar = Calendar.getInstance()
                val registerDate: Date = state.bookingData.professional.statistic.dateJoined
                // Only YEAR and MONTH are read from either calendar, so the differing locales
                // affect only how the calendars are created.
                val joinedCalendar = Calendar.getInstance(Locale.ENGLISH)
                joinedCalendar.time = registerDate
                val yearsInMonths = (currentCalendar.get(Calendar.YEAR) - joinedCalendar.get(Calendar.YEAR)) * 12
                val monthsRegister =
                    currentCalendar.get(Calendar.MONTH) + yearsInMonths - joinedCalendar.get(Calendar.MONTH)
                if (monthsRegister <= 2) {
                    val newProfiles = ComponentLayout(it, 2)
                    cardViews.add(newProfiles)
                }
            }
        }

        getContext()?.let {
            // Added on every bind whenever a context exists, with no condition on state.
            val relatedProfessional = ComponentLayout(it, 5)
            cardViews.add(relatedProfessional)
        }

        getContext()?.let {
            val webelFAQ = WebelFAQ(getContext() as BaseListActivity)
            cardViews.add(webelFAQ)
            webelFAQ.setFaqType(NavigationSource.PROFESSIONAL, null, null, null)
            webelFAQ.setCategoryId(state.getCategoryId())
            // The FAQ card removes itself from cardViews when its category turns out empty.
            webelFAQ.setOnCategoryEmptyListener {
                cardViews.remove(webelFAQ)
            }
        }

        getContext()?.let {
            val whyHireAwebelProfessional = ComponentLayout(it, 1)
            cardViews.add(whyHireAwebelProfessional)
        }

        // A null context makes the comparison false, so no contact card is added.
        if (getContext()?.hasUserId() == true) {
            val contact = ContactUsView(getContext() as BaseListActivity)
            cardViews.add(contact)
            contact.setOnContactUsClickListener {
                HiringFunnelTracker.instance.trackSelectProfessional()
                ClickAction(7, this, getContext())()
            }
        }
        // The parent runs last, after cardViews holds every card added above.
        super.bindCards()
    }

    fun addChatCard(isAnimated: Boolean) {
        // With isAnimated true the view is added with no data and no listeners. hydrateData adds
        // it that way before loadForm runs.
        getContext()?.let { ctx ->
            val webelChat = ProfessionalStatisticsView(ctx as BaseListActivity)
            cardViews.add(webelChat)
            if (isAnimated) return
            webelChat.bindStatistics(
                stats = state.bookingData.professional.statistic,
                profName = AppHelpers.professionalName(state.bookingData),
                profImage = state.bookingData.professional.imageSet.m,
            )

            // Viewing one's own listing hides the chat section of the statistics card.
            if (state.getProfessionalId() == state.appUserId) {
                webelChat.binding.clChat.hide()
            }

            webelChat.setOnChatListener {
                // The chat opens for this category with the listing's professional as the other
                // user.
                ActivityNavigator(ctx, null).chatIntent(
                    categoryId = state.getCategoryId(),
                    userId = state.getProfessionalId(),
                )
            }
        }
    }

    override fun onEvent(
        data: Any?,
        keyName: String?,
    ) {
        // Dispatches on keyName. Unknown keys do nothing, and each branch that needs data ignores
        // payloads of the wrong type.
        when (keyName) {
            "garreRioSelected" -> {
                if (data is RecurrenceType) {
                    getContext()?.let {
                        // The chosen frequency is stored before the modal opens, so isRecurrent
                        // below already reflects it. A recurrent choice opens
                        // AVAILABILITY_RECURRENT, and anything else opens AVAILABILITY_PUNCTUAL.
                        state.bookingData.serviceData.type = data
                        ActivityNavigator(
                            context = it,
                            launcher = availabilityLauncher,
                        ).bookingFlowModalIntent(
                            bookingData = state.bookingData,
                            bookingFlowStyle =
                                if (state.bookingData.serviceData.isRecurrent) {
                                    FormSection.AVAILABILITY_RECURRENT
                                } else {
                                    FormSection.AVAILABILITY_PUNCTUAL
                                },
                        )
                    }
                }
            }
            "changeFavoriteAddress" -> {
                // The model applies the favorite address first, then updateAddresses reloads the
                // list, recomputes the work-area flags and updates the banner.
                state.applyFavoriteAddress()
                updateAddresses()
            }
            "editAddress" -> {
                if (data is Address) {
                    getContext()?.let {
                        // Opens the address map as editable for the given address, with results
                        // returning through editAddressLauncher.
                        ActivityNavigator(
                            context = it,
                            launcher = editAddressLauncher,
                        ).addressMapIntent(
                            address = data,
                            categoryId = state.getCategoryId(),
                            professionalId = state.getProfessionalId(),
                            professionalName = state.toJson(),
                            isEditable = true,
                        )
                    }
                }
            }
            "addAddress" -> {
                // createAddAddressIntent returns an empty Intent when there is no context or no
                // intent was produced, and that empty Intent is still launched.
                addAddressLauncher?.launch(createAddAddressIntent())
            }
        }
    }

    override fun register() {
        // Booking data is cleared before any exit path is chosen. Each of the three branches below
        // therefore leaves with a cleared booking.
        state.bookingData.simpleClear()
        val currentActivity = getActivity()
        // When the activity reports isTopActivity, the home screen opens as a new task that
        // finishes this one, instead of closing normally.
        if (currentActivity != null && currentActivity.isTopActivity()) {
            openLoginScreen()
            return
        }

        if (state.submitted) {
            // A submitted screen returns listingId and the current favorite flag to its caller
            // through cancelWithResult.
            val intent = Intent()
            intent.putExtra("listingId", state.bookingData.selectedListing.listingId)
            intent.putExtra("isFavorite", state.hasFavoriteTag())
            cancelWithResult(intent)
            return
        }
        AppUtils.closeScreen(this)
    }

    /** Rebuilds the screen from the current state: the book banner, then the cards. */
    fun refresh() {
        // The banner is rebuilt before the cards, so autoSelectBooking inside addBookBanner can
        // already find it.
        layoutListViews()
        bindCards()
    }

    override fun layoutListViews() {
        // Clearing first keeps listViews to one banner, which findBookBanner relies on when it
        // takes the first match.
        clearListViews()
        addBookBanner(false)
        super.layoutListViews()
    }

    /**
     *  Agregamos el banner para pedir el servicio o reservar
     */
    fun addBookBanner(isSkeleton: Boolean) {
        // With isSkeleton true the banner is added with no listeners and no data.
        // autoSelectAvailability uses this while availability is loading.
        getContext()?.let {
            val bookBanner = ListingBookBanner(getContext() as BaseListActivity)
            listViews.add(bookBanner)
            if (isSkeleton) {
                return
            }

            // The banner's book button passes false, so onBookClicked tracks the professional
            // selection and opens the punctual section for table categories.
            bookBanner.setOnBookListener {
                onBookClicked(false)
            }

            bookBanner.setOnAddressAddClickListener {
                addAddressLauncher?.launch(createAddAddressIntent())
            }

            bookBanner.setOnAddressClickListener {
                showAddressSelector()
            }

            bookBanner.setOnAddressShowListener {
                fetchAddresses()
            }

            // Both the availability and schedule buttons pass false, while the services button
            // below passes true.
            bookBanner.setOnSeeAvailabilityListener {
                goToAvailability(false)
            }

            // No service chosen yet: the booking flow opens on the services (MAIN_FORM_AVAILABILITY), then the hours.
            bookBanner.setOnSeeServicesListener {
                goToAvailability(true)
            }

            bookBanner.setOnOpenScheduleListener {
                goToAvailability(false)
            }

            // Called only after the banner is in listViews, so findBookBanner inside
            // autoSelectBooking returns it.
            autoSelectBooking()
            fetchAddresses()
        }
    }

    /**
     *  Agregamos la tarjeta de información del profesional (imagen, popularidad baratura)
     */
    fun addProfileDescription(isAnimated: Boolean) {
        // With isAnimated true the card is added with no data and no listeners, as hydrateData
        // does before the form loads.
        getContext()?.let {
            val contentLayout = WebelProfileImageDescription(getContext() as BaseListActivity)
            cardViews.add(contentLayout)
            if (isAnimated) return

            // Rating count and average stay null when the listing has no ratings, because of the
            // safe-call chains.
            contentLayout.bind(
                imageSet = state.bookingData.professional.imageSet,
                name = state.toJson(),
                isVerified = state.selectedListing.statistics.verified,
                isTopProfile = state.selectedListing.statistics.top,
                description = state.selectedListing.description,
                category = state.bookingData.category.name,
                numberOfRatings = state.selectedListing.ratings?.summary?.quantity?.toInt(),
                averageRating = state.selectedListing.ratings?.summary?.final,
                level = state.selectedListing.statistics.level?.value,
                activeServices = state.selectedListing.statistics.services?.listing,
                percentageRepeated = state.selectedListing.statistics.services?.returned,
                type = state.selectedListing.professionalType,
            )

            contentLayout.setOnRatingsClickListener {
                HiringFunnelTracker.instance.trackSelectProfessional()
            }
            contentLayout.setOnVerifiedClickListener {
                HiringFunnelTracker.instance.trackSelectProfessional()
            }
            contentLayout.setOnTopClickListener {
                HiringFunnelTracker.instance.trackSelectProfessional()
            }
        }
    }

    /**
     * Revisamos los estados en los que se encuentra el listing
     */
    fun checkListingStatus(isHourly: Boolean): Boolean {
        // Returns true when the listing is suspended or hidden, whether or not a dialog could be
        // shown, and false otherwise. Suspension is checked first, so a listing with both tags
        // shows only the suspended dialog.
        val suspended = state.selectedListing.tags.suspended
        if (suspended != null && suspended.enabled) {
            getContext()?.let {
                val dialog = AlertDialogFactory.createDialog(it, R.string.listing_suspended_title)
                val stringResolver = StringResolver.instance
                val variables = StringManagerVariables(userName = state.toJson())
                dialog.setMessage(
                    stringResolver.replaceVariables(
                        stringResolver.getString(R.string.listing_suspended_text),
                        variables,
                    ),
                )
                // See other profiles goes to the home screen through openLoginScreen. Continue
                // goes on to onBookClicked with isHourly passed as its isComingFromBookBanner
                // flag.
                dialog.setNegativeButton(R.string.see_other_profiles, onClick = {
                    openLoginScreen()
                })
                dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)
                dialog.setPositiveButton(R.string.continue_str) {
                    onBookClicked(isHourly)
                }
                dialog.show(null)
            }

            return true
        }
        val hidden = state.selectedListing.tags.hidden
        if (hidden != null && hidden.enabled) {
            getContext()?.let {
                val dialog = AlertDialogFactory.createDialog(it, R.string.listing_hidden_title)
                val stringResolver = StringResolver.instance
                val variables = StringManagerVariables(userName = state.toJson())
                dialog.setMessage(
                    stringResolver.replaceVariables(
                        stringResolver.getString(R.string.listing_hidden_text),
                        variables,
                    ),
                )
                // The hidden dialog offers only an acknowledgement, so the booking does not
                // continue from it.
                dialog.setPositiveButton(R.string.understood, null)
                dialog.show(null)
            }

            return true
        }
        return false
    }

    fun toggleFavorite() {
        val ctx = getContext() ?: return
        // A logged-out user is sent to role selection through favoriteLoginLauncher, and the tag
        // is left unchanged.
        if (!state.isUserLogged) {
            val favoriteListingIntent = ActivityNavigator(ctx, favoriteLoginLauncher)
            favoriteListingIntent.selectUserRolIntent(false)
            return
        }
        // The coroutine is launched before the local tag is replaced. The replacement Tag carries
        // only the new enabled flag, so the screen reflects the toggle without waiting for the
        // coroutine.
        if (state.hasFavoriteTag()) {
            getContext()?.let {
                launchCoroutine { FetchListingCoroutine(it, this@DetailsProfessionalController).run() }
            }
            state.selectedListing.tags.favorite =
                Tag().apply {
                    this.enabled = false
                }
        } else {
            // The device vibrates only when a listing is being marked as favorite.
            ctx.vibrate()
            getContext()?.let {
                launchCoroutine { FetchListingByIdCoroutine(it, this@DetailsProfessionalController).run() }
            }
            state.selectedListing.tags.favorite =
                Tag().apply {
                    this.enabled = true
                }
        }

        val customAction = {
            HiringFunnelTracker.instance.trackSelectProfessional()
        }
        val callbacks = activityRef?.get()
        if (callbacks != null) {
            // All old animator listeners are removed before the new one is added, so repeated
            // toggles do not stack listeners on the shared action view.
            val listActivity = callbacks as BaseListActivity
            (listActivity.binding.lavAction as LottieAnimationView).removeAllAnimatorListeners()
            (listActivity.binding.lavAction as LottieAnimationView).addAnimatorListener(
                ActionAnimatorListener(listActivity, customAction, 0),
            )
            (listActivity.binding.lavAction as LottieAnimationView).playAnimation()
        }
    }

    /** Plays the given animation once on the screen's action view (the favourite check). */
    fun playAnimation(animationRes: Int) {
        // Returns when the reference is empty or cleared. A referenced activity that is not a
        // BaseListActivity throws ClassCastException at the cast.
        val listActivity = activityRef?.get() as BaseListActivity? ?: return
        (listActivity.binding.lavAction as LottieAnimationView).apply {
            setAnimation(animationRes)
            playAnimation()
        }
    }

    /**
     * action runs only for a logged-in user, always with true. Otherwise the click is logged and
     * role selection opens through loginLauncher, and action is not called on this path. Nothing
     * happens when there is no activity.
     */
    fun requireLogin(action: (Boolean) -> Unit) {
        val currentActivity = getActivity() ?: return
        if (state.isUserLogged) {
            action(true)
            return
        }

        AnalyticsTracker.instance.logEvent(AnalyticsEvent.APP_REGISTER_BOOKING_CLICK)

        val client =
            ActivityNavigator(
                context = currentActivity,
                launcher = loginLauncher,
            )
        client.selectUserRolIntent(false)
    }

    fun createAddAddressIntent(): Intent {
        // Returns an empty Intent when there is no context. Callers launch the result on
        // addAddressLauncher themselves.
        val ctx = getContext() ?: return Intent()
        val client =
            ActivityNavigator(
                context = ctx,
                launcher = addAddressLauncher,
            )
        // skipLaunch is set before searchAddressIntent, whose returned intent is handed back to
        // the caller rather than launched here.
        client.skipLaunch = true
        val intent =
            client.searchAddressIntent(
                state.getCategoryId(),
                state.getProfessionalId(),
                state.toJson(),
                true,
            )
        return intent ?: Intent()
    }

    fun openLoginScreen() {
        val ctx = getContext() ?: return
        // Despite the method name, this opens the home screen via homeIntent, finishing the caller
        // and starting a new task.
        ActivityNavigator(
            context = ctx,
            finishCaller = true,
            newTask = true,
        ).homeIntent()
    }

    fun showAddressSelector() {
        // Nothing is shown when there is no activity. The cast throws if the activity is not a
        // BaseActivity.
        val activity = getActivity() as BaseActivity<*>?
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.let { AddressDialogFragment(state.addresses).show(it, "addressSelectorFragmentDialog") }
    }

    /**
     * Cargamos el formulario de la categoría del profesional.
     */
    @Suppress("NestedBlockDepth")
    fun loadForm(
        professionalId: String?,
        listingId: String?,
    ) {
        // A blank formId is recorded as an error and leads to register(). Otherwise
        // ETagFetchCoroutine receives the cached form from FormsSingleton, which may be null,
        // along with the callback below.
        val ctx = getContext() ?: return
        val formId = state.bookingData.category.formId
        AnalyticsTracker.instance.log(
            "DetailsSelectedProfessionalController bookingData.category.formID: $formId, categoryId: ${state.getCategoryId()}",
        )
        if (formId.isBlank()) {
            AnalyticsTracker.instance.recordError(
                ctx,
                "EmptyFormIdDetailsProfessional",
                "Empty FormId DetailsProfessional",
                Exception("Empty FormId DetailsProfessional"),
            )
            register()
            return
        }
        // The booking's form is hydrated from the loaded form before RecaptchaSubmitCoroutine
        // starts with the listing and professional ids, so that coroutine sees the hydrated form.
        val callback: (Form) -> Unit = { loaded ->
            state.bookingData.form.hydrateFromForm(loaded)
            getContext()?.let { launchCoroutine { RecaptchaSubmitCoroutine(this@DetailsProfessionalController, it, listingId, professionalId).run() } }
        }
        getContext()?.let {
            val form: Form? = FormsSingleton.getFormFromId(formId)
            launchCoroutine {
                ETagFetchCoroutine(
                    it,
                    formId,
                    form,
                    callback,
                    this@DetailsProfessionalController,
                ).run()
            }
        }
    }

    /**
     *  Aqui se proceden con todas las validaciones antes de ver la disponilidad
     */
    fun goToAvailability(isComingFromBookBanner: Boolean) {
        val ctx = getContext() ?: return
        // An empty booking cannot be scheduled, so the screen goes through register() instead.
        if (state.bookingData.isEmpty()) {
            register()
            return
        }

        state.bookingData.serviceData.addAllFormResponse(state.stepperResponses)
        // An hourly listing is booked at its hourly rate (its response, as autoSelectBooking gives it); a table one by its steppers.
        if (!state.isTableCategory()) state.prepareFormResponses()

        // Opening availability with no stepper selection increments the needFilterModal counter in
        // the session flags.
        if (state.stepperResponses.isEmpty()) {
            val needFilterModal = UserSessionFlagsSingleton.needFilterModal
            needFilterModal.count = needFilterModal.count + 1
        }

        // Table categories always open the modal. The services button opens
        // MAIN_FORM_AVAILABILITY, and every other caller opens AVAILABILITY_PUNCTUAL, whatever the
        // recurrence.
        if (state.isTableCategory()) {
            state.bookingData.serviceData.isPunctual
            val client = ActivityNavigator(ctx, availabilityLauncher)
            val beforeSection =
                if (isComingFromBookBanner) FormSection.MAIN_FORM_AVAILABILITY else FormSection.AVAILABILITY_PUNCTUAL
            client.bookingFlowModalIntent(state.bookingData, bookingFlowStyle = beforeSection)
            return
        }

        // An hourly booking that already has a start date goes straight to the section matching
        // its recurrence.
        if (state.bookingData.serviceData.startDate != null) {
            val c = ActivityNavigator(ctx, availabilityLauncher)
            val beforeSection =
                if (state.bookingData.serviceData.isRecurrent) {
                    FormSection.AVAILABILITY_RECURRENT
                } else {
                    FormSection.AVAILABILITY_PUNCTUAL
                }
            c.bookingFlowModalIntent(state.bookingData, bookingFlowStyle = beforeSection)
            return
        }

        // UNKNOWN marks that no frequency is chosen yet. The choice returns through onEvent as
        // "garreRioSelected".
        state.bookingData.serviceData.type = RecurrenceType.UNKNOWN
        (getActivity() as BaseActivity<*>?)?.supportFragmentManager?.let {
            FrequencyDialog(state.bookingData).show(it, "selectFrequencyFragmentDialog")
        }
    }

    /**
     * Booking one's own listing shows a dialog and stops. Otherwise a Facebook add-to-cart event
     * with the category id is logged, and the cart opens with the booking data and work areas.
     */
    fun onAddToCart() {
        val ctx = getContext() ?: return
        if (state.getProfessionalId() == state.appUserId) {
            getContext()?.let {
                AlertDialogBuilder(it).apply {
                    setTitle(R.string.trying_hire_yourself_title)
                    setMessage(R.string.trying_hire_yourself_text)
                    setPositiveButton(R.string.understood, null)
                    show(null)
                }
            }
            return
        }

        val categoryId = state.getCategoryId()

        // EVENT LOGGING FACEBOOK
        val event = FacebookEvent.FbMobileAddToCart
        val logger = FacebookLogger.getInstance(ctx)
        val bundle = Bundle()
        bundle.putString("fb_content_type", "product")
        bundle.putString("fb_content_id", categoryId)
        logger.logEvent(bundle, event.value)

        val cart = ActivityNavigator(ctx, cartLauncher)
        cart.cartServiceIntent(state.bookingData, state.workAreas)
    }

    fun onBookClicked(isComingFromBookBanner: Boolean) {
        // While a request is processing, the tap only triggers showMessage and nothing else.
        if (state.isProcessing) {
            AppUtils.showMessage(this, false)
            return
        }

        val hasSelectedAddress: Boolean = state.bookingData.dataHasAddress()

        // The address-and-login path runs only when the booking has an address and the user is
        // logged in. All other cases fall to the end of the method.
        if (hasSelectedAddress && UserSingleton.user.isUserLogged()) {
            if (state.bookingData.dataHasAddress()) {
                val favoriteAddress = state.addresses.find { it.favorite }
                // Booking requires a favorite address inside the professional's area, as set by
                // updateAddresses. Otherwise the selector opens, for example when the favorite's
                // isInsideProfArea is false or still null.
                if (favoriteAddress == null || favoriteAddress.isInsideProfArea != true) {
                    showAddressSelector()
                    return
                }
                val ctx = getContext() ?: return
                val registerSource = User.RegisterSource.Client
                // Mode 0 is Context.MODE_PRIVATE. The client register source is stored under
                // userRegisterSource before availability opens.
                ctx.getSharedPreferences("userPreferences", 0)
                    .edit()
                    .putInt("userRegisterSource", registerSource.value)
                    .apply()
                if (!isComingFromBookBanner) {
                    // The book banner path skips this tracking call, while other callers such as
                    // the suspended-listing dialog make it.
                    HiringFunnelTracker.instance.trackSelectProfessional()
                }
                AppUtils.showMessage(this, false)
                if (state.isTableCategory()) {
                    // The "to" value is ServiceSelection when no stepper is selected yet and
                    // ScheduleSelection otherwise.
                    AnalyticsTracker.instance.logEventWithParams(
                        AnalyticsEvent.APP_TABLE_BOOK_CLICK,
                        mapOf(
                            "to" to if (state.stepperResponses.isEmpty()) "ServiceSelection" else "ScheduleSelection",
                            "category_id" to state.getCategoryId(),
                        ),
                    )
                    goToAvailability(isComingFromBookBanner)
                    return
                }
                AnalyticsTracker.instance.logEventWithParams(
                    AnalyticsEvent.APP_HOURLY_BOOK_CLICK,
                    mapOf("category_id" to state.getCategoryId()),
                )
                // Hourly categories prepare their form responses before goToAvailability, which
                // prepares them again for non-table categories.
                state.prepareFormResponses()
                goToAvailability(isComingFromBookBanner)
                return
            }

            AppUtils.showMessage(this, false)

            if (!UserSingleton.user.hasAddresses()) {
                addAddressLauncher?.launch(createAddAddressIntent())
                return
            }

            showAddressSelector()
            return
        }

        AppUtils.showMessage(this, false)

        // A user without a client address is sent to add one. With addresses present,
        // fetchAddresses loads them or shows the message.
        if (UserSingleton.user.client.addresses.isEmpty()) {
            addAddressLauncher?.launch(createAddAddressIntent())
            return
        }

        fetchAddresses()
    }

    // Loads the user's addresses when the booking or the screen has none yet and the user is logged in
    fun fetchAddresses() {
        if ((!state.bookingData.dataHasAddress() || state.addresses.isEmpty()) && UserSingleton.user.isUserLogged()) {
            getContext()?.let {
                // LoadBookingState is invoked as a function inside the coroutine, with the context
                // and this controller.
                launchCoroutine {
                    LoadBookingState(
                        it,
                        this@DetailsProfessionalController,
                    )()
                }
            }
            return
        }
        AppUtils.showMessage(this, false)
    }

    @Suppress("NestedBlockDepth")
    fun updateAddresses() {
        // The list is rebuilt from the user's client addresses on each call, so earlier
        // isInsideProfArea values are discarded.
        state.addresses.clear()
        state.addresses.addAll(UserSingleton.user.client.addresses)

        // An address is inside the area when any work area's id equals its workAreaId. For
        // example, workAreaId "a" against work areas {"a", "b"} gives true, and against {"b"}
        // gives false.
        state.addresses.forEach { address ->
            address.isInsideProfArea =
                state.workAreas.find { workArea ->
                    workArea.id == address.workAreaId
                } != null
        }

        // Set booking address to favorite address
        val favoriteAddress = state.addresses.find { it.favorite }
        // The first favorite found is copied into the booking's service address. With no favorite,
        // the booking's address is left as it was.
        if (favoriteAddress != null) {
            state.bookingData.serviceData.address.hydrateFromAddress(favoriteAddress)
        }

        // The banner receives the first favorite address, or null when there is none.
        findBookBanner()?.setAddress(state.addresses.find { address -> address.favorite })
    }

    fun checkNotificationModal() {
        val ctx = getContext() ?: return
        // Both the shouldAskNotificationPermission check and the stored needShowNotificationModal
        // flag must be true. The flag defaults to false when it is missing.
        if (ctx.shouldAskNotificationPermission()) {
            val sharedPreferences = ctx.getSharedPreferences("userPreferences", 0)
            if (sharedPreferences.getBoolean("needShowNotificationModal", false)) {
                ActivityNavigator(ctx, notificationLauncher).enableNotificationsIntent()
            }
        }
    }

    /**
     * Returns the first MainForm among the cards, or null for hourly categories or after the form
     * removed itself.
     */
    fun findMainForm() = cardViews.filterIsInstance<MainForm>().firstOrNull()

    /**
     * The banner lives in listViews, not cardViews, so clearCards does not remove it.
     */
    fun findBookBanner() = listViews.filterIsInstance<ListingBookBanner>().firstOrNull()

    fun hydrateData(
        professionalId: String?,
        listingId: String?,
        categoryId: String,
        formResponses: ArrayList<Any?>,
        availabilityFilter: AvailabilityFilterInner?,
        reloadDates: Boolean,
    ) {
        val category = state.bookingData.category
        // An unknown category id hydrates the booking's category from an empty Category instead of
        // failing.
        val foundCategory = CategorySingleton.searchCategoryFromId(categoryId)
        category.hydrateFromCategory(foundCategory ?: Category())

        state.formResponses.clear()
        // Unchecked cast: only the list type is checked here, so a non-Response element fails
        // later, where it is read.
        state.formResponses.addAll(formResponses as ArrayList<Response>)

        state.availabilityFilter = availabilityFilter
        // The favorite address is reapplied only when dates are to be reloaded.
        if (reloadDates) {
            state.applyFavoriteAddress()
        }

        // Cards are reset to the unbound profile and statistics views before loadForm starts
        // fetching the category form.
        clearCards()
        addProfileDescription(true)
        addChatCard(true)
        super.bindCards()
        loadForm(professionalId, listingId)
    }

    fun autoSelectAvailability() {
        val c = getContext()
        // Falls back to a full banner through layoutListViews when there is no context, the filter
        // cannot auto-select, or a punctual filter gives no start date.
        if (c == null) {
            layoutListViews()
            return
        }
        if (state.availabilityFilter?.canAutoSelectAvailability(c) != true) {
            layoutListViews()
            return
        }

        if (state.availabilityFilter?.isPunctual() == true) {
            val startDate = state.availabilityFilter?.getPunctualAutoSelectionStartDate()
            val currentDateTime =
                if (startDate != null) {
                    Calendar.getInstance().apply { time = startDate }
                } else {
                    null
                }
            if (currentDateTime == null) {
                layoutListViews()
                return
            }

            // A skeleton banner is shown and the calendar availability for the filter's start date
            // is loaded in a coroutine.
            clearListViews()
            addBookBanner(true)
            super.layoutListViews()

            HiringFunnelTracker.instance.trackSelectProfessional()

            getContext()?.let {
                launchCoroutine { LoadCalendarAvailability(it, this@DetailsProfessionalController, currentDateTime)() }
            }
        } else {
            clearListViews()
            addBookBanner(true)
            super.layoutListViews()
            // Form responses are reinterpreted as QuestionQuery through a star projection, an
            // unchecked cast, and applied to the service data before LoadAvailability runs.
            state.bookingData.serviceData.hydrateFormResponseFromQuestionQuery(
                state.formResponses as ArrayList<*> as ArrayList<QuestionQuery>,
                state.bookingData.professionalForm.main,
            )
            HiringFunnelTracker.instance.trackSelectProfessional()
            getContext()?.let {
                launchCoroutine(
                    { LoadAvailability(it, this@DetailsProfessionalController)() },
                )
            }
        }
    }

    fun autoSelectBooking() {
        val c = getContext() ?: return
        // Responses are refreshed first, using steppers for table categories and
        // prepareFormResponses for hourly ones, so the duration used below matches the current
        // selection.
        if (state.isTableCategory()) {
            state.bookingData.serviceData.addAllFormResponse(state.stepperResponses)
        } else {
            state.prepareFormResponses()
        }

        // An existing start date with a schedule is kept and only pushed to the banner. A partial
        // or empty selection is auto-filled only when QualityOfLife.needApplyAutoSelection allows
        // it.
        if (state.bookingData.serviceData.startDate == null ||
            state.bookingData.serviceData.scheduled.isEmpty()
        ) {
            if (!QualityOfLife.needApplyAutoSelection(c)) {
                findBookBanner()?.setBookingData(state.bookingData)
                return
            }
        } else {
            findBookBanner()?.setBookingData(state.bookingData)
            return
        }

        // Punctual filters and table categories take a single slot. Table categories pass their
        // total duration to the schedule search, and hourly ones pass null.
        if (state.availabilityFilter?.isPunctual() == true || state.isTableCategory()) {
            state.availabilityFilter
                ?.getPunctualAutoSelectionStartDate()
                ?.let {
                    state.bookingData.serviceData.startDate = it
                } ?: run {
                findBookBanner()?.setBookingData(state.bookingData)
                return
            }
            state.availabilityFilter
                ?.getPunctualAutoSelectionSchedule(
                    state.professionalAvailability,
                    if (state.isTableCategory()) state.bookingData.serviceData.getTotalDuration() else null,
                )?.let {
                    state.bookingData.serviceData.addAllScheduled(
                        arrayListOf(it),
                    )
                } ?: run {
                // The start date set above is cleared when no slot fits, so no date remains
                // without a schedule.
                state.bookingData.serviceData.startDate = null
                findBookBanner()?.setBookingData(state.bookingData)
                return
            }

            state.bookingData.serviceData.type = RecurrenceType.PUNCTUAL

            // A punctual frequency is tracked only for hourly categories. The recurrent branch
            // always tracks.
            if (state.bookingData.category.isCategoryHourly()) {
                HiringFunnelTracker.instance.trackServiceFrequency(RecurrenceType.PUNCTUAL.value)
            }

            findBookBanner()?.setBookingData(state.bookingData)
        } else {
            // Recurrent filters add every schedule the filter returns. When none is returned, the
            // banner gets the unchanged booking.
            state.availabilityFilter
                ?.getRecurrentAutoSelectionSchedule(
                    state.professionalAvailability,
                )?.let {
                    state.bookingData.serviceData.addAllScheduled(it)
                } ?: run {
                findBookBanner()?.setBookingData(state.bookingData)
                return
            }

            // The filter's recurrent start date wins. Otherwise the next available day is searched
            // from tomorrow, using a calendar whose week starts on Monday.
            state.bookingData.serviceData.startDate =
                state.availabilityFilter?.getRecurrentAutoSelectionStartDate()
                    ?: state.bookingData.serviceData.getNextAvailableDayForBookingStartDate(
                        Calendar.getInstance(Locale.ENGLISH).apply {
                            this.firstDayOfWeek = Calendar.MONDAY
                            this.add(Calendar.DAY_OF_YEAR, 1)
                        },
                    )

            state.bookingData.serviceData.type = RecurrenceType.RECURRENT
            HiringFunnelTracker.instance.trackServiceFrequency(RecurrenceType.RECURRENT.value)

            findBookBanner()?.setBookingData(state.bookingData)
        }
    }
}
