/*
 * Describes the login, sign-up, onboarding and password-reset HTTP calls for Retrofit, and every
 * method yields a Deferred Response whose body is read as a String. Several paths are used by more
 * than one method and are told apart only by HTTP verb, so changing one constant moves every call
 * that uses it.
 */
package com.tordelio.system.api

import com.tordelio.system.db.user.OnboardingDto
import com.tordelio.system.db.user.ResetPasswordRequestDto
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.db.user.SigninDto
import com.tordelio.system.db.user.UpdatePasswordDto
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AuthenticationApi {

    companion object {
        private const val HEADER_CONTENT_TYPE = "Content-Type: application/json"
        private const val AUTHENTICATE_PATH = "/api/login"
        private const val USERS_PATH = "/api/users"
        private const val SET_ONBOARDING_PATH = "/api/user/for/onboarding"
        private const val PASSWORD_PATH = "/api/resetPassword"
        private const val BEARER_AUTHENTICATE_PATH = "/api/users/authenticateWithBearer"
    }

    /**
     * Unlike the other authenticate overload, this one sends no body and targets the bearer path.
     * The two overloads differ only in their parameters and endpoint.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @POST(BEARER_AUTHENTICATE_PATH)
    fun authenticate(): Deferred<Response<String>>

    /**
     * Uses the same path as setOnboardingInfo, but as a GET without a body.
     */
    @GET(SET_ONBOARDING_PATH)
    @Headers(HEADER_CONTENT_TYPE)
    fun isEligibleForPostalOffer(): Deferred<Response<String>>

    @Headers(HEADER_CONTENT_TYPE)
    @POST(AUTHENTICATE_PATH)
    fun authenticate(@Body signInDto: SigninDto): Deferred<Response<String>>

    @Headers(HEADER_CONTENT_TYPE)
    @POST(USERS_PATH)
    fun signUp(@Body signUpDto: SignUpDto): Deferred<Response<String>>

    @Headers(HEADER_CONTENT_TYPE)
    @POST(SET_ONBOARDING_PATH)
    fun setOnboardingInfo(@Body onboardingDto: OnboardingDto): Deferred<Response<String>>

    @Headers(HEADER_CONTENT_TYPE)
    @POST(PASSWORD_PATH)
    fun resetPasswordRequest(@Body resetPasswordRequestDto: ResetPasswordRequestDto): Deferred<Response<String>>

    /**
     * Shares PASSWORD_PATH with resetPasswordRequest but uses PUT. Retrofit URL-encodes token and
     * userId into the query string, giving a request such as
     * /api/resetPassword?token=abc&userId=7.
     */
    @Headers(HEADER_CONTENT_TYPE)
    @PUT(PASSWORD_PATH)
    fun updatePassword(
        @Query("token") token: String,
        @Query("userId") userId: String,
        @Body passwordNew: UpdatePasswordDto
    ): Deferred<Response<String>>
}
