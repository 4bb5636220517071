/*
 * Holds the envelope fields shared by every backend reply. Gson fills them by reflection, and the
 * private setters leave them read-only to app code.
 */
package com.galnerio.express.apiservices.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse {
    /**
     * Common fields of every API response, filled in by Gson.
     */

    @SerializedName("status")
    @Expose
    var status: String? = null
        private set


    /**
     * Stays 0 when the reply has no total_page.
     */
    @SerializedName("total_page")
    @Expose
    var totalPage = 0
        private set

    @SerializedName("message")
    @Expose
    var message: String? = null
        private set

    @SerializedName("response")
    @Expose
    var response: String? = null
        private set

    @SerializedName("method_name")
    @Expose
    var methodName: String? = null
        private set

    @SerializedName("otp")
    @Expose
    val otp: String? = ""

    /**
     * Read from the top level of the reply, beside status, not from data.
     */
    @SerializedName("token")
    @Expose
    var   token: String? = null
        private set

}
