/*
 * Wraps the authentication backend calls and stores what successful responses carry. Each suspend
 * method awaits an AuthenticationApi call through awaitAndCatch. On success, most paths parse the
 * JSON body's "user" and "token" fields, write the email, access token and JWT unique name to
 * SharedPreferencesManager, and save the user through UserManager. They then trigger lookup
 * fetching or Firebase properties and events through TordeLioManagers. Several failure branches
 * log the error body with Timber, and every method returns the response or a derived value.
 */
package com.tordelio.system.managers

import android.os.Bundle
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.api.AuthenticationApi
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.user.OnboardingDto
import com.tordelio.system.db.user.ResetPasswordRequestDto
import com.tordelio.system.db.user.SignUpDto
import com.tordelio.system.db.user.SigninDto
import com.tordelio.system.db.user.UpdatePasswordDto
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.tools.JWTUniqueNameField
import com.tordelio.system.tools.awaitAndCatch
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

class AuthenticationManager(
    private val authenticationApi: AuthenticationApi,
    private val userManager: UserManager,
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Without credentials the argument-less endpoint is called, as in retrieveUser. In both cases
     * the response is returned unchanged after the success side effects run.
     */
    suspend fun authenticate(signinDto: SigninDto? = null) =
        if (signinDto == null) {
            authenticationApi.authenticate().awaitAndCatch()
        } else {
            authenticationApi.authenticate(signinDto).awaitAndCatch()
        }.also {
            if (it.isSuccessful) {
                // The user parsed here feeds setUserProperties, so it must run first.
                val updatedUser = updateLocalUser(it)
                TordeLioManagers.lookupsManager.fetchValues()
                TordeLioManagers.firebaseManager.setUserProperties(updatedUser)
                TordeLioManagers.firebaseManager.logSpecificEvent("LOGIN_SUCCESS")
            }
        }

    /**
     * Repeats the argument-less branch of authenticate without setting Firebase properties or
     * logging LOGIN_SUCCESS.
     */
    suspend fun retrieveUser() =
        authenticationApi.authenticate().awaitAndCatch().also {
            if (it.isSuccessful) {
                updateLocalUser(it)
                TordeLioManagers.lookupsManager.fetchValues()
            }
        }

    /**
     * Expects a body with a string "user" holding UserDto JSON and a string "token". The cast
     * below throws if the token is not a String.
     */
    private fun updateLocalUser(response: Response<String>): UserDto {
        val userDto =
            Gson().fromJson(JSONObject(response.body()).getString("user"), UserDto::class.java)
        sharedPreferencesManager.email = userDto.email
        val jwt = JSONObject(response.body()).get("token") as String
        sharedPreferencesManager.setAccessToken(jwt)
        val uniqueName = jwt.JWTUniqueNameField()
        sharedPreferencesManager.setJWTUniqueName(uniqueName)
        userManager.insertUser(userDto)
        return userDto
    }

    /**
     * The email is stored on any response, successful or not, because also runs unconditionally.
     */
    suspend fun resetPasswordRequest(email: String) =
        authenticationApi.resetPasswordRequest(ResetPasswordRequestDto(email, URL)).awaitAndCatch()
            .also { sharedPreferencesManager.email = email }

    suspend fun updatePassword(token: String, userId: String, updatePasswordDto: UpdatePasswordDto) =
        authenticationApi.updatePassword(token, userId, updatePasswordDto).awaitAndCatch().also {
            if (it.isSuccessful) {
                val updatedUser = updateLocalUser(it)
                TordeLioManagers.firebaseManager.setUserProperties(updatedUser)
                TordeLioManagers.firebaseManager.logSpecificEvent("LOGIN_SUCCESS")
            } else {
                // Reading the error body consumes its stream, so it happens on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    Timber.e(it.errorBody()?.string())
                }
            }
        }

    suspend fun setUserOnboardingInfo(userDto: UserDto): Response<String> {
        // A null selection becomes an empty list, which sends an empty id list.
        val products = userDto.selectedOnboardingProducts?.toList() ?: emptyList()
        val onboardingDto =
            OnboardingDto(
                userDto.sex,
                products.map { it.id },
                userDto.postalCode
            )
        return authenticationApi.setOnboardingInfo(onboardingDto).awaitAndCatch().also {
            if (it.isSuccessful) {
                withContext(Dispatchers.IO) {
                    // When products were selected, userDto.sex must be non-null, or the !! throws.
                    if (products.isNotEmpty()) TordeLioManagers.firebaseManager.logSpecificEventEntity(
                        "ONBOARDING_PROFILE_SUBMIT",
                        AnalyticsData.Profile(userDto.sex!!, products)
                    )
                    if (userDto.postalCode != null) {
                        val bundle = Bundle()
                        bundle.putString("postalCode", userDto.postalCode)
                        TordeLioManagers.firebaseManager.logSpecificEvent(
                            "BONUS_POINT_SUBMIT_POSTAL_CODE",
                            bundle
                        )
                    }
                }
                // Re-authenticates to refresh the stored user and token; its response is discarded
                // and the onboarding response is returned.
                authenticate()
            } else {
                withContext(Dispatchers.IO) {
                    Timber.e(it.errorBody()?.string())
                }
            }
        }
    }

    /**
     * Returns true only for a successful response whose body contains "[]". For example, a body of
     * "[]" gives true, while a null body or a failure gives false.
     */
    suspend fun isEligibleForPostalBonus() = authenticationApi.isEligibleForPostalOffer().awaitAndCatch().let {
        if (it.isSuccessful) {
            it.body()?.contains("[]") ?: false
        } else {
            false
        }
    }

    suspend fun signup(signUpDto: SignUpDto) =
        authenticationApi.signUp(signUpDto).awaitAndCatch().also {
            if (it.isSuccessful) {
                // Unlike updateLocalUser, this stores the token before parsing the user, uses
                // createMyUser, and leaves the stored email unchanged.
                val jwt = JSONObject(it.body()).get("token") as String
                sharedPreferencesManager.setAccessToken(jwt)
                val uniqueName = jwt.JWTUniqueNameField()
                sharedPreferencesManager.setJWTUniqueName(uniqueName)
                val userDto =
                    Gson().fromJson(JSONObject(it.body()).getString("user"), UserDto::class.java)
                userManager.createMyUser(userDto)
                TordeLioManagers.lookupsManager.fetchValues()
            } else {
                withContext(Dispatchers.IO) {
                    Timber.e(it.errorBody()?.string())
                }
            }
        }

    /**
     * Runs on the Default dispatcher, clearing user data before resetting product percentages.
     */
    suspend fun deleteUserSpecificData() = withContext(
        Dispatchers.Default) {
        userManager.cleanForLogout()
        TordeLioManagers.productManager.resetProductPercentages()
    }

    companion object {
        /**
         * Sent as the second field of ResetPasswordRequestDto.
         */
        const val URL = "https://app-backend.example/"
    }

}
