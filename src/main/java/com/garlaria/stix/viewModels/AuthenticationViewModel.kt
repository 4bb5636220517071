/*
 * Sends a PIN to the API service held by the app instance and publishes the decoded login result
 * through LiveData for observers to react to.
 */
package com.garlaria.stix.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.garlaria.stix.MiseStixApp
import com.garlaria.stix.modelClasses.AuthenticationModel
import com.galnerio.express.apiservices.response.JsonObjectResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticationViewModel(application: Application) :
    AndroidViewModel(application) {

    var loginResponse: MutableLiveData<JsonObjectResponse<AuthenticationModel>?> =
        MutableLiveData()

    fun login(pin: String) {
        val application = getApplication<Application>() as MiseStixApp
        val call = application.apiService.loginResponse(pin)
        call.enqueue(object : Callback<JsonObjectResponse<AuthenticationModel>> {
            override fun onResponse(
                call: Call<JsonObjectResponse<AuthenticationModel>>,
                response: Response<JsonObjectResponse<AuthenticationModel>>
            ) {
                // A non-2xx reply leaves loginResponse untouched, so observers get no new value; a
                // 2xx reply with no body posts null.
                if (response.isSuccessful) {
                    loginResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<JsonObjectResponse<AuthenticationModel>>, t: Throwable) {
                // Network or conversion failures post null, which observers cannot tell apart from
                // a successful reply with an empty body.
                loginResponse.value = null
            }

        })
    }
}
