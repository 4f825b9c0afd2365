/*
 * Builds the entries of a support help screen and opens the screens those entries link to. Each
 * SupportActions instance holds a topic, an icon resource, a title, a body that is either a plain
 * String or styled text with clickable fragments, an optional button label and a footer kind. The
 * companion offers menu builders that return one title-only entry per topic, and per-topic
 * builders that switch on a topic, call a private factory and then append a closing contact entry.
 * Every factory creates instances through chained setters that change and return the same object,
 * resolves resource ids through the StringManager singleton, and builds rich bodies with
 * TextStyler, whose click handlers capture the caller's Context. The internal goTo helpers start
 * the activities and the dialog those handlers can lead to.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import app.budget.HowWorksBudgetsDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CitiesSingleton
import java.io.Serializable
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.HelpEntryPoint
import app.model.SelectorType
import app.model.SupportTopic2 as SupportTopic
import app.model.calendarViewIntent
import app.model.getFragmentManager
import app.model.serviceListClientIntent
import spans.TextStylerFactory
import es.zalvivo.webel.core.manager.StringManager as StringManagerSingleton
import app.data.TextStyler

/**
 * One help entry, filled in through the chained setters or copied from another entry with
 * hydrateSupportActions. It is Serializable, but its body is transient, so only the other fields
 * are written by Java serialization.
 */
class SupportActions : Serializable {
    /**
     * Stays null unless a factory sets a label; in the factories below, only some BUTTON and
     * BUTTON_ANY_QUESTION entries get one, for example the new-zone and new-category requests.
     */
    var buttonText: String? = null

    /**
     * Drawable resource id; 0 means no icon was set, which is the case for the contact entries
     * appended by createClientSupportActions and createProfessionalSupportActions.
     */
    var image: Int = 0

    /**
     * Holds whatever the last setText overload stored: a String, or the output of
     * TextStyler.build(), which carries styles and click handlers. Being transient, it is skipped
     * by Java serialization, so the spans and the handlers' captured Context are never written to
     * the stream.
     */
    @Transient
    var text: Any = ""

    /**
     * Resolved string, not a resource id; the Int overload of setTitle looks the text up once when
     * it is called.
     */
    var title: String = ""

    /**
     * Topic key that the companion's builders switch on; entries built directly with
     * SupportActions() keep NONE until setType runs.
     */
    var type: SupportTopic = SupportTopic.NONE

    /**
     * Kind of footer shown under the entry; the factories use NONE, ANY_QUESTION, BUTTON,
     * BUTTON_ANY_QUESTION, CONTACT_US and WANT_HELP.
     */
    var footerType = HelpEntryPoint.NONE

    /**
     * Overwrites all six fields of this instance with those of the given entry, so afterwards both
     * describe the same help item.
     */
    fun hydrateSupportActions(supportActions: SupportActions) {
        type = supportActions.type
        title = supportActions.title
        image = supportActions.image
        // Only the reference is copied, so both instances share the same body object, including
        // any spans and click handlers inside it.
        text = supportActions.text
        buttonText = supportActions.buttonText
        footerType = supportActions.footerType
    }

    /**
     * Each setter mutates this instance and returns it, which is what lets the factories chain
     * calls and later reassign the same object to action without copying.
     */
    fun setButtonText(buttonText: String): SupportActions {
        this.buttonText = buttonText
        return this
    }

    /**
     * No check is made here; the footer kind is stored as given and read elsewhere.
     */
    fun setFooterType(footerType: HelpEntryPoint): SupportActions {
        this.footerType = footerType
        return this
    }

    /**
     * Expects a drawable resource id; nothing is resolved until the id is used for display.
     */
    fun setImage(image: Int): SupportActions {
        this.image = image
        return this
    }

    /**
     * Overload for styled text; setText(Int) does not reach it, because the looked-up text is a
     * String.
     */
    fun setText(text: SpannableStringBuilder): SupportActions {
        this.text = text
        return this
    }

    /**
     * Stores the title text as given; the Int overload below delegates here after resolving the
     * resource.
     */
    fun setTitle(title: String): SupportActions {
        this.title = title
        return this
    }

    /**
     * Sets the topic used by createClientSupportActions and createProfessionalSupportActions to
     * pick a factory.
     */
    fun setType(type: SupportTopic): SupportActions {
        this.type = type
        return this
    }

    /**
     * Plain-text overload, used directly by setText(Int) and by the city-substituted bodies in the
     * other-problem factories.
     */
    fun setText(text: String): SupportActions {
        this.text = text
        return this
    }

    /**
     * Resolves the label at call time through the StringManager singleton and stores the String,
     * so later language or string changes do not update an entry already built.
     */
    fun setButtonText(buttonText: Int): SupportActions {
        // For example, setButtonText(R.string.request_new_zone) looks up that resource's text and
        // passes the String to the overload above, which sets buttonText and returns this.
        return setButtonText(StringManagerSingleton.getInstance().getText(buttonText))
    }

    /**
     * Same lookup pattern as setButtonText(Int): the title is fixed when the entry is built.
     */
    fun setTitle(title: Int): SupportActions {
        return setTitle(StringManagerSingleton.getInstance().getText(title))
    }

    /**
     * The looked-up value is a String, so the plain overload is chosen and the body carries no
     * spans or click handlers.
     */
    fun setText(text: Int): SupportActions {
        return setText(StringManagerSingleton.getInstance().getText(text))
    }

    /**
     * Factories and navigation helpers. Each factory returns a new ArrayList and new
     * SupportActions instances, so callers may append to or mutate the result without affecting
     * later calls.
     */
    companion object {
        /**
         * Booking help list with five entries, in this order: the payment-failure entry, options 2
         * and 3, then option 5, then option 4. List position follows the order of the add calls,
         * not the numbers in the resource names.
         */
        private fun createBookingHelpSupportActions(context: Context): ArrayList<SupportActions> {
            // Reused for each styled entry; every entry gets a new SupportActions and a new
            // TextStyler, so no style or click carries over from one entry to the next.
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            // paymentFailure is a getter that builds a new instance on each access, so this entry
            // is not shared with other lists.
            supportActions.add(paymentFailure)
            // Plain-text entries are built in one chain, because their body comes straight from a
            // resource through setText(Int).
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.BOOKING_HELP)
                    .setImage(R.drawable.ic_support_booking_help)
                    .setTitle(R.string.support_action_client_1_option_2)
                    .setText(R.string.support_action_client_1_option_2_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.BOOKING_HELP)
                    .setImage(R.drawable.ic_support_booking_help)
                    .setTitle(R.string.support_action_client_1_option_3)
                    .setText(R.string.support_action_client_1_option_3_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Styled entries are built in two steps: the header fields first, then the body from a
            // TextStyler, because the styled text needs the Context and several calls before
            // build().
            action = SupportActions()
                .setType(SupportTopic.BOOKING_HELP)
                .setImage(R.drawable.ic_support_booking_help)
                .setTitle(R.string.support_action_client_1_option_5)
            // The factory is given the full body resource, the first fragment to emphasise and its
            // style; fragments 2 and 3 are added afterwards on the same styler.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_1_option_5_text,
                R.string.support_action_client_1_option_5_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_1_option_5_text_bold_2, R.style.RobotoBold14Text)
            // The third fragment gets the client style instead of the plain bold text style used
            // for fragments 1 and 2, and it is the only fragment here that gets a click handler.
            stringBuilder.addStyle(R.string.support_action_client_1_option_5_text_bold_3, R.style.RobotoBold14Client)
            // The handler captures the Context passed to this factory; it is held by the built
            // text for as long as this entry lives.
            stringBuilder.addClick(
                R.string.support_action_client_1_option_5_text_bold_3,
                SupportActionsCompanionCreateBookingHelpSupportActionsClosure(context)
            )
            // build() is called only after every style and click has been added; anything added to
            // the styler after this point would not reach the stored body.
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.BOOKING_HELP)
                .setImage(R.drawable.ic_support_booking_help)
                .setTitle(R.string.support_action_client_1_option_4)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_1_option_4_text,
                R.string.support_action_client_1_option_4_text_bold, R.style.RobotoBold14Client
            )
            stringBuilder.addClick(
                R.string.support_action_client_1_option_4_text_bold,
                SupportActionsCompanionCreateBookingHelpSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // The list now holds five entries; createClientSupportActions appends the contact
            // entry after them.
            return supportActions
        }

        /**
         * My-listings list with seven entries: the shared suspended-listings entry, then options 2
         * to 7. Option 3 is the only one with a button label and the BUTTON_ANY_QUESTION footer;
         * every other entry uses ANY_QUESTION.
         */
        private fun createMyListingsSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            // Built by the public getMyListingsHaveBeenSuspended, so the same entry can also be
            // requested on its own outside this list.
            supportActions.add(getMyListingsHaveBeenSuspended(context))
            action = SupportActions()
                .setType(SupportTopic.MY_LISTINGS)
                .setImage(R.drawable.ic_support_my_listings)
                .setTitle(R.string.support_action_professional_3_option_2)
            // Option 2 has two bold fragments and no click handler.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_3_option_2_text,
                R.string.support_action_professional_3_option_2_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_professional_3_option_2_text_bold_2, R.style.RobotoBold14Text)
            // The setter returns the same instance, so this reassignment only rebinds action to
            // the object it already refers to.
            action = action.setText(stringBuilder.build())
            supportActions.add(action.setFooterType(HelpEntryPoint.ANY_QUESTION))
            // The button label comes from request_new_category and is resolved now, when the list
            // is built.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.MY_LISTINGS)
                    .setImage(R.drawable.ic_support_my_listings)
                    .setTitle(R.string.support_action_professional_3_option_3)
                    .setText(R.string.support_action_professional_3_option_3_text)
                    .setButtonText(R.string.request_new_category)
                    .setFooterType(HelpEntryPoint.BUTTON_ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.MY_LISTINGS)
                .setImage(R.drawable.ic_support_my_listings)
                .setTitle(R.string.support_action_professional_3_option_4)
            // Underlined variant: the first fragment resource is passed both as the styled
            // fragment and as the last argument, so one fragment is both styled and underlined.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_3_option_4_text,
                R.string.support_action_professional_3_option_4_text_bold_1, R.style.RobotoBold14Professional,
                R.string.support_action_professional_3_option_4_text_bold_1
            )
            // First of two click targets in option 4's body; each fragment gets its own handler,
            // both capturing the same Context.
            stringBuilder.addClick(
                R.string.support_action_professional_3_option_4_text_bold_1,
                SupportActionsCompanionCreateMyListingsSupportActionsClosure(context)
            )
            // The second fragment is styled, underlined and made clickable by three separate calls
            // that all use the same fragment resource id.
            stringBuilder.addStyle(
                R.string.support_action_professional_3_option_4_text_bold_2,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addUnderline(R.string.support_action_professional_3_option_4_text_bold_2)
            // A different handler from the one at the first fragment, so the two links in this
            // body lead to different places.
            stringBuilder.addClick(
                R.string.support_action_professional_3_option_4_text_bold_2,
                SupportActionsCompanionCreateMyListingsSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.MY_LISTINGS)
                .setImage(R.drawable.ic_support_my_listings)
                .setTitle(R.string.support_action_professional_3_option_5)
            // Option 5 follows the option 4 pattern, but only its first fragment is clickable.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_3_option_5_text,
                R.string.support_action_professional_3_option_5_text_bold_1, R.style.RobotoBold14Professional,
                R.string.support_action_professional_3_option_5_text_bold_1
            )
            stringBuilder.addClick(
                R.string.support_action_professional_3_option_5_text_bold_1,
                SupportActionsCompanionCreateMyListingsSupportActionsClosure3(context)
            )
            // The second fragment is bold text only: no underline and no handler.
            stringBuilder.addStyle(R.string.support_action_professional_3_option_5_text_bold_2, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.MY_LISTINGS)
                .setImage(R.drawable.ic_support_my_listings)
                .setTitle(R.string.support_action_professional_3_option_6)
            // Option 6 repeats the option 5 layout with its own handler.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_3_option_6_text,
                R.string.support_action_professional_3_option_6_text_bold_1, R.style.RobotoBold14Professional,
                R.string.support_action_professional_3_option_6_text_bold_1
            )
            stringBuilder.addClick(
                R.string.support_action_professional_3_option_6_text_bold_1,
                SupportActionsCompanionCreateMyListingsSupportActionsClosure4(context)
            )
            stringBuilder.addStyle(R.string.support_action_professional_3_option_6_text_bold_2, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Last entry, plain text from a resource with no styling.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.MY_LISTINGS)
                    .setImage(R.drawable.ic_support_my_listings)
                    .setTitle(R.string.support_action_professional_3_option_7)
                    .setText(R.string.support_action_professional_3_option_7_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Seven entries; createProfessionalSupportActions appends the contact entry.
            return supportActions
        }

        /**
         * Client other-problem list with three entries: a contact-mail explanation with footer
         * NONE, a new-zone request and a new-category request, the last two both with the BUTTON
         * footer and a button label.
         */
        private fun createOtherProblemClientSupportActions(context: Context): ArrayList<SupportActions> {
            // stringBuilder can be val here because this factory builds only one styled body.
            var action: SupportActions
            val stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            action = SupportActions()
                .setType(SupportTopic.OTHER_PROBLEM_CLIENT)
                .setImage(R.drawable.ic_support_other_problems)
                .setTitle(R.string.support_action_client_4_option_1)
            // The two fragments named bold_1 and bold_2 get the plain bold text style; the mail
            // fragment is handled separately below.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_4_option_1_text,
                R.string.support_action_client_4_option_1_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_4_option_1_text_bold_2, R.style.RobotoBold14Text)
            // The style is chosen from the stored user kind when the list is built: a client user
            // gets RobotoBold14Client, anyone else RobotoBold14Professional. Switching user kind
            // needs the list to be rebuilt.
            stringBuilder.addStyle(
                R.string.contact_mail,
                if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
            )
            // The mail address fragment is the only clickable part of this body.
            stringBuilder.addClick(
                R.string.contact_mail,
                SupportActionsCompanionCreateOtherProblemClientSupportActionsClosure(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.NONE)
            )
            action = SupportActions()
                .setType(SupportTopic.OTHER_PROBLEM_CLIENT)
                .setImage(R.drawable.ic_support_other_problems)
                .setTitle(R.string.support_action_client_4_option_2)
            // The body text has a placeholder filled with the city names returned by
            // CitiesSingleton when the list is built; later changes to the visible cities appear
            // only after the list is rebuilt.
            val stringManager = StringManagerSingleton.getInstance()
            // Only the visible cities are filled in; every other variable keeps its default
            val variables = StringManager.StringManagerVariables(
                cities = CitiesSingleton.getVisibleCitiesFormattedNames()
            )
            // replaceVariables works on the already resolved resource text, and the result goes
            // through the plain String overload of setText, so this body has no spans.
            action = action.setText(
                stringManager.replaceVariables(
                    stringManager.getText(R.string.support_action_client_4_option_2_text),
                    variables
                )
            )
                .setButtonText(R.string.request_new_zone)
            // The zone request uses the BUTTON footer, together with the button label set just
            // above.
            supportActions.add(action.setFooterType(HelpEntryPoint.BUTTON))
            // Category request: plain text, request_new_category label and BUTTON footer, built in
            // one chain.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.OTHER_PROBLEM_CLIENT)
                    .setImage(R.drawable.ic_support_other_problems)
                    .setTitle(R.string.support_action_client_4_option_3)
                    .setText(R.string.support_action_client_4_option_3_text)
                    .setButtonText(R.string.request_new_category)
                    .setFooterType(HelpEntryPoint.BUTTON)
            )
            // Three entries, followed by the contact entry in createClientSupportActions.
            return supportActions
        }

        /**
         * Professional other-problem list with four entries, built from the option 1, 3, 4 and 5
         * resources: contact mail with footer NONE, a clickable option 3, a new-zone request and a
         * new-category request.
         */
        private fun createOtherProblemProfessionalSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            action = SupportActions()
                .setType(SupportTopic.OTHER_PROBLEM_PROFESSIONAL)
                .setImage(R.drawable.ic_support_other_problems)
                .setTitle(R.string.support_action_professional_5_option_1)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_5_option_1_text,
                R.string.support_action_professional_5_option_1_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_professional_5_option_1_text_bold_2, R.style.RobotoBold14Text)
            // Same user-kind check as the client version, so the mail fragment's colour depends on
            // AppPreferences when the list is built, not on which topic list is being built.
            stringBuilder.addStyle(
                R.string.contact_mail,
                if (AppPreferences.isClientUser(context)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
            )
            // A handler distinct from the one in the client factory, although both are attached to
            // the contact_mail fragment.
            stringBuilder.addClick(
                R.string.contact_mail,
                SupportActionsCompanionCreateOtherProblemProfessionalSupportActionsClosure(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.NONE)
            )
            action = SupportActions()
                .setType(SupportTopic.OTHER_PROBLEM_PROFESSIONAL)
                .setImage(R.drawable.ic_support_other_problems)
                .setTitle(R.string.support_action_professional_5_option_3)
            // Option 3 is underlined and styled with the professional style on a single fragment,
            // which is then made clickable.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_5_option_3_text,
                R.string.support_action_professional_5_option_3_text_bold, R.style.RobotoBold14Professional,
                R.string.support_action_professional_5_option_3_text_bold
            )
            stringBuilder.addClick(
                R.string.support_action_professional_5_option_3_text_bold,
                SupportActionsCompanionCreateOtherProblemProfessionalSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.OTHER_PROBLEM_PROFESSIONAL)
                .setImage(R.drawable.ic_support_other_problems)
                .setTitle(R.string.support_action_professional_5_option_4)
            // Same city substitution as in the client factory, using the professional option 4
            // text.
            val stringManager = StringManagerSingleton.getInstance()
            // Only the visible cities are filled in; every other variable keeps its default
            val variables = StringManager.StringManagerVariables(
                cities = CitiesSingleton.getVisibleCitiesFormattedNames()
            )
            // Plain String body followed by the request_new_zone button label, both set on the
            // same instance through the chain.
            action = action.setText(
                stringManager.replaceVariables(
                    stringManager.getText(R.string.support_action_professional_5_option_4_text),
                    variables
                )
            )
                .setButtonText(R.string.request_new_zone)
            // The zone and category requests use the BUTTON footer; options 1 and 3 do not.
            supportActions.add(action.setFooterType(HelpEntryPoint.BUTTON))
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.OTHER_PROBLEM_PROFESSIONAL)
                    .setImage(R.drawable.ic_support_other_problems)
                    .setTitle(R.string.support_action_professional_5_option_5)
                    .setText(R.string.support_action_professional_5_option_5_text)
                    .setButtonText(R.string.request_new_category)
                    .setFooterType(HelpEntryPoint.BUTTON)
            )
            return supportActions
        }

        /**
         * Payments and refunds list with five entries. All of them use the ANY_QUESTION footer and
         * RobotoBold14Client for their emphasised fragments, and each body has at least one
         * clickable fragment.
         */
        private fun createPaymentsRefundSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            action = SupportActions()
                .setType(SupportTopic.PAYMENTS_REFUNDS)
                .setImage(R.drawable.ic_support_payments_refunds)
                .setTitle(R.string.support_action_client_3_option_1)
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_3_option_1_text,
                R.string.support_action_client_3_option_1_text_bold_1, R.style.RobotoBold14Client,
                R.string.support_action_client_3_option_1_text_bold_1
            )
            // Each entry in this factory gets its own handler class, numbered in the order it is
            // built, except that the Closure3 name is skipped between Closure2 and Closure4.
            stringBuilder.addClick(
                R.string.support_action_client_3_option_1_text_bold_1,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure(context)
            )
            action = action.setText(stringBuilder.build())
            supportActions.add(action.setFooterType(HelpEntryPoint.ANY_QUESTION))
            action = SupportActions()
                .setType(SupportTopic.PAYMENTS_REFUNDS)
                .setImage(R.drawable.ic_support_payments_refunds)
                .setTitle(R.string.support_action_client_3_option_2)
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_3_option_2_text,
                R.string.support_action_client_3_option_2_text_bold_1, R.style.RobotoBold14Client,
                R.string.support_action_client_3_option_2_text_bold_1
            )
            stringBuilder.addClick(
                R.string.support_action_client_3_option_2_text_bold_1,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PAYMENTS_REFUNDS)
                .setImage(R.drawable.ic_support_payments_refunds)
                .setTitle(R.string.support_action_client_3_option_3)
            // Option 3 starts with the non-underlined factory, so its first fragment is styled and
            // clickable but not underlined.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_3_option_3_text,
                R.string.support_action_client_3_option_3_text_bold_1, R.style.RobotoBold14Client
            )
            // First click target of option 3; a second one on fragment 2 follows.
            stringBuilder.addClick(
                R.string.support_action_client_3_option_3_text_bold_1,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure3(context)
            )
            // The second fragment is styled, underlined and given a separate handler, so this body
            // has two links that look different.
            stringBuilder.addStyle(R.string.support_action_client_3_option_3_text_bold_2, R.style.RobotoBold14Client)
            stringBuilder.addUnderline(R.string.support_action_client_3_option_3_text_bold_2)
            stringBuilder.addClick(
                R.string.support_action_client_3_option_3_text_bold_2,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure4(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PAYMENTS_REFUNDS)
                .setImage(R.drawable.ic_support_payments_refunds)
                .setTitle(R.string.support_action_client_3_option_4)
            // Options 4 and 5 both use the single underlined, clickable fragment pattern, with
            // their own handlers.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_3_option_4_text,
                R.string.support_action_client_3_option_4_text_bold, R.style.RobotoBold14Client,
                R.string.support_action_client_3_option_4_text_bold
            )
            stringBuilder.addClick(
                R.string.support_action_client_3_option_4_text_bold,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure5(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PAYMENTS_REFUNDS)
                .setImage(R.drawable.ic_support_payments_refunds)
                .setTitle(R.string.support_action_client_3_option_5)
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_3_option_5_text,
                R.string.support_action_client_3_option_5_text_bold, R.style.RobotoBold14Client,
                R.string.support_action_client_3_option_5_text_bold
            )
            stringBuilder.addClick(
                R.string.support_action_client_3_option_5_text_bold,
                SupportActionsCompanionCreatePaymentsRefundSupportActionsClosure6(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Five entries, followed by the contact entry in createClientSupportActions.
            return supportActions
        }

        /**
         * Client problem-with-service list with six entries, options 1 to 6. Option 2 is the only
         * one with the CONTACT_US footer; the rest use ANY_QUESTION.
         */
        private fun createProblemWithServiceClientSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_1)
            // Option 1 has a single underlined, client-styled fragment that is also the click
            // target.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_2_option_1_text,
                R.string.support_action_client_2_option_1_text_bold, R.style.RobotoBold14Client,
                R.string.support_action_client_2_option_1_text_bold
            )
            stringBuilder.addClick(
                R.string.support_action_client_2_option_1_text_bold,
                SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure(context)
            )
            action = action.setText(stringBuilder.build())
            supportActions.add(action.setFooterType(HelpEntryPoint.ANY_QUESTION))
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_2)
            // Option 2 has two bold text fragments and a third fragment in the client style.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_2_option_2_text,
                R.string.support_action_client_2_option_2_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_2_option_2_text_bold_2, R.style.RobotoBold14Text)
            // The third fragment is styled, underlined and made clickable by three calls that
            // share one resource id; removing any one of them changes only that aspect of the
            // link.
            stringBuilder.addStyle(R.string.support_action_client_2_option_2_text_bold_3, R.style.RobotoBold14Client)
            stringBuilder.addUnderline(R.string.support_action_client_2_option_2_text_bold_3)
            stringBuilder.addClick(
                R.string.support_action_client_2_option_2_text_bold_3,
                SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.CONTACT_US)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_3)
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_client_2_option_3_text,
                R.string.support_action_client_2_option_3_text_bold_1, R.style.RobotoBold14Client,
                R.string.support_action_client_2_option_3_text_bold_1
            )
            stringBuilder.addClick(
                R.string.support_action_client_2_option_3_text_bold_1,
                SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure3(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_4)
            // Options 4 and 5 share a layout: fragment 1 is bold text, fragment 2 is the
            // client-styled underlined link.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_2_option_4_text,
                R.string.support_action_client_2_option_4_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_2_option_4_text_bold_2, R.style.RobotoBold14Client)
            stringBuilder.addUnderline(R.string.support_action_client_2_option_4_text_bold_2)
            stringBuilder.addClick(
                R.string.support_action_client_2_option_4_text_bold_2,
                SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure4(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_5)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_2_option_5_text,
                R.string.support_action_client_2_option_5_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_2_option_5_text_bold_2, R.style.RobotoBold14Client)
            stringBuilder.addUnderline(R.string.support_action_client_2_option_5_text_bold_2)
            stringBuilder.addClick(
                R.string.support_action_client_2_option_5_text_bold_2,
                SupportActionsCompanionCreateProblemWithServiceClientSupportActionsClosure5(context)
            )
            // Option 5 adds a third, non-clickable bold fragment after the link is set up.
            stringBuilder.addStyle(R.string.support_action_client_2_option_5_text_bold_3, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2_option_6)
            // Option 6 has only bold text fragments and no click handler.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_client_2_option_6_text,
                R.string.support_action_client_2_option_6_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_client_2_option_6_text_bold_2, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Six entries, followed by the contact entry in createClientSupportActions.
            return supportActions
        }

        /**
         * Professional problem-with-service list with six entries in this order: option 6, the
         * shared cannot-find-address entry (option 1), then options 2 to 5. Footers alternate
         * between BUTTON_ANY_QUESTION and CONTACT_US, and none of these entries sets a button
         * label.
         */
        private fun createProblemWithServiceProfessionalSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            // The topic given to these entries is set here and does not come from the topic passed
            // to createProfessionalSupportActions.
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1_option_6)
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_1_option_6_text,
                R.string.support_action_professional_1_option_6_text_bold, R.style.RobotoBold14Professional,
                R.string.support_action_professional_1_option_6_text_bold
            )
            // Option 6's single underlined fragment is its only click target.
            stringBuilder.addClick(
                R.string.support_action_professional_1_option_6_text_bold,
                SupportActionsCompanionCreateProblemWithServiceProfessionalSupportActionsClosure(context)
            )
            action = action.setText(stringBuilder.build())
            supportActions.add(action.setFooterType(HelpEntryPoint.BUTTON_ANY_QUESTION))
            // Reuses the public builder, so this entry matches what getCannotFindClientAddress
            // returns elsewhere.
            supportActions.add(getCannotFindClientAddress(context))
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1_option_2)
            // Option 2 has four bold text fragments and a fifth fragment in the professional style
            // that is underlined and clickable.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_1_option_2_text,
                R.string.support_action_professional_1_option_2_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_professional_1_option_2_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_2_text_bold_3, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_2_text_bold_4, R.style.RobotoBold14Text)
            stringBuilder.addStyle(
                R.string.support_action_professional_1_option_2_text_bold_5,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addUnderline(R.string.support_action_professional_1_option_2_text_bold_5)
            // This handler is passed as it stands, with no Context argument, unlike most handlers
            // in this file.
            stringBuilder.addClick(
                R.string.support_action_professional_1_option_2_text_bold_5,
                SupportActionsCompanionCreateProblemWithServiceProfessionalSupportActionsClosure2
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.CONTACT_US)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1_option_3)
            // The underlined factory is used here with the plain bold text style, so fragment 1 is
            // bold and underlined but has no click handler; this body has no links.
            stringBuilder = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_1_option_3_text,
                R.string.support_action_professional_1_option_3_text_bold_1, R.style.RobotoBold14Text,
                R.string.support_action_professional_1_option_3_text_bold_1
            )
            stringBuilder.addStyle(R.string.support_action_professional_1_option_3_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_3_text_bold_3, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.BUTTON_ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1_option_4)
            // Option 4 underlines its second fragment without making it clickable.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_1_option_4_text,
                R.string.support_action_professional_1_option_4_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_professional_1_option_4_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addUnderline(R.string.support_action_professional_1_option_4_text_bold_2)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_4_text_bold_3, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.BUTTON_ANY_QUESTION)
            )
            // Option 5 is plain text from a resource.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                    .setImage(R.drawable.ic_support_problem_with_service)
                    .setTitle(R.string.support_action_professional_1_option_5)
                    .setText(R.string.support_action_professional_1_option_5_text)
                    .setFooterType(HelpEntryPoint.BUTTON_ANY_QUESTION)
            )
            // Six entries, followed by the contact entry in createProfessionalSupportActions.
            return supportActions
        }

        /**
         * Profile verification list with three entries; only the middle one has styled text, a
         * click target and the NONE footer.
         */
        private fun createProfileVerificationSupportActions(context: Context): ArrayList<SupportActions> {
            // Declared val because this factory builds exactly one styled entry.
            val action: SupportActions
            val stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PROFILE_VERIFICATION)
                    .setImage(R.drawable.ic_support_profile_verification)
                    .setTitle(R.string.support_action_professional_4_option_1)
                    .setText(R.string.support_action_professional_4_option_1_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.PROFILE_VERIFICATION)
                .setImage(R.drawable.ic_support_profile_verification)
                .setTitle(R.string.support_action_professional_4_option_2)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_4_option_2_text,
                R.string.support_action_professional_4_option_2_text_bold_1, R.style.RobotoBold14Text
            )
            // The second fragment gets the professional style and the only handler in this list.
            stringBuilder.addStyle(
                R.string.support_action_professional_4_option_2_text_bold_2,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addClick(
                R.string.support_action_professional_4_option_2_text_bold_2,
                SupportActionsCompanionCreateProfileVerificationSupportActionsClosure(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.NONE)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PROFILE_VERIFICATION)
                    .setImage(R.drawable.ic_support_profile_verification)
                    .setTitle(R.string.support_action_professional_4_option_3)
                    .setText(R.string.support_action_professional_4_option_3_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Three entries, followed by the contact entry in createProfessionalSupportActions.
            return supportActions
        }

        /**
         * Service charges list with six entries, all with the ANY_QUESTION footer. Options 1, 3, 4
         * and 6 have one clickable fragment each; options 2 and 5 have none.
         */
        private fun createServiceChargesSupportActions(context: Context): ArrayList<SupportActions> {
            var action: SupportActions
            var stringBuilder: TextStyler
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            action = SupportActions()
                .setType(SupportTopic.SERVICE_CHARGES)
                .setImage(R.drawable.ic_support_service_charges)
                .setTitle(R.string.support_action_professional_2_option_1)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_2_option_1_text,
                R.string.support_action_professional_2_option_1_text_bold_1, R.style.RobotoBold14Text
            )
            // Fragments 1 and 2 are bold text; fragment 3 is the professional-styled, underlined
            // link.
            stringBuilder.addStyle(R.string.support_action_professional_2_option_1_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addStyle(
                R.string.support_action_professional_2_option_1_text_bold_3,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addUnderline(R.string.support_action_professional_2_option_1_text_bold_3)
            stringBuilder.addClick(
                R.string.support_action_professional_2_option_1_text_bold_3,
                SupportActionsCompanionCreateServiceChargesSupportActionsClosure(context)
            )
            action = action.setText(stringBuilder.build())
            supportActions.add(action.setFooterType(HelpEntryPoint.ANY_QUESTION))
            action = SupportActions()
                .setType(SupportTopic.SERVICE_CHARGES)
                .setImage(R.drawable.ic_support_service_charges)
                .setTitle(R.string.support_action_professional_2_option_2)
            // Option 2 builds its styler directly from the body resource instead of through the
            // factory, and then adds its one bold fragment with addStyle.
            stringBuilder = TextStyler(context, R.string.support_action_professional_2_option_2_text)
            stringBuilder.addStyle(R.string.support_action_professional_2_option_2_text_bold, R.style.RobotoBold14Text)
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.SERVICE_CHARGES)
                .setImage(R.drawable.ic_support_service_charges)
                .setTitle(R.string.support_action_professional_2_option_3)
            // Option 3 has the same three-fragment layout as option 1, but its link fragment is
            // not underlined.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_2_option_3_text,
                R.string.support_action_professional_2_option_3_text_bold_1, R.style.RobotoBold14Text
            )
            stringBuilder.addStyle(R.string.support_action_professional_2_option_3_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addStyle(
                R.string.support_action_professional_2_option_3_text_bold_3,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addClick(
                R.string.support_action_professional_2_option_3_text_bold_3,
                SupportActionsCompanionCreateServiceChargesSupportActionsClosure2(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.SERVICE_CHARGES)
                .setImage(R.drawable.ic_support_service_charges)
                .setTitle(R.string.support_action_professional_2_option_4)
            // Options 4 and 6 style and link a single fragment created by the factory.
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_2_option_4_text,
                R.string.support_action_professional_2_option_4_text_bold, R.style.RobotoBold14Professional
            )
            stringBuilder.addClick(
                R.string.support_action_professional_2_option_4_text_bold,
                SupportActionsCompanionCreateServiceChargesSupportActionsClosure3(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Option 5 is plain text from a resource.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.SERVICE_CHARGES)
                    .setImage(R.drawable.ic_support_service_charges)
                    .setTitle(R.string.support_action_professional_2_option_5)
                    .setText(R.string.support_action_professional_2_option_5_text)
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            action = SupportActions()
                .setType(SupportTopic.SERVICE_CHARGES)
                .setImage(R.drawable.ic_support_service_charges)
                .setTitle(R.string.support_action_professional_2_option_6)
            stringBuilder = TextStylerFactory.createStyledText(
                context, R.string.support_action_professional_2_option_6_text,
                R.string.support_action_professional_2_option_6_text_bold, R.style.RobotoBold14Professional
            )
            stringBuilder.addClick(
                R.string.support_action_professional_2_option_6_text_bold,
                SupportActionsCompanionCreateServiceChargesSupportActionsClosure4(context)
            )
            supportActions.add(
                action.setText(stringBuilder.build())
                    .setFooterType(HelpEntryPoint.ANY_QUESTION)
            )
            // Six entries, followed by the contact entry in createProfessionalSupportActions.
            return supportActions
        }

        /**
         * Starts the calendar activity at once, passing null for both optional arguments of
         * calendarViewIntent.
         */
        internal fun goToCalendar(context: Context) {
            context.startActivity(calendarViewIntent(context, null, null))
        }

        /**
         * Shows the budgets explanation dialog on the fragment manager reached from the Context.
         */
        internal fun goToHowWorksBudgetsModal(context: Context) {
            val supportFragmentManager = context.getFragmentManager()
            // The extension can return null, for example for a Context with no fragment manager;
            // the dialog is then not shown and no error is raised.
            if (supportFragmentManager != null) {
                // The tag names the dialog inside the fragment manager.
                HowWorksBudgetsDialog().show(supportFragmentManager, "howWorksBudgetsModalDialog")
            }
        }

        /**
         * Delegates to a new ActivityNavigator built on the given Context, passing null as the
         * only argument.
         */
        internal fun goToMinimumPrice(context: Context) {
            ActivityNavigator(context).minimumPriceIntent(null)
        }

        /**
         * Professional balance screen; goToMyClientBalance is the same call with the client
         * variant.
         */
        internal fun goToMyBalance(context: Context) {
            ActivityNavigator(context).myProfessionalBalanceIntent()
        }

        internal fun goToMyClientBalance(context: Context) {
            ActivityNavigator(context).myClientBalanceIntent()
        }

        /**
         * goToNextService and goToPastService build the same intent and differ only in the last
         * argument, 0 here and 1 there.
         */
        internal fun goToNextService(context: Context) {
            context.startActivity(serviceListClientIntent(context, null, 0))
        }

        internal fun goToPastService(context: Context) {
            context.startActivity(serviceListClientIntent(context, null, 1))
        }

        /**
         * goToScheduleSelector and goToWorkAreaSelector both open the preferences screen and
         * differ only in the SelectorType they pass.
         */
        internal fun goToScheduleSelector(context: Context) {
            ActivityNavigator(context).preferencesIntent(SelectorType.SCHEDULE_SELECTOR)
        }

        private fun goToWhatsApp(context: Context) {
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+34600000000")
            context.startActivity(intent)
        }

        internal fun goToWorkAreaSelector(context: Context) {
            ActivityNavigator(context).preferencesIntent(SelectorType.WORK_AREAS_SELECTOR)
        }

        /**
         * Client top-level menu with four title-only entries, one per client topic, in this order:
         * booking help, problem with service, payments and refunds, other problem. These entries
         * have no body or footer set.
         */
        fun createClientMenuSupportAction(): ArrayList<SupportActions> {
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            // Built by the public getter so the booking help entry matches what other callers get.
            supportActions.add(getBookingHelpMenuSupportAction())
            // Same fields as getProblemWithServiceClientMenuSupportAction, but built inline.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                    .setImage(R.drawable.ic_support_problem_with_service)
                    .setTitle(R.string.support_action_client_2)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PAYMENTS_REFUNDS)
                    .setImage(R.drawable.ic_support_payments_refunds)
                    .setTitle(R.string.support_action_client_3)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.OTHER_PROBLEM_CLIENT)
                    .setImage(R.drawable.ic_support_other_problems)
                    .setTitle(R.string.support_action_client_4)
            )
            return supportActions
        }

        /**
         * Returns the detail list for one client topic and always appends a contact entry at the
         * end. For example, BOOKING_HELP gives 5 + 1 = 6 entries, while a professional topic such
         * as MY_LISTINGS hits the else branch and returns only the contact entry.
         */
        fun createClientSupportActions(type: SupportTopic, context: Context): ArrayList<SupportActions> {
            // Each branch returns a new ArrayList, so adding to it below never changes a list
            // returned by an earlier call.
            val supportActions = when (type) {
                SupportTopic.BOOKING_HELP -> createBookingHelpSupportActions(context)
                SupportTopic.OTHER_PROBLEM_CLIENT -> createOtherProblemClientSupportActions(context)
                SupportTopic.PROBLEM_WITH_SERVICE_CLIENT -> createProblemWithServiceClientSupportActions(
                    context
                )
                SupportTopic.PAYMENTS_REFUNDS -> createPaymentsRefundSupportActions(context)
                else -> ArrayList<SupportActions>()
            }
            // The contact entry sets only type, title and footer: it has no icon (image stays 0),
            // an empty body and no button label. Its title uses the support_action_professional_5
            // resource, also for clients.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.CONTACT)
                    .setTitle(R.string.support_action_professional_5)
                    .setFooterType(HelpEntryPoint.NONE)
            )
            return supportActions
        }

        /**
         * Professional top-level menu with five title-only entries, in this order: problem with
         * service, service charges, my listings, profile verification, other problem.
         */
        fun createProfessionalMenuSupportAction(): ArrayList<SupportActions> {
            val supportActions: ArrayList<SupportActions> = ArrayList<SupportActions>()
            // This entry's topic, PROBLEM_WITH_SERVICE_PROFESSIONAL, is the one
            // createProfessionalSupportActions matches to the problem-with-service factory.
            supportActions.add(getProblemWithServiceProfessionalMenuSupportAction())
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.SERVICE_CHARGES)
                    .setImage(R.drawable.ic_support_service_charges)
                    .setTitle(R.string.support_action_professional_2)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.MY_LISTINGS)
                    .setImage(R.drawable.ic_support_my_listings)
                    .setTitle(R.string.support_action_professional_3)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.PROFILE_VERIFICATION)
                    .setImage(R.drawable.ic_support_profile_verification)
                    .setTitle(R.string.support_action_professional_4)
            )
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.OTHER_PROBLEM_PROFESSIONAL)
                    .setImage(R.drawable.ic_support_other_problems)
                    .setTitle(R.string.support_action_professional_5)
            )
            return supportActions
        }

        /**
         * Professional counterpart of createClientSupportActions. For example,
         * PROBLEM_WITH_SERVICE_PROFESSIONAL gives 6 + 1 = 7 entries and MY_LISTINGS gives 7 + 1 =
         * 8, while a client topic such as BOOKING_HELP returns only the contact entry.
         */
        fun createProfessionalSupportActions(type: SupportTopic, context: Context): ArrayList<SupportActions> {
            val supportActions = when (type) {
                SupportTopic.MY_LISTINGS -> createMyListingsSupportActions(context)
                SupportTopic.OTHER_PROBLEM_PROFESSIONAL -> createOtherProblemProfessionalSupportActions(
                    context
                )
                SupportTopic.PROBLEM_WITH_SERVICE_PROFESSIONAL -> createProblemWithServiceProfessionalSupportActions(
                    context
                )
                SupportTopic.PROFILE_VERIFICATION -> createProfileVerificationSupportActions(context)
                SupportTopic.SERVICE_CHARGES -> createServiceChargesSupportActions(context)
                else -> ArrayList<SupportActions>()
            }
            // Same contact entry as in the client list: no icon, no body and the NONE footer.
            supportActions.add(
                SupportActions()
                    .setType(SupportTopic.CONTACT)
                    .setTitle(R.string.support_action_professional_5)
                    .setFooterType(HelpEntryPoint.NONE)
            )
            return supportActions
        }

        /**
         * Returns a new title-only entry on each call; used as the first item of the client menu.
         */
        fun getBookingHelpMenuSupportAction(): SupportActions {
            return SupportActions()
                .setType(SupportTopic.BOOKING_HELP)
                .setImage(R.drawable.ic_support_booking_help)
                .setTitle(R.string.support_action_client_1)
        }

        /**
         * Computed on every access, so it returns the resource text current at that moment rather
         * than a cached value.
         */
        val bookingHelpTitle: String get() {
            return StringManagerSingleton.getInstance().getText(R.string.support_action_client_1)
        }

        /**
         * Cannot-find-client-address entry with the CONTACT_US footer. Its body has two click
         * targets: fragment 1, which is underlined, and fragment 6; fragments 2 to 5 are bold text
         * only.
         */
        fun getCannotFindClientAddress(context: Context): SupportActions {
            val action: SupportActions = SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1_option_1)
            val stringBuilder: TextStyler = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_1_option_1_text,
                R.string.support_action_professional_1_option_1_text_bold_1, R.style.RobotoBold14Professional,
                R.string.support_action_professional_1_option_1_text_bold_1
            )
            // The first handler captures the Context passed to this method.
            stringBuilder.addClick(
                R.string.support_action_professional_1_option_1_text_bold_1,
                SupportActionsCompanionGetCannotFindClientAddressClosure(context)
            )
            stringBuilder.addStyle(R.string.support_action_professional_1_option_1_text_bold_2, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_1_text_bold_3, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_1_text_bold_4, R.style.RobotoBold14Text)
            stringBuilder.addStyle(R.string.support_action_professional_1_option_1_text_bold_5, R.style.RobotoBold14Text)
            // Fragment 6 gets the professional style, an underline and a click handler, each added
            // by its own call on the same resource id.
            stringBuilder.addStyle(
                R.string.support_action_professional_1_option_1_text_bold_6,
                R.style.RobotoBold14Professional
            )
            stringBuilder.addUnderline(R.string.support_action_professional_1_option_1_text_bold_6)
            // This handler is passed as it stands, with no Context argument.
            stringBuilder.addClick(
                R.string.support_action_professional_1_option_1_text_bold_6,
                SupportActionsCompanionGetCannotFindClientAddressClosure2
            )
            return action.setText(stringBuilder.build())
                .setFooterType(HelpEntryPoint.CONTACT_US)
        }

        /**
         * Suspended-listings entry. The underlined factory is used with the plain bold text style
         * and no click handler, so the body has two bold fragments, the first also underlined, and
         * no links.
         */
        fun getMyListingsHaveBeenSuspended(context: Context): SupportActions {
            val action: SupportActions = SupportActions()
                .setType(SupportTopic.MY_LISTINGS)
                .setImage(R.drawable.ic_support_my_listings)
                .setTitle(R.string.support_action_professional_3_option_1)
            val stringBuilder: TextStyler = TextStylerFactory.createStyledUnderlinedText(
                context, R.string.support_action_professional_3_option_1_text,
                R.string.support_action_professional_3_option_1_text_bold_1,
                R.style.RobotoBold14Text,
                R.string.support_action_professional_3_option_1_text_bold_1
            )
            stringBuilder.addStyle(R.string.support_action_professional_3_option_1_text_bold_2, R.style.RobotoBold14Text)
            return action.setText(stringBuilder.build())
                .setFooterType(HelpEntryPoint.ANY_QUESTION)
        }

        /**
         * Resolves the my-listings menu title each time it is called.
         */
        fun getMyListingsTitle(): String {
            return StringManagerSingleton.getInstance().getText(R.string.support_action_professional_3)
        }

        /**
         * A getter property, so every access builds a new entry. It is the only place here that
         * uses the WANT_HELP footer, and its body is plain text.
         */
        val paymentFailure: SupportActions get() {
            return SupportActions()
                .setType(SupportTopic.BOOKING_HELP)
                .setImage(R.drawable.ic_support_booking_help)
                .setTitle(R.string.support_action_client_1_option_1)
                .setText(R.string.support_action_client_1_option_1_text)
                .setFooterType(HelpEntryPoint.WANT_HELP)
        }

        /**
         * Returns a new entry with the same fields as the second item of the client menu.
         */
        fun getProblemWithServiceClientMenuSupportAction(): SupportActions {
            return SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_CLIENT)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_client_2)
        }

        /**
         * Returns a new title-only entry whose topic is the one createProfessionalSupportActions
         * routes to the professional problem-with-service factory.
         */
        fun getProblemWithServiceProfessionalMenuSupportAction(): SupportActions {
            return SupportActions()
                .setType(SupportTopic.PROBLEM_WITH_SERVICE_PROFESSIONAL)
                .setImage(R.drawable.ic_support_problem_with_service)
                .setTitle(R.string.support_action_professional_1)
        }

        /**
         * Resolves the professional problem-with-service title each time it is called; the text is
         * not cached.
         */
        fun getProblemWithServiceTitle(): String {
            return StringManagerSingleton.getInstance().getText(R.string.support_action_professional_1)
        }
    }
}
