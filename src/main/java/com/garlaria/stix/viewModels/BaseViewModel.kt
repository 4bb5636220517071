/*
 * Holds one observable slot for a wrapped base response; it starts empty and no method in this
 * class fills it.
 */
package com.garlaria.stix.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.galnerio.express.apiservices.response.BaseResponse
import com.galnerio.express.apiservices.response.JsonObjectResponse

class BaseViewModel(application: Application) :
    AndroidViewModel(application) {

    var baseResponse: MutableLiveData<JsonObjectResponse<BaseResponse>?> =
        MutableLiveData()
}
