/*
 * Declares the backend requests for Retrofit. Each method only builds a Call, which sends a POST
 * when executed or enqueued, and the body is parsed into a list or single-object response wrapper.
 */
package com.galnerio.express.apiservices

import com.garlaria.stix.modelClasses.AuthenticationModel
import com.garlaria.stix.modelClasses.ProductCategoryModel
import com.garlaria.stix.modelClasses.ProductsModel
import com.galnerio.express.apiservices.response.JsonArrayResponse
import com.galnerio.express.apiservices.response.JsonObjectResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    fun loginResponse(
        @Field("login_pin") pin: String
    ): Call<JsonObjectResponse<AuthenticationModel>>

    @POST("categories")
    fun categoryResponse(
    ): Call<JsonArrayResponse<ProductCategoryModel>>

    @FormUrlEncoded
    @POST("subcategory")
    fun subCategoryResponse(
        @Field("catid") catId: Int
    ): Call<JsonArrayResponse<ProductCategoryModel>>


    /**
     * Both filters default to null, and Retrofit leaves a null field out of the form, so callers
     * can send either filter, both or neither.
     */
    @FormUrlEncoded
    @POST("products")
    fun getProducts(
        @Field("catid") catId: Int? = null,
        @Field("subcatid") subCatId: Int? = null
    ): Call<JsonArrayResponse<ProductsModel>>
    /**
     * Uses the same endpoint as getProducts but sends keyword instead of the category fields.
     */
    @FormUrlEncoded
    @POST("products")
    fun searchProducts(
        @Field("keyword") keyword: String? = null
    ): Call<JsonArrayResponse<ProductsModel>>
}
