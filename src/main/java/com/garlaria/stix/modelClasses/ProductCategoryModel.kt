/*
 * Immutable product category record with ids, parent id, name, timestamps and an untyped count.
 */
package com.garlaria.stix.modelClasses

data class ProductCategoryModel(
    val count: Any,
    val created_at: String,
    val delstatus: Int,
    val id: Int,
    val name: String,
    val parent_id: Int,
    val updated_at: String,
)
