/*
 * Builds alerts from Gson JSON trees: hydrateAlertList makes one Alert per array element, and
 * hydrateAlert copies the top-level fields and, for a "tags" object, creates a Tags that fills an
 * unread Tag and an Action. Each hydrate method walks the object's entries and skips unknown keys,
 * so absent keys keep their defaults. Action maps its screen type and status from integers through
 * the enums' values. Once every entry is read, it resets status to NONE when fields its screen
 * type needs are missing or the current user from UserSingleton doesn't fit.
 */
package es.zalvivo.webel.models.internal.messaging

import app.util.AppUtils
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.Tag
import app.model.ActionState
import app.model.ScreenType
import java.io.Serializable
import java.util.Date

class Alert : Serializable {
	/**
	 * Gson maps this field to the JSON name "_id"; hydrateAlert matches the same key by hand.
	 */
	@field:SerializedName("_id")
	var id : String = ""
	var title : String = ""
	var body : String = ""
	var icon : String = ""
	var createdAt : Date = Date()
	/**
	 * Stays null until hydrateAlert meets a "tags" key.
	 */
	var tags : Tags? = null
	
	class Action : Serializable {
		var workAreaId : String? = null
		var userId : String? = null
		var type : ScreenType = ScreenType.BASIC
		var serviceId : String? = null
		var listingId : String? = null
		var date : String? = null
		var chatId : String? = null
		var status : ActionState = ActionState.NONE
		var professionalId : String? = null
		var clientId : String? = null
		var ratingId : String? = null
		var contractId : String? = null
		var requestId : String? = null
		var categoryId : String? = null
		var tabStatus : Int? = null
		var appMode : Int? = null
		
		/**
		 * Copies known keys into the fields, with the JSON keys "client" and "professional"
		 * filling clientId and professionalId; a value that is not a JSON primitive makes asString
		 * or asInt throw.
		 */
		fun hydrateAction (jsonObject : JsonObject) {
			for (objectEntry in jsonObject.entrySet()) {
				val key = objectEntry.key
				val value = objectEntry.value
				
				when (key) {
					"workAreaId" -> workAreaId = value.asString
					"userId" -> userId = value.asString
					"type" -> {
						val index = value.asInt
						// Builds a map from each ScreenType's value to its constant, then looks up
						// the number; a number that no constant carries leaves type as BASIC.
						val screenType = ScreenType.values().associateBy (ScreenType::getValue)[index]
						type = screenType ?: ScreenType.BASIC
					}
					"serviceId" -> serviceId = value.asString
					"listingId" -> listingId = value.asString
					"date" -> date = value.asString
					"chatId" -> chatId = value.asString
					"status" -> {
						val index = value.asInt
						// Same lookup for ActionState, where an unmatched number gives NONE.
						val actionState = ActionState.values().associateBy(ActionState::getValue)[index]
						status = actionState ?: ActionState.NONE
					}
					"client" -> clientId = value.asString
					"professional" -> professionalId = value.asString
					"ratingId" -> ratingId = value.asString
					"contractId" -> contractId = value.asString
					"requestId" -> requestId = value.asString
					"categoryId" -> categoryId = value.asString
					"tabStatus" -> tabStatus = value.asInt
					"appMode" -> appMode = value.asInt
				}
			}
			
			// Runs after the loop so the check sees every field, whatever order the keys came in;
			// it can only lower status to NONE, never raise it.
			checkParametersByType ()
		}
		
		// Disables the action when the parameters its screen type needs are missing
		private fun checkParametersByType () {
			when (type) {
				ScreenType.LEAD_PROFESSIONAL_LIST -> if (requestId.isNullOrBlank()) { status = ActionState.NONE }
				
				ScreenType.LISTING_VIEWER    -> {
					if (listingId.isNullOrBlank() || professionalId.isNullOrBlank() || categoryId.isNullOrBlank()) { status = ActionState.NONE }
				}
				
				ScreenType.SERVICE_VIEWER    -> {
					if (serviceId.isNullOrBlank() || clientId.isNullOrBlank() || professionalId.isNullOrBlank()) { status = ActionState.NONE }
				}
				
				ScreenType.REQUEST_VIEWER    -> {
					if (requestId.isNullOrBlank() || clientId.isNullOrBlank() || professionalId.isNullOrBlank()) { status = ActionState.NONE }
				}
				
				ScreenType.LEVEL_VIEWER      -> if (listingId.isNullOrBlank()) { status = ActionState.NONE }
				
				// Only the exact value -1 disables; a missing (null) tabStatus keeps the status.
				ScreenType.SERVICE_LIST_CLIENT -> if (tabStatus == -1) {status = ActionState.NONE}
				
				ScreenType.LISTING_LIST      -> if (categoryId.isNullOrBlank()) { status = ActionState.NONE }
				
				ScreenType.REFERRAL_VIEW     -> if (!UserSingleton.user.hasProfessional()) {
					status = ActionState.NONE
				}
				
				ScreenType.VERIFICATION_VIEW -> if (!UserSingleton.user.hasProfessional()) {
					status = ActionState.NONE
				}
				
				ScreenType.CHAT_VIEWER       -> {
					// Needs a categoryId or a chatId, and the current user must be the action's
					// client or its professional.
					if (categoryId.isNullOrBlank() && chatId.isNullOrBlank()) {
						status = ActionState.NONE
					}
					else {
						val isCurrentUserClient = UserSingleton.isCurrentUser(clientId)
						val isCurrentUserProfessional = UserSingleton.isCurrentUser(professionalId)
						
						if (!isCurrentUserClient && !isCurrentUserProfessional) { status = ActionState.NONE }
					}
				}
				
				ScreenType.BALANCE_VIEWER    -> {
					// appMode must be present; for example, appMode 1 also needs a user with a
					// professional, while 0 passes.
					if (appMode == null || (appMode == 1 && !UserSingleton.user.hasProfessional())) {
						status = ActionState.NONE
					}
				}
				
				ScreenType.RATE_CONTRACT     -> {
					// Disabled when ratingId, serviceId and contractId are all blank, or when
					// clientId and professionalId are both blank and ratingId is null.
					if (
						(ratingId.isNullOrBlank() && serviceId.isNullOrBlank() && contractId.isNullOrBlank()) ||
						(clientId.isNullOrBlank() && professionalId.isNullOrBlank() && ratingId == null)
					) { status = ActionState.NONE }
				}
				
				ScreenType.PROFILE_VIEWER -> {
					if (appMode == null) status = ActionState.NONE 
				}
				
				// These types keep the parsed status unchecked; any type not named in this when
				// falls to else and is disabled.
				ScreenType.CALENDAR_VIEW,
				ScreenType.CLIENT_REFERRAL_VIEWER,
				ScreenType.TRANSACTION_VIEWER -> {}
				
				else                         -> status = ActionState.NONE
			}
		}
	}
	
	class Tags : Serializable {
		var unread : Tag = Tag()
		var action : Action = Action()
		
		/**
		 * Returns itself so a new Tags can be built and filled in one expression; unread and
		 * action are filled in place.
		 */
		fun hydrateTags (jsonObject : JsonObject) : Tags {
			for (objectEntry in jsonObject.entrySet()) {
				val key = objectEntry.key
				val value = objectEntry.value
				
				when (key) {
					"unread" -> unread.hydrateTag(value.asJsonObject)
					
					"action" -> action.hydrateAction(value.asJsonObject)
				}
			}
			
			return this
		}
	}
	
	/**
	 * Overwrites only fields whose keys appear; a createdAt the parser returns null for becomes
	 * the current time.
	 */
	fun hydrateAlert (jsonObject : JsonObject) {
		for (objectEntry in jsonObject.entrySet()) {
			val key = objectEntry.key
			val value = objectEntry.value
			
			when (key) {
				"createdAt" -> createdAt = AppUtils.parseUtcDate(value.asString) ?: Date()
				"_id" -> id = value.asString
				"tags" -> tags = Tags().hydrateTags(value.asJsonObject)
				"title" -> title = value.asString
				"body" -> body = value.asString
				"icon" -> icon = value.asString
			}
		}
	}
	
	companion object {
		/**
		 * Each array element must be a JSON object, since asJsonObject throws otherwise; list
		 * order follows the array.
		 */
		fun hydrateAlertList (jsonArray : JsonArray) : ArrayList<Alert> {
			val arrayList = ArrayList<Alert>()
			
			for (jsonElement in jsonArray) {
				val alert = Alert()
				alert.hydrateAlert(jsonElement.asJsonObject)
				
				arrayList.add (alert)
			}
			
			return arrayList
		}
	}
}
