/*
 * Mutable product record whose fields all have defaults, so it can be built empty and filled
 * later.
 */
package com.garlaria.stix.modelClasses

import java.io.Serializable

/**
 * Implementing Serializable lets instances pass through Java object serialization.
 */
data class ProductsModel(
    var category_id: String? = null,
    var created_at: String? = null,
    var delstatus: Int? = 0,
    var disgard: String? = null,
    var expire_in_days: String? = null,
    var expire_in_hours: String? = null,
    var id: Int? = 0,
    var product_name: String? = null,
    var sub_category: Int? = 0,
    var updated_at: String? = null,
) : Serializable
