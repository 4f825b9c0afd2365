/*
 * Models the in-app onboarding guides as data, with a status state machine for each step and a way
 * to build each step's content. Guides holds the list of Guide objects plus the current topic, and
 * serializes the whole tree to JSON through a Gson that has an adapter registered for the abstract
 * Step type. Each Guide owns an ordered list of Step objects whose ReadStatus values (BLOCKED,
 * UNREAD, READ) are changed in place by getFirstStep, getNextStep and checkSomeIsUnread.
 * Navigation uses the list index, so step order in the list is the order the user walks through.
 * Each concrete Step builds a fresh list of GuideView items (text, callout, image, share button)
 * every time getViews is called, and takes its click targets from the positional launcher
 * arguments.
 */
package es.zalvivo.webel.models.internal.guide

import android.content.Context
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import app.badges.CityCheckWorkAreasAltLambda
import app.badges.CityCheckWorkAreasLambda
import app.badges.OpenCalendarLambda
import app.badges.OpenFlowLambda
import app.badges.OpenHomeLambda
import app.badges.OpenOpportunitiesLambda
import app.badges.OpenProfileLambda
import app.badges.OpenScheduleLambda
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step.GuideCallOut
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step.GuideImage
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step.GuideShareButton
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step.GuideText
import es.zalvivo.webel.models.internal.guide.Guides.Guide.Step.GuideView
import androidx.activity.result.ActivityResultLauncher
import java.io.Serializable
import app.model.GsonTypeAdapter
import app.model.OnboardingTopic
import app.model.AppPreferences
import app.badges.GuideManager
import es.zalvivo.webel.models.User
import app.model.ReadStatus
import app.data.TextStyler
import providers.ManagerProvider as AnalyticsTracker
import app.util.StringManagerProvider

/**
 * Top-level container that is serialized; guides keeps insertion order, and actualGuideType starts
 * at HOW_WEBEL_WORKS until something assigns it.
 */
class Guides {
	var guides: ArrayList<Guide> = arrayListOf()
	var actualGuideType: OnboardingTopic = OnboardingTopic.HOW_WEBEL_WORKS

	companion object {
		/**
		 * The getter builds a new Gson on every access, so nothing is cached between calls.
		 * Registering the adapter for Guide.Step means Gson hands it every field or list element
		 * declared as Step, such as each Guide.steps entry, instead of reflecting on the abstract
		 * class.
		 */
		val guideGson: Gson
			get() = GsonBuilder()
				.registerTypeAdapter(Guide.Step::class.java, GsonTypeAdapter())
				.create()

		/**
		 * The guides the profile home offers its user: none to a client, the guide under way to a
		 * professional (the one the header's guide step shows).
		 */
		fun buildProfileHomeGuides(context: Context, user: User, launcher: ActivityResultLauncher<*>?): List<Guide> =
			if (AppPreferences.isClientUser(context)) emptyList()
			else listOf(GuideManager.instance.getCurrentGuide(context))
	}

	/**
	 * Serializes this Guides object, its guides list and actualGuideType, with steps going through
	 * the registered Step adapter.
	 */
	fun toJsonString(): String {
		return guideGson.toJson(this)
	}

	/**
	 * One guide: display data (modal flag and text, title, colour and icon resources) plus the
	 * ordered steps whose statuses record the user's progress. It is Serializable, so the Step
	 * subclasses held in steps must be Serializable as well.
	 */
	class Guide : Serializable {
		var isModalShown: Boolean = false
		var type: OnboardingTopic = OnboardingTopic.HOW_WEBEL_WORKS
		var modalText: String = ""
		var title: String = ""
		@ColorRes
		var color: Int = R.color.purple_academy_professional
		@DrawableRes
		var icon: Int = R.drawable.ic_guide_1
		/**
		 * Order matters: every navigation method below finds steps by list index and by status,
		 * and "next" or "previous" simply means index plus or minus one.
		 */
		var steps: ArrayList<Step> = arrayListOf()

		/**
		 * Returns null for an empty list. As a side effect it unlocks the first step, turning
		 * BLOCKED into UNREAD; READ and UNREAD are left as they are.
		 */
		fun getFirstStep(): Step? = steps.firstOrNull()?.also {
			if (it.status == ReadStatus.BLOCKED) {
				it.status = ReadStatus.UNREAD
			}
		}

		/**
		 * Counts all steps whatever their status.
		 */
		fun getNumSteps(): Int = steps.size

		// First unread step, else the last read one, else the first blocked one.
		fun getActualStep(): Step? = steps.firstOrNull { it.status == ReadStatus.UNREAD }
			?: steps.lastOrNull { it.status == ReadStatus.READ }
			?: steps.firstOrNull { it.status == ReadStatus.BLOCKED }

		/**
		 * With a step given, returns its position by indexOf, or -1 when that object is not in the
		 * list. With null, it uses the same priority as getActualStep but returns an index: first
		 * UNREAD, else last READ, else first BLOCKED, else -1. For example, statuses [READ, READ,
		 * UNREAD, BLOCKED] give 2, while [READ, READ, BLOCKED] give 1.
		 */
		fun getActualStepIndex(step: Step?): Int {
			// The return inside also leaves the method at once, so the status search below runs
			// only when step is null.
			step?.also {
				return steps.indexOf(it)
			}

			// Each takeIf turns the -1 of a failed search into null so that the elvis moves on to
			// the next rule. The last search has no takeIf, so -1 comes out when nothing matches,
			// for example when the list is empty.
			return steps.indexOfFirst { it.status == ReadStatus.UNREAD }
				.takeIf { index -> index != -1 }
				?: steps.indexOfLast { it.status == ReadStatus.READ }
					.takeIf { index -> index != -1 }
				?: steps.indexOfFirst { it.status == ReadStatus.BLOCKED }
		}

		/**
		 * Moves one step forward and changes statuses as it goes: the current step, if UNREAD,
		 * becomes READ, and the following step, if BLOCKED, becomes UNREAD and is returned.
		 * Example: [READ, UNREAD, BLOCKED] with step null gives index 1, so step 1 becomes READ
		 * and step 2 becomes UNREAD and is returned. On the last step it still marks that step
		 * READ but returns null.
		 */
		fun getNextStep(step: Step?): Step? {
			val index = getActualStepIndex(step)
			// getOrNull keeps an index of -1 from failing; in that case nothing is marked, and the
			// next line then looks at index 0.
			steps.getOrNull(index).also {
				if (it?.status == ReadStatus.UNREAD) {
					it.status = ReadStatus.READ
				}
			}
			// When index is -1, this returns the first step and unlocks it if it was BLOCKED.
			return steps.getOrNull(index + 1).also {
				if (it?.status == ReadStatus.BLOCKED) {
					it.status = ReadStatus.UNREAD
				}
			}
		}

		/**
		 * Changes no status. Index 0 or a negative index gives null.
		 */
		fun getPrevStep(actualStepIndex: Int): Step? {
			return steps.getOrNull(actualStepIndex - 1)
		}

		/**
		 * Ensures there is a place to start. If no step is READ or UNREAD, meaning all are
		 * BLOCKED, the first step is made UNREAD. An empty list is left alone.
		 */
		fun checkSomeIsUnread() {
			if (steps.firstOrNull { it.status == ReadStatus.READ || it.status == ReadStatus.UNREAD } == null) {
				steps.firstOrNull()?.also { step ->
					step.status = ReadStatus.UNREAD
				}
			}
		}

		/**
		 * Base for one page of a guide. Title and status are shared by every step, and subclasses
		 * supply the content. The status starts at BLOCKED, which getFirstStep, getNextStep and
		 * checkSomeIsUnread later move forward.
		 */
		abstract class Step : Serializable {
			var title: String = ""
			var status: ReadStatus = ReadStatus.BLOCKED

			/**
			 * Builds a new list of view items each call. The launchers are positional, and each
			 * subclass reads only the indexes it needs through getOrNull, so a missing launcher
			 * arrives as null rather than throwing.
			 */
			abstract fun getViews(context: Context, vararg results: ActivityResultLauncher<*> = emptyArray())
				: ArrayList<GuideView>

			/**
			 * Base of the render items returned by getViews. Only the top margin is shared, and it
			 * is set by the subclasses' constructors.
			 */
			abstract class GuideView {
				// The subclass constructors take this value through a @Px parameter. It defaults
				// to 0 when a no-argument constructor is used.
				var marginTop: Int = 0
			}

			/**
			 * Styled text item. It is open so that GuideCallOut can add an icon while keeping the
			 * text and style fields.
			 */
			open class GuideText : GuideView, Serializable {
				var spannableString: SpannableStringBuilder = SpannableStringBuilder("")
				@StyleRes
				var style: Int = R.style.RobotoRegular16Text

				constructor()

				/**
				 * The style is the base text appearance; the parts styled inside the spannable are
				 * applied on top of it.
				 */
				constructor(@Px marginTop: Int, spannableString: SpannableStringBuilder, @StyleRes style: Int) {
					this.marginTop = marginTop
					this.spannableString = spannableString
					this.style = style
				}
			}

			/**
			 * Carries only a top margin; it marks where a share button goes in the list.
			 */
			class GuideShareButton : GuideView, Serializable {
				constructor()

				constructor(@Px marginTop: Int) {
					this.marginTop = marginTop
				}
			}

			/**
			 * Text item with an icon beside it. The icon defaults to ic_bulb when built with no
			 * arguments, and the steps below pass either ic_bulb or ic_warning_triangle_fill.
			 */
			class GuideCallOut : GuideText, Serializable {
				@DrawableRes
				var icon: Int = R.drawable.ic_bulb

				constructor()

				constructor(@Px marginTop: Int, spannableString: SpannableStringBuilder, @StyleRes style: Int, @DrawableRes icon: Int)
					: super(marginTop, spannableString, style) {
					this.icon = icon
				}
			}

			/**
			 * Image item holding a drawable resource, with a placeholder drawable as the default.
			 */
			class GuideImage : GuideView, Serializable {
				@DrawableRes
				var drawable: Int = R.drawable.ic_loading_image_square

				constructor()

				constructor(@Px marginTop: Int, @DrawableRes drawable: Int) {
					this.marginTop = marginTop
					this.drawable = drawable
				}
			}
		}

		/**
		 * First step of guide 1. It has no launcher of its own beyond the one it passes into a
		 * click handler.
		 */
		class Step11 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces: intro text with a bold part, an image, then text whose bold part is
			 * underlined and clickable.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					// Launcher slot 0; it is null when the caller passes no launchers.
					val openFlowLauncher = results.getOrNull(0)
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_1_step_1_text_1)
							.apply {
								applyStyle(R.string.guide_1_step_1_text_1_bold, R.style.RobotoBold16Text)
							}.build().also { spannable ->
								add(GuideText(0, spannable, R.style.RobotoRegular16Text))
							}
						add(GuideImage(24, R.drawable.ic_guide_1_step_1))
						// The same resource id is given to applyStyle, applyUnderline and
						// setClickListener, so the style, underline and click all target the same
						// text part.
						TextStyler(context, R.string.guide_1_step_1_text_2).apply {
							applyStyle(R.string.guide_1_step_1_text_2_bold, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_1_step_1_text_2_bold)
							// The click handler receives the launcher from slot 0, which may be
							// null.
							setClickListener(
								R.string.guide_1_step_1_text_2_bold,
								OpenFlowLambda(context, openFlowLauncher)
							)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
					}
				}
			}
		}

		/**
		 * Second step of guide 1. It is the only step here that reads two launcher slots.
		 */
		class Step12 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces nine items in order: linked text, image, three-paragraph text with one
			 * link, then two caption-and-image pairs.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					// Slot 0 feeds the work-areas link and slot 1 feeds the schedule link. Callers
					// must pass them in that order, and any missing slot becomes null.
					val openMapLauncher = results.getOrNull(0)
					val registerFormLauncher = results.getOrNull(1)
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_1_step_2_text_1).apply {
							applyStyle(R.string.guide_1_step_2_text_1_bold, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_1_step_2_text_1_bold)
							setClickListener(
								R.string.guide_1_step_2_text_1_bold,
								CityCheckWorkAreasLambda(context, openMapLauncher)
							)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						add(GuideImage(32, R.drawable.ic_guide_1_step_2_image_1))
						// Three resource strings are joined with blank lines into one text, so the
						// bold parts below are looked up inside the combined string, not in a
						// single resource.
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_1_step_2_text_2_text_1] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_1_step_2_text_2_text_2] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_1_step_2_text_2_text_3]
						).apply {
							// Only the first bold part gets the professional style, an underline
							// and a click; the other three are only bolded.
							applyStyle(R.string.guide_1_step_2_text_2_bold_1, R.style.RobotoBold16Professional)
							applyStyle(R.string.guide_1_step_2_text_2_bold_2, R.style.RobotoBold16Text)
							applyStyle(R.string.guide_1_step_2_text_2_bold_3, R.style.RobotoBold16Text)
							applyStyle(R.string.guide_1_step_2_text_2_bold_4, R.style.RobotoBold16Text)
							applyUnderline(R.string.guide_1_step_2_text_2_bold_1)
							setClickListener(
								R.string.guide_1_step_2_text_2_bold_1,
								OpenScheduleLambda(context, registerFormLauncher)
							)
						}.build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular16Text))
						}
						// Caption items use the secondary 12 style with a 32 margin, and the image
						// after each caption uses an 8 margin to sit close to it.
						TextStyler(context, R.string.guide_1_step_2_text_3).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_1_step_2_image_2))
						TextStyler(context, R.string.guide_1_step_2_text_4).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_1_step_2_image_3))
					}
				}
			}
		}

		/**
		 * Third and last step of guide 1.
		 */
		class Step13 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces a two-paragraph text with a clickable bold part, a caption, then an image.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					// Slot 0 is passed to OpenHomeLambda and is null when absent.
					val openRegister = results.getOrNull(0)
					arrayListOf<GuideView>().apply {
						// Two resources are joined with a blank line; the first bold part is only
						// bolded, while the second is styled, underlined and made clickable.
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_1_step_3_text_1_1] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_1_step_3_text_1_2]
						).apply {
							applyStyle(R.string.guide_1_step_3_text_1_bold_1, R.style.RobotoBold16Text)
							applyStyle(R.string.guide_1_step_3_text_1_bold_2, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_1_step_3_text_1_bold_2)
							setClickListener(
								R.string.guide_1_step_3_text_1_bold_2,
								OpenHomeLambda(context, openRegister)
							)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_1_step_3_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_1_step_3_image_1))
					}
				}
			}
		}

		/**
		 * First step of guide 2. It reads no launchers.
		 */
		class Step21 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces one four-paragraph text with three bold parts, a caption and an image.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						// Four resources are joined with blank lines between them, so the text has
						// four paragraphs.
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_2_step_1_text_1_1] +
									"\n\n" + StringManagerProvider.stringManager()[R.string.guide_2_step_1_text_1_2] +
									"\n\n" + StringManagerProvider.stringManager()[R.string.guide_2_step_1_text_1_3] +
									"\n\n" + StringManagerProvider.stringManager()[R.string.guide_2_step_1_text_1_4]
						).apply {
							applyStyle(R.string.guide_2_step_1_text_1_bold_1, R.style.RobotoBold16Text)
							applyStyle(R.string.guide_2_step_1_text_1_bold_2, R.style.RobotoBold16Text)
							applyStyle(R.string.guide_2_step_1_text_1_bold_3, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_2_step_1_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_2_step_1_image_1))
					}
				}
			}
		}

		/**
		 * Second step of guide 2. It reads no launchers.
		 */
		class Step22 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces linked text, then two caption-and-image pairs.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_2_step_2_text_1).apply {
							applyStyle(R.string.guide_2_step_2_text_1_bold_1, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_2_step_2_text_1_bold_1)
							// OpenCalendarLambda takes only the context, so this link works
							// without any launcher; the style call after it targets a different
							// part.
							setClickListener(R.string.guide_2_step_2_text_1_bold_1, OpenCalendarLambda(context))
							applyStyle(R.string.guide_2_step_2_text_1_bold_2, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_2_step_2_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_2_step_2_image_1))
						TextStyler(context, R.string.guide_2_step_2_text_3).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_2_step_2_image_2))
					}
				}
			}
		}

		/**
		 * Third step of guide 2.
		 */
		class Step23 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces linked text, a caption, two images and a closing bulb callout.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					// Slot 0 is passed to OpenProfileLambda and is null when absent.
					val openRegister = results.getOrNull(0)
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_2_step_3_text_1).apply {
							applyStyle(R.string.guide_2_step_3_text_1_bold, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_2_step_3_text_1_bold)
							setClickListener(
								R.string.guide_2_step_3_text_1_bold,
								OpenProfileLambda(context, openRegister)
							)
						}.build().apply {
							// Inside this apply, this is the built text, while add still resolves
							// to the outer list because the text builder has no add method. The
							// effect is the same as the also blocks used elsewhere.
							add(GuideText(0, this, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_2_step_3_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_2_step_3_image_1))
						add(GuideImage(16, R.drawable.ic_guide_2_step_3_image_2))
						// The callout comes last, with a 32 margin and the bulb icon.
						TextStyler(context, R.string.guide_2_step_3_text_3).build().also { spannable ->
							add(
								GuideCallOut(
									32,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_bulb
								)
							)
						}
					}
				}
			}
		}

		/**
		 * Fourth step of guide 2.
		 */
		class Step24 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces linked text, a bulb callout with one bold part, then an image.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					// Slot 0 is passed to CityCheckWorkAreasAltLambda and is null when absent.
					val openSchedule = results.getOrNull(0)
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_2_step_4_text_1).apply {
							applyStyle(R.string.guide_2_step_4_text_1_bold, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_2_step_4_text_1_bold)
							setClickListener(
								R.string.guide_2_step_4_text_1_bold,
								CityCheckWorkAreasAltLambda(context, openSchedule)
							)
						}.build().apply {
							add(GuideText(0, this, R.style.RobotoRegular16Text))
						}
						// The callout's text is bolded before the callout is built; the callout
						// uses a 16 margin.
						TextStyler(context, R.string.guide_2_step_4_text_2).apply {
							applyStyle(R.string.guide_2_step_4_text_2_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(
								GuideCallOut(
									16,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_bulb
								)
							)
						}
						add(GuideImage(24, R.drawable.ic_guide_2_step_4_image_1))
					}
				}
			}
		}

		/**
		 * Fifth step of guide 2. It reads no launchers.
		 */
		class Step25 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces linked two-paragraph text, a caption, two images, then a closing text with
			 * a bold part.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_2_step_5_text_1_1] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_2_step_5_text_1_2]
						).apply {
							// OpenOpportunitiesLambda takes only the context, so this link needs
							// no launcher.
							applyStyle(R.string.guide_2_step_5_text_1_bold, R.style.RobotoBold16Professional)
							applyUnderline(R.string.guide_2_step_5_text_1_bold)
							setClickListener(
								R.string.guide_2_step_5_text_1_bold,
								OpenOpportunitiesLambda(context)
							)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_2_step_5_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						// The two images sit 8 apart, and the text after them also uses 8.
						add(GuideImage(8, R.drawable.ic_guide_2_step_5_image_1))
						add(GuideImage(8, R.drawable.ic_guide_2_step_5_image_2))
						TextStyler(context, R.string.guide_2_step_5_text_3).apply {
							applyStyle(R.string.guide_2_step_5_text_3_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(8, spannable, R.style.RobotoRegular16Text))
						}
					}
				}
			}
		}

		/**
		 * Sixth step of guide 2. It is the only step here that adds a share button.
		 */
		class Step26 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces a bulb callout first, with margin 0, then two-paragraph text, the share
			 * button, a caption and an image.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						// The bold part here uses the 14 bold style while the callout's base style
						// is regular 16.
						TextStyler(context, R.string.guide_2_step_6_text_1).apply {
							applyStyle(R.string.guide_2_step_6_text_1_bold, R.style.RobotoBold14Text)
						}.build().also { spannable ->
							add(
								GuideCallOut(
									0,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_bulb
								)
							)
						}
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_2_step_6_text_2_1] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_2_step_6_text_2_2]
						).apply {
							applyStyle(R.string.guide_2_step_6_text_2_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
						// The share button sits between the main text and the caption.
						add(GuideShareButton(16))
						TextStyler(context, R.string.guide_2_step_6_text_3).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_2_step_6_image_1))
					}
				}
			}
		}

		/**
		 * First step of guide 3. It reads no launchers.
		 */
		class Step31 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces body text, a title-styled text, an image, a centred title-styled text, then
			 * a two-paragraph body.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_3_step_1_text_1).apply {
							applyStyle(R.string.guide_3_step_1_text_1_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						// The title style is given as the item's base style, so the whole text
						// takes it without any applyStyle call.
						TextStyler(context, R.string.guide_3_step_1_text_2).build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoBold20Title))
						}
						add(GuideImage(16, R.drawable.ic_guide_3_step_1_image_1))
						// The alignment span is set inside apply, before build() is called, on the
						// styler's spannable cast to SpannableStringBuilder. The cast throws if
						// the styler holds any other type.
						TextStyler(context, R.string.guide_3_step_1_text_3).apply {
							// This is the same resource the styler was created from, so
							// indexOfStart and indexOfEnd are looked up for that whole string.
							val centeredText = StringManagerProvider.stringManager()[R.string.guide_3_step_1_text_3]
							(spannable as SpannableStringBuilder).setSpan(
								AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
								indexOfStart(centeredText),
								indexOfEnd(centeredText),
								0
							)
						}.build().also { spannable ->
							add(GuideText(12, spannable, R.style.RobotoBold20Title))
						}
						// Two resources are joined with a blank line and built without extra
						// styling.
						TextStyler(
							context,
							StringManagerProvider.stringManager()[R.string.guide_3_step_1_text_4_1] +
									"\n\n" +
									StringManagerProvider.stringManager()[R.string.guide_3_step_1_text_4_2]
						).build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
					}
				}
			}
		}

		/**
		 * Second step of guide 3.
		 */
		class Step32 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces body text with one bold part, a caption, then an image.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_3_step_2_text_1).apply {
							applyStyle(R.string.guide_3_step_2_text_1_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_3_step_2_text_2).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_3_step_2_image_1))
					}
				}
			}
		}

		/**
		 * Third step of guide 3.
		 */
		class Step33 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces a warning callout first, with margin 0, then body text, a caption and two
			 * images 8 apart.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						// The warning icon replaces the default bulb for this callout.
						TextStyler(context, R.string.guide_3_step_3_text_1).build().also { spannable ->
							add(
								GuideCallOut(
									0,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_warning_triangle_fill
								)
							)
						}
						TextStyler(context, R.string.guide_3_step_3_text_2).apply {
							applyStyle(R.string.guide_3_step_3_text_2_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
						TextStyler(context, R.string.guide_3_step_3_text_3).build().also { spannable ->
							add(GuideText(32, spannable, R.style.RobotoRegular12SecondaryText))
						}
						add(GuideImage(8, R.drawable.ic_guide_3_step_3_image_1))
						add(GuideImage(8, R.drawable.ic_guide_3_step_3_image_2))
					}
				}
			}
		}

		/**
		 * Fourth step of guide 3.
		 */
		class Step34 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces a warning callout, body text, an image, then a bulb callout, so both icon
			 * kinds appear in one step.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_3_step_4_text_1).build().also { spannable ->
							add(
								GuideCallOut(
									0,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_warning_triangle_fill
								)
							)
						}
						TextStyler(context, R.string.guide_3_step_4_text_2).apply {
							applyStyle(R.string.guide_3_step_4_text_2_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
						// The image is spaced 24 from the text above it and 24 from the callout
						// below it.
						add(GuideImage(24, R.drawable.ic_guide_3_step_4_image_1))
						TextStyler(context, R.string.guide_3_step_4_text_3).build().also { spannable ->
							add(
								GuideCallOut(
									24,
									spannable,
									R.style.RobotoRegular16Text,
									R.drawable.ic_bulb
								)
							)
						}
					}
				}
			}
		}

		/**
		 * Fifth and last step of guide 3.
		 */
		class Step35 : Step, Serializable {

			constructor()

			constructor(title: String) {
				this.title = title
			}

			/**
			 * Produces three pairs of body text and image, each text with a bold part and each
			 * item using a 24 margin except the first text, which uses 0.
			 */
			override fun getViews(context: Context, vararg results: ActivityResultLauncher<*>): ArrayList<GuideView> {
				return AnalyticsTracker.guideManager().let {
					arrayListOf<GuideView>().apply {
						TextStyler(context, R.string.guide_3_step_5_text_1).apply {
							applyStyle(R.string.guide_3_step_5_text_1_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(0, spannable, R.style.RobotoRegular16Text))
						}
						add(GuideImage(24, R.drawable.ic_guide_3_step_5_image_1))
						TextStyler(context, R.string.guide_3_step_5_text_2).apply {
							applyStyle(R.string.guide_3_step_5_text_2_bold, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
						add(GuideImage(24, R.drawable.ic_guide_3_step_5_image_2))
						TextStyler(context, R.string.guide_3_step_5_text_3).apply {
							applyStyle(R.string.guide_3_step_5_text_3, R.style.RobotoBold16Text)
						}.build().also { spannable ->
							add(GuideText(24, spannable, R.style.RobotoRegular16Text))
						}
						add(GuideImage(24, R.drawable.ic_guide_3_step_5_image_3))
					}
				}
			}
		}
	}
}
