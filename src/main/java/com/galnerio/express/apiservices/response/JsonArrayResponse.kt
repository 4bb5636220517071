package com.galnerio.express.apiservices.response

import com.google.gson.annotations.SerializedName

/**
 * list stays null when the response carries no "data" key.
 */
class JsonArrayResponse<T> :
    BaseResponse() {
    /**
     * Response whose "data" field is a list.
     */
    @SerializedName("data")
    var list: List<T>? = null
}
