/*
 * Bundles a nullable name, image and visibility flag, where visibility defaults to false.
 */
package com.garlaria.stix.modelClasses

data class BaseModel(
    var name: String? = null,
    var image: String? = null,
    var visibility: Boolean? = false,
)
