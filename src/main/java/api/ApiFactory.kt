/*
 * Builds Retrofit clients for BackendApi, choosing the base URL on each call: the override from
 * QualityOfLife when needChangeRetrofitUrl says so, otherwise the string resource. Both services
 * decode with a fresh Gson converter and use an OkHttp client with a 10 s connect timeout and 30 s
 * read and write timeouts. refreshService and apiService differ only in the AuthInterceptor token
 * type, and apiService can skip the interceptor altogether. Nothing is cached, so each call builds
 * a new Retrofit instance and client.
 */
package api

import android.content.Context
import app.util.StringManagerProvider
import retrofit2.Retrofit
import com.google.gson.Gson
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.QualityOfLife
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {
    /**
     * The client is built with TokenType.REFRESH_TOKEN and no captcha or tracking id, so its
     * Authorization header carries the stored auth token's refreshToken.
     */
    fun refreshService(
        apiVersion: Int,
        context: Context,
    ): BackendApi {
        val builder = Retrofit.Builder()
        // The URL is resolved per call, so a changed override applies to the next service built.
        // Retrofit rejects a base URL whose path does not end in a slash, so both sources must
        // supply one.
        builder.baseUrl(
            when {
                QualityOfLife.needChangeRetrofitUrl(context) -> QualityOfLife.getRetrofitUrl(context)
                else -> StringManagerProvider.getInstance().getString(R.string.ip_connection_retrofit)
            },
        )
        val gson: Gson = Gson()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.client(createClient(context, apiVersion, tokenType = TokenType.REFRESH_TOKEN))
        return builder.build().create(BackendApi::class.java)
    }

    /**
     * The interceptor is added through interceptors(), as an application interceptor, which lets
     * it call chain.proceed more than once when a request is resent.
     */
    fun createClient(
        context: Context,
        apiVersion: Int,
        captchaToken: String? = null,
        trackingId: String? = null,
        tokenType: TokenType,
    ): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS)
        okHttpClientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS)
        val authIntercept = AuthInterceptor(context, apiVersion, captchaToken, trackingId, tokenType)
        okHttpClientBuilder.interceptors().add(authIntercept)
        return okHttpClientBuilder.build()
    }

    /**
     * apiVersion defaults to 1 and reaches the backend as the webel-api-version header. Any value
     * other than -100 gets the API_TOKEN interceptor.
     */
    fun apiService(
        context: Context,
        apiVersion: Int = 1,
        captchaToken: String? = null,
    ): BackendApi {
        val builder = Retrofit.Builder()
        builder.baseUrl(
            when {
                QualityOfLife.needChangeRetrofitUrl(context) -> QualityOfLife.getRetrofitUrl(context)
                else -> StringManagerProvider.getInstance().getString(R.string.ip_connection_retrofit)
            },
        )
        val gson: Gson = Gson()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        builder.client(
            when (apiVersion) {
                // Plain client without the auth interceptor
                -100 -> {
                    // With no AuthInterceptor, this client sends requests unchanged: no token
                    // check or renewal, and no added headers.
                    val okHttpClientBuilder = OkHttpClient.Builder()
                    okHttpClientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    okHttpClientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS)
                    okHttpClientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS)
                    okHttpClientBuilder.build()
                }

                else -> {
                    createClient(
                        context,
                        apiVersion,
                        captchaToken = captchaToken,
                        tokenType = TokenType.API_TOKEN,
                    )
                }
            })
        return builder.build().create(BackendApi::class.java)
    }
}
