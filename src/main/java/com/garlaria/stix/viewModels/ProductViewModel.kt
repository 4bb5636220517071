/*
 * Fetches categories, subcategories, product lists and search results from the app's API service,
 * each into its own LiveData. Every method builds a Retrofit call and enqueues it; the callback
 * writes the body on success or null on failure, and observers react to those values. Calls do not
 * cancel one another, so when the same method runs twice, a successful reply that arrives last
 * overwrites the earlier one.
 */
package com.garlaria.stix.viewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.garlaria.stix.MiseStixApp
import com.garlaria.stix.modelClasses.ProductCategoryModel
import com.garlaria.stix.modelClasses.ProductsModel
import com.galnerio.express.apiservices.response.JsonArrayResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProductViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Four separate holders, so category, subcategory, listing and search results never overwrite
     * each other.
     */
    var categoryResponse: MutableLiveData<JsonArrayResponse<ProductCategoryModel>?> =
        MutableLiveData()
    var subCategoryResponse: MutableLiveData<JsonArrayResponse<ProductCategoryModel>?> =
        MutableLiveData()
    var productsListResponse: MutableLiveData<JsonArrayResponse<ProductsModel>?> =
        MutableLiveData()
    var searchProductsResponse: MutableLiveData<JsonArrayResponse<ProductsModel>?> =
        MutableLiveData()

    /**
     * Retrofit delivers callbacks on the main thread on Android, which is why value is assigned
     * directly instead of postValue.
     */
    fun getCategory() {
        val application = getApplication<Application>() as MiseStixApp
        val call = application.apiService.categoryResponse()
        call.enqueue(object : Callback<JsonArrayResponse<ProductCategoryModel>> {
            override fun onResponse(
                call: Call<JsonArrayResponse<ProductCategoryModel>>,
                response: Response<JsonArrayResponse<ProductCategoryModel>>
            ) {
                // Non-2xx replies are dropped silently, leaving the previous category list visible
                // to observers.
                if (response.isSuccessful) {
                    categoryResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<JsonArrayResponse<ProductCategoryModel>>, t: Throwable) {
                categoryResponse.value = null
            }

        })
    }

    /**
     * Results for any catId land in the same subCategoryResponse, so a slow reply for an earlier
     * category can replace a newer one.
     */
    fun getSubCategory(catId: Int) {
        val application = getApplication<Application>() as MiseStixApp
        val call = application.apiService.subCategoryResponse(catId)
        call.enqueue(object : Callback<JsonArrayResponse<ProductCategoryModel>> {
            override fun onResponse(
                call: Call<JsonArrayResponse<ProductCategoryModel>>,
                response: Response<JsonArrayResponse<ProductCategoryModel>>
            ) {
                if (response.isSuccessful) {
                    subCategoryResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<JsonArrayResponse<ProductCategoryModel>>, t: Throwable) {
                subCategoryResponse.value = null
            }

        })
    }

    /**
     * Both filters default to null and are forwarded unchanged; for example, getProductsList(catId
     * = 3) sends catId 3 with subCatId null.
     */
    fun getProductsList(catId: Int? = null, subCatId: Int? = null) {
        val application = getApplication<Application>() as MiseStixApp
        val call = application.apiService.getProducts(catId, subCatId)
        call.enqueue(object : Callback<JsonArrayResponse<ProductsModel>> {
            override fun onResponse(
                call: Call<JsonArrayResponse<ProductsModel>>,
                response: Response<JsonArrayResponse<ProductsModel>>
            ) {
                if (response.isSuccessful) {
                    productsListResponse.value = response.body()
                }
            }

            // A failure sets null, unlike an unsuccessful reply, which keeps the old list.
            override fun onFailure(call: Call<JsonArrayResponse<ProductsModel>>, t: Throwable) {
                productsListResponse.value = null
            }

        })
    }

    /**
     * keyword is forwarded as given, including null, and results go to searchProductsResponse
     * rather than productsListResponse, so a search does not replace the browsed list.
     */
    fun searchProducts(keyword: String? = null) {
        val application = getApplication<Application>() as MiseStixApp
        val call = application.apiService.searchProducts(keyword)
        call.enqueue(object : Callback<JsonArrayResponse<ProductsModel>> {
            override fun onResponse(
                call: Call<JsonArrayResponse<ProductsModel>>,
                response: Response<JsonArrayResponse<ProductsModel>>
            ) {
                if (response.isSuccessful) {
                    searchProductsResponse.value = response.body()
                }
            }

            override fun onFailure(call: Call<JsonArrayResponse<ProductsModel>>, t: Throwable) {
                searchProductsResponse.value = null
            }

        })
    }
}
