/*
 * Keeps the onboarding guides in memory and decides which one is current. loadGuides either
 * restores a Guides object from JSON in SharedPreferences or builds three default guides with
 * localized titles, colors, icons and ordered steps. getCurrentGuide advances the active guide
 * from user and listing state, and the mark methods flag a guide's modal as shown and every step
 * as read. Every other method reads the lateinit guides field, so loadGuides must run first,
 * usually on the shared lazy instance.
 */
package app.badges

import android.content.Context
import app.model.OnboardingTopic
import app.model.ReadStatus
import app.model.parseJsonOrEmpty
import app.storage.ListingCache
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.guide.Guides

/**
 * Orquestador liviano de guías.
 *
 * Mantiene en memoria el estado de las guías: las carga desde SharedPreferences
 * o, si no hay ninguna guardada, crea las guías por defecto.
 */
class GuideManager {
	/**
	 * Reading this before loadGuides assigns it throws UninitializedPropertyAccessException.
	 */
	lateinit var guides: Guides

	fun loadGuides(context: Context) {
		val guidesFromSharedPreferences = getGuidesFromSharedPreferences(context)

		// A stored copy always wins, so the defaults below are built only when the preference key
		// is missing.
		if (guidesFromSharedPreferences != null) {
			this.guides = guidesFromSharedPreferences
			return
		}

		guides = Guides()
		// Clearing drops anything Guides() starts with, leaving exactly the three guides added
		// below, in this order.
		guides.guides.clear()

		guides.guides.apply {
			//How webel works
			add(
				Guides.Guide().apply {
					type = OnboardingTopic.HOW_WEBEL_WORKS
					modalText = StringManagerProvider.getStringManager().getText(R.string.guide_1_modal_text)
					color = R.color.purple_academy_professional
					title = StringManagerProvider.getStringManager().getText(R.string.guide_1_title)
					icon = R.drawable.ic_guide_1
					steps.add(Guides.Guide.Step11(StringManagerProvider.getStringManager().getText(R.string.guide_1_step_1_title)))
					steps.add(Guides.Guide.Step12(StringManagerProvider.getStringManager().getText(R.string.guide_1_step_2_title)))
					steps.add(Guides.Guide.Step13(StringManagerProvider.getStringManager().getText(R.string.guide_1_step_3_title)))
				}
			)

			//Get first client
			add(
				Guides.Guide().apply {
					type = OnboardingTopic.GET_FIRST_CLIENT
					modalText = StringManagerProvider.getStringManager().getText(R.string.guide_2_modal_text)
					color = R.color.success_120
					title = StringManagerProvider.getStringManager().getText(R.string.guide_2_title)
					icon = R.drawable.ic_guide_2
					steps.add(Guides.Guide.Step21(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_1_title)))
					steps.add(Guides.Guide.Step22(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_2_title)))
					steps.add(Guides.Guide.Step23(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_3_title)))
					steps.add(Guides.Guide.Step24(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_4_title)))
					steps.add(Guides.Guide.Step25(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_5_title)))
					steps.add(Guides.Guide.Step26(StringManagerProvider.getStringManager().getText(R.string.guide_2_step_6_title)))
				}
			)

			//How succeed in webel
			add(
				Guides.Guide().apply {
					type = OnboardingTopic.HOW_SUCCEED_IN_WEBEL
					modalText = StringManagerProvider.getStringManager().getText(R.string.guide_3_modal_text)
					color = R.color.warning_140
					title = StringManagerProvider.getStringManager().getText(R.string.guide_3_title)
					icon = R.drawable.ic_guide_3
					steps.add(Guides.Guide.Step31(StringManagerProvider.getStringManager().getText(R.string.guide_3_step_1_title)))
					steps.add(Guides.Guide.Step32(StringManagerProvider.getStringManager().getText(R.string.guide_3_step_2_title)))
					steps.add(Guides.Guide.Step33(StringManagerProvider.getStringManager().getText(R.string.guide_3_step_3_title)))
					steps.add(Guides.Guide.Step34(StringManagerProvider.getStringManager().getText(R.string.guide_3_step_4_title)))
					steps.add(Guides.Guide.Step35(StringManagerProvider.getStringManager().getText(R.string.guide_3_step_5_title)))
				}
			)
		}
	}

	fun findGuide(type: OnboardingTopic): Guides.Guide {
		// first throws NoSuchElementException when no guide has the requested type.
		return guides.guides.first { it.type == type }
	}

	fun lastShownGuideId(): Int? {
		// Goes by list order. For example, if both of the first two guides have been shown, this
		// returns the value of GET_FIRST_CLIENT. It returns null when none has been shown.
		return guides.guides.findLast { it.isModalShown }?.type?.value
	}

	fun getCurrentGuide(context: Context): Guides.Guide {
		val user = UserSingleton.user

		// Completed contracts override any other state and jump straight to the third guide.
		if (user.professional.hasCompletedContracts) {
			guides.actualGuideType = OnboardingTopic.HOW_SUCCEED_IN_WEBEL
		}
		else if (guides.actualGuideType == OnboardingTopic.HOW_WEBEL_WORKS) {
			val guide = guides.guides.first { it.type == guides.actualGuideType }
			val firstStep = guide.steps.firstOrNull()

			// Moves from the first guide to the second only when its first step is read and there
			// are listings in progress. With no steps, firstOrNull gives null, the check fails and
			// the guide stays put.
			if (firstStep?.status == ReadStatus.READ && ListingCache.hasInProgressListings(context)) {
				guides.actualGuideType = OnboardingTopic.GET_FIRST_CLIENT
			}
		}

		// Throws if actualGuideType matches none of the loaded guides.
		return guides.guides.first { it.type == guides.actualGuideType }
	}

	fun markHowWebelWorksShown() {
		// find yields null when the guide is absent, so the call then does nothing instead of
		// throwing.
		guides.guides.find { it.type == OnboardingTopic.HOW_WEBEL_WORKS }?.apply {
			isModalShown = true

			steps.forEach { it.status = ReadStatus.READ }
		}
	}

	fun markGetFirstClientShown() {
		guides.guides.find { it.type == OnboardingTopic.GET_FIRST_CLIENT }?.apply {
			isModalShown = true

			steps.forEach { it.status = ReadStatus.READ }
		}
	}

	private fun getGuidesFromSharedPreferences(context: Context): Guides? {
		val sharedPrefs = context.getSharedPreferences("guidesPreferences", Context.MODE_PRIVATE)
		// Returns null when the key was never written, which is how loadGuides tells that it must
		// build the defaults.
		val json = sharedPrefs.getString("guides", null)

		return json?.let { Guides.guideGson.fromJson(it.parseJsonOrEmpty(), Guides::class.java) }
	}

	companion object {
		/**
		 * by lazy creates one shared instance on first access, with the default synchronized
		 * initialization.
		 */
		val instance: GuideManager by lazy { GuideManager() }
	}
}
