package com.galnerio.express.apiservices.response

import com.google.gson.annotations.SerializedName

/**
 * Backticks are needed because object is a Kotlin keyword.
 */
class JsonObjectResponse<T> :
    BaseResponse() {
    /**
     * Response whose "data" field is a single object.
     */
    @SerializedName("data")
    var `object`: T? = null
}
