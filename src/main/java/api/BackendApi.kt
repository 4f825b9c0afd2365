/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. A Retrofit instance built
 * elsewhere turns it into an implementation, and each call builds a request from the method's
 * annotations and sends it relative to that instance's base URL. Every method suspends and returns
 * Response<RequestApiResult>, so an HTTP error status comes back as a Response that callers must
 * check, while a transport failure is thrown instead. Arguments reach the request only through
 * @Path segments, @QueryMap query strings, @Header values and JsonObject bodies. The interface
 * keeps no state and enforces no call order; each call stands alone.
 */
package api

import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.RequestApiResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface BackendApi {

    /**
     * The chatId value replaces the {chatId} segment after URL-encoding, so an id of "a b" is sent
     * as chat/a%20b; Retrofit does not add or remove slashes around it.
     */
    @GET("chat/{chatId}")
    suspend fun getChat(@Path("chatId") chatId: String): Response<RequestApiResult>

    /**
     * On a GET there is no body, so Retrofit sends the declared Content-Type as a plain request
     * header. Each map entry becomes one query parameter, and an empty map sends version/app with
     * no query string at all.
     */
    @Headers("Content-Type: application/json")
    @GET("version/app")
    suspend fun getAppVersion(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @POST("voucher/")
    suspend fun createVoucher(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("service")
    suspend fun createService(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/token/refresh")
    suspend fun refreshToken(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("category/")
    suspend fun getCategories(@Header("etag") etag: String?): Response<RequestApiResult>

    @POST("calendar/event")
    suspend fun createCalendarEvent(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("professional/image")
    suspend fun updateProfessionalImage(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("city/")
    suspend fun getCities(@Header("etag") etag: String?): Response<RequestApiResult>

    @PUT("listing/{listingId}/discount")
    suspend fun updateListingDiscount(
        @Path("listingId") listingId: String,
        @Body jsonObject: JsonObject?
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("client/address/{addressId}")
    suspend fun updateClientAddress(
        @Path("addressId") addressId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/login")
    suspend fun login(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("ticket/")
    suspend fun createTicket(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @POST("tracking/event")
    suspend fun trackEvent(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("service/{serviceId}/phone")
    suspend fun getServicePhone(@Path("serviceId") serviceID: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("calendar/google")
    suspend fun updateGoogleCalendar(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("user/disable")
    suspend fun disableUser(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("professional/schedule")
    suspend fun updateProfessionalSchedule(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("rating/")
    suspend fun getRatings(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @POST("mangopay/card/register")
    suspend fun registerMangopayCard(): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("user/notification")
    suspend fun updateUserNotification(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("listing/{listingId}/gallery")
    suspend fun addListingGallery(
        @Path("listingId") listingId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * Query entries and the optional etag header are independent. For example, a one-entry map and
     * a null etag yield city/workArea?key=value with no etag header.
     */
    @GET("city/workArea")
    suspend fun getCityWorkAreas(
        @QueryMap query: Map<String, String>,
        @Header("etag") etag: String?
    ): Response<RequestApiResult>

    /**
     * The path segment is filled first and the map is then appended as the query, giving for
     * example ticket/42?page=2 for ticketId "42" and a map of page to "2".
     */
    @GET("ticket/{ticketId}")
    suspend fun getTicket(
        @Path("ticketId") ticketId: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    @GET("client/{userId}")
    suspend fun getClient(@Path("userId") clientId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/accept")
    suspend fun acceptRequest(@Path("requestId") requestId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @GET("availability/punctual")
    suspend fun getPunctualAvailability(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("user/contact/public")
    suspend fun createPublicUserContact(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("service/{serviceId}/paymentMethod")
    suspend fun updateServicePaymentMethod(
        @Path("serviceId") serviceID: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @GET("listing/{listingId}/edit")
    suspend fun getListingForEdit(@Path("listingId") listingId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/login/facebook")
    suspend fun loginWithFacebook(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("wallet/transaction")
    suspend fun getWalletTransactions(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    /**
     * Cancelling a budget is a PUT with the identifying data carried in the JSON body, not in the
     * path.
     */
    @PUT("budget/cancel")
    suspend fun cancelBudget(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("listing/item")
    suspend fun getListingItems(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("mangopay/card")
    suspend fun getMangopayCard(): Response<RequestApiResult>

    /**
     * Adding a favorite POSTs to favorite/listing, while removeFavoriteListing DELETEs
     * favorite/listing/{listingId}, and getFavoriteListings GETs the bare path.
     */
    @POST("favorite/listing")
    suspend fun addFavoriteListing(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/leads/cancel")
    suspend fun cancelRequestLeads(@Path("requestId") requestId: String): Response<RequestApiResult>

    @GET("share/decode")
    suspend fun decodeShare(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("ticket/{ticketId}")
    suspend fun updateTicket(
        @Path("ticketId") ticketId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/password/recover")
    suspend fun recoverPassword(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("request/")
    suspend fun getRequests(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("request/leads")
    suspend fun getRequestLeads(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/signup/email")
    suspend fun signUpWithEmail(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/logout")
    suspend fun logout(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("share/listing")
    suspend fun getShareListing(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @POST("mangopay/bankAccount/withdraw")
    suspend fun withdrawBankAccount(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("favorite/listing")
    suspend fun getFavoriteListings(): Response<RequestApiResult>

    @GET("voucher/status")
    suspend fun getVoucherStatus(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("professional/register")
    suspend fun registerProfessional(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("user/privacy")
    suspend fun updateUserPrivacy(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * PUT with no body sends an empty body; unhideListing hits the sibling
     * listing/{listingId}/unhide path the same way.
     */
    @PUT("listing/{listingId}/hide")
    suspend fun hideListing(@Path("listingId") listingId: String): Response<RequestApiResult>

    @GET("payment/refund/{refundId}")
    suspend fun getRefund(@Path("refundId") ticketId: String): Response<RequestApiResult>

    @GET("wallet/withdraw")
    suspend fun getWalletWithdrawals(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("listing/my")
    suspend fun getMyListings(): Response<RequestApiResult>

    @GET("chat/{chatId}/message")
    suspend fun getChatMessages(
        @Path("chatId") chatId: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("professional/handbook")
    suspend fun updateProfessionalHandbook(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("listing/{listingID}/level")
    suspend fun getListingLevel(@Path("listingID") listingID: String): Response<RequestApiResult>

    @GET("verification/")
    suspend fun getVerification(): Response<RequestApiResult>

    @GET("listing/")
    suspend fun getListings(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("user/badges")
    suspend fun getUserBadges(): Response<RequestApiResult>

    @GET("listing/filter/price")
    suspend fun getListingPriceFilter(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("auth/password/change")
    suspend fun changePassword(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * The query map and the JSON body travel together. An empty map still sends the body to
     * verification/send, just without a query string.
     */
    @PUT("verification/send")
    suspend fun sendVerification(
        @QueryMap query: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * The document is sent as a JSON body rather than as a multipart part, so any file content has
     * to be encoded into the JsonObject by the caller.
     */
    @POST("verification/document")
    suspend fun uploadVerificationDocument(
        @QueryMap query: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @GET("mangopay/bankAccount")
    suspend fun getMangopayBankAccount(): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("chat/{chatID}/message/read")
    suspend fun markChatMessageRead(@Path("chatID") chatID: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("chat/")
    suspend fun createChat(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("availability/recurrent")
    suspend fun getRecurrentAvailability(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("chat/{chatId}/header")
    suspend fun getChatHeader(@Path("chatId") chatId: String): Response<RequestApiResult>

    @POST("event")
    suspend fun createEvent(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @HTTP(method = "DELETE", path = "calendar/google", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun deleteGoogleCalendar(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("request/")
    suspend fun createRequest(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("mangopay/transaction")
    suspend fun getMangopayTransactions(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("payment/authorized")
    suspend fun getAuthorizedPayments(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("ticket/{ticketId}/address")
    suspend fun updateTicketAddress(
        @Path("ticketId") ticketId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/token/anonymous")
    suspend fun createAnonymousToken(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * GET request/{requestId} shares its path with updateRequest's PUT; the HTTP method alone
     * separates reading from updating.
     */
    @GET("request/{requestId}")
    suspend fun getRequest(
        @Path("requestId") requestId: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("professional/cyrovik")
    suspend fun updateProfessionalWorkAreas(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("voucher/")
    suspend fun getVouchers(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("chat/")
    suspend fun getChats(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    /**
     * rejectRequest sends a body, while applyRequestLeads and rejectRequestLeads below send empty
     * PUT bodies, though all three take the same {requestId} path value.
     */
    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/reject")
    suspend fun rejectRequest(
        @Path("requestId") requestId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/leads/apply")
    suspend fun applyRequestLeads(@Path("requestId") requestId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/leads/reject")
    suspend fun rejectRequestLeads(@Path("requestId") requestId: String): Response<RequestApiResult>

    @DELETE("favorite/listing/{listingId}")
    suspend fun removeFavoriteListing(@Path("listingId") type: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}")
    suspend fun updateRequest(
        @Path("requestId") requestId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * The category id fills the single segment after listing/. No body is declared, so the POST
     * goes out with an empty body.
     */
    @POST("listing/{categoryId}")
    suspend fun createListing(@Path("categoryId") categoryId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("client/description")
    suspend fun updateClientDescription(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @DELETE("calendar/event/{eventId}")
    suspend fun deleteCalendarEvent(@Path("eventId") type: String): Response<RequestApiResult>

    @PUT("cellPhone/verify/code")
    suspend fun verifyCellPhoneCode(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("service/{serviceId}")
    suspend fun getService(
        @Path("serviceId") serviceID: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    /**
     * Both path values are encoded and substituted independently, so serviceID "1" and contractID
     * "2" give service/1/claim/2/attachment.
     */
    @Headers("Content-Type: application/json")
    @POST("service/{serviceId}/claim/{contractId}/attachment")
    suspend fun addClaimAttachment(
        @Path("serviceId") serviceID: String,
        @Path("contractId") contractID: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("client/image")
    suspend fun updateClientImage(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("service/client/bookings")
    suspend fun getClientBookings(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @PUT("listing/{listingId}/unhide")
    suspend fun unhideListing(@Path("listingId") listingId: String): Response<RequestApiResult>

    /**
     * The form id is required in the path, while the etag is optional and dropped from the request
     * when null.
     */
    @GET("form/{formId}")
    suspend fun getForm(
        @Path("formId") formId: String,
        @Header("etag") etag: String?
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/login/google")
    suspend fun loginWithGoogle(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @POST("wallet/withdraw")
    suspend fun createWalletWithdrawal(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("city/workArea/{workAreaId}")
    suspend fun getCityWorkArea(@Path("workAreaId") workAreaId: String): Response<RequestApiResult>

    @GET("rating/item")
    suspend fun getRatingItem(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @HTTP(
        method = "DELETE",
        path = "listing/{listingId}/gallery/{resourceId}",
        hasBody = true
    )
    @Headers("Content-Type: application/json")
    suspend fun deleteListingGalleryResource(
        @Path("listingId") listingId: String,
        @Path("resourceId") resourceId: String
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("user/updatePersonalInfo")
    suspend fun updatePersonalInfo(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("chat/{chatId}/message")
    suspend fun sendChatMessage(
        @Path("chatId") chatId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @GET("user/permission/password")
    suspend fun getPasswordPermission(): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @GET("version/app/updated")
    suspend fun getAppUpdated(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    /**
     * Like getCategories and getCities, this takes a nullable etag header that is omitted when
     * null.
     */
    @GET("category/{categoryID}/faq")
    suspend fun getCategoryFaq(
        @Path("categoryID") categoryID: String,
        @Header("etag") etag: String?
    ): Response<RequestApiResult>

    @HTTP(method = "DELETE", path = "mangopay/card/{cardId}", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun deleteMangopayCard(@Path("cardId") listingId: String): Response<RequestApiResult>

    @GET("voucher/code")
    suspend fun getVoucherByCode(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("mangopay/bankAccount")
    suspend fun createMangopayBankAccount(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * Both segments are encoded, so a step containing a slash, such as "a/b", is sent as a%2Fb
     * inside one segment rather than as two. A null body is rejected by Retrofit before sending,
     * as with updateListingDiscount.
     */
    @Headers("Content-Type: application/json")
    @PUT("listing/{listingId}/{step}")
    suspend fun updateListingStep(
        @Path("listingId") listingId: String,
        @Path("step") step: String,
        @Body jsonObject: JsonObject?
    ): Response<RequestApiResult>

    @GET("user/me")
    suspend fun getCurrentUser(): Response<RequestApiResult>

    /**
     * GET calendar/event lists events filtered by the query map, while createCalendarEvent POSTs
     * to the same path.
     */
    @GET("calendar/event")
    suspend fun getCalendarEvents(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("wallet/")
    suspend fun getWallet(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("client/permission/edition")
    suspend fun getClientPermissionEdition(): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("user/notification/fix")
    suspend fun fixUserNotification(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("listing/my/{listingId}")
    suspend fun getMyListing(@Path("listingId") listingId: String): Response<RequestApiResult>

    @GET("service/client")
    suspend fun getClientServices(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @POST("budget/")
    suspend fun createBudget(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * The parameter named chatId fills the {cardId} segment.
     */
    @GET("mangopay/card/{cardId}")
    suspend fun getMangopayCardById(@Path("cardId") chatId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("rating/")
    suspend fun createRating(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("professional/permission/edition")
    suspend fun getProfessionalPermissionEdition(): Response<RequestApiResult>

    @GET("calendar/google")
    suspend fun getGoogleCalendar(): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("professional/minPrice")
    suspend fun updateProfessionalMinPrice(@Body jsonObject: JsonObject): Response<RequestApiResult>

    /**
     * The path value and query map combine as request/{requestId}/leads/professional?..., and the
     * query part is absent for an empty map.
     */
    @GET("request/{requestId}/leads/professional")
    suspend fun getRequestLeadsProfessional(
        @Path("requestId") requestId: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("request/{requestId}/cancel")
    suspend fun cancelRequest(
        @Path("requestId") requestId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @PUT("service/{serviceId}/cancel")
    suspend fun cancelService(
        @Path("serviceId") serviceId: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * The string passed as type fills {categoryId}; the query map is then appended to
     * favorite/listing/category/{categoryId}.
     */
    @GET("favorite/listing/category/{categoryId}")
    suspend fun getFavoriteListingsByCategory(
        @Path("categoryId") type: String,
        @QueryMap query: Map<String, String>
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("chat/{chatId}/action/addressNotFound")
    suspend fun reportAddressNotFound(@Path("chatId") chatId: String): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("auth/token/exchange")
    suspend fun exchangeToken(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("alert/")
    suspend fun getAlerts(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    @GET("calendar/event/export")
    suspend fun exportCalendarEvents(@QueryMap query: Map<String, String>): Response<RequestApiResult>

    /**
     * POST with no parameters sends an empty body, while getVerification GETs the same
     * verification/ path.
     */
    @POST("verification/")
    suspend fun createVerification(): Response<RequestApiResult>

    @POST("client/address")
    suspend fun createClientAddress(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @PUT("cellPhone/verify")
    suspend fun verifyCellPhone(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("listing/fee")
    suspend fun getListingFee(): Response<RequestApiResult>

    @GET("share/app")
    suspend fun getShareApp(): Response<RequestApiResult>

    @GET("mangopay/balance")
    suspend fun getMangopayBalance(): Response<RequestApiResult>

    @HTTP(method = "DELETE", path = "client/address/{addressId}", hasBody = true)
    @Headers("Content-Type: application/json")
    suspend fun deleteClientAddress(@Path("addressId") addressId: String): Response<RequestApiResult>

    @PUT("calendar/event/{eventId}")
    suspend fun updateCalendarEvent(
        @Path("eventId") type: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * Shares service/{serviceId}/claim/{contractId} with addClaimAttachment, which appends
     * /attachment and uses POST.
     */
    @Headers("Content-Type: application/json")
    @PUT("service/{serviceId}/claim/{contractId}")
    suspend fun updateServiceClaim(
        @Path("serviceId") serviceID: String,
        @Path("contractId") contractID: String,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    /**
     * The query map and the body are sent together in one PUT; neither depends on the other, and
     * an empty map only removes the query string.
     */
    @Headers("Content-Type: application/json")
    @PUT("payment/validate")
    suspend fun validatePayment(
        @QueryMap query: Map<String, String>,
        @Body jsonObject: JsonObject
    ): Response<RequestApiResult>

    @Headers("Content-Type: application/json")
    @POST("user/contact")
    suspend fun createUserContact(@Body jsonObject: JsonObject): Response<RequestApiResult>

    @GET("service/{serviceId}/cancel/calendar")
    suspend fun getServiceCancelCalendar(@Path("serviceId") serviceID: String): Response<RequestApiResult>

    /**
     * GET, PUT and DELETE on calendar/event/{eventId} are separate methods here, told apart only
     * by their HTTP verb; each binds its argument named type to {eventId}.
     */
    @GET("calendar/event/{eventId}")
    suspend fun getCalendarEvent(@Path("eventId") type: String): Response<RequestApiResult>

}
