/*
 * Holds an account's API token, email and name fields as immutable, non-null values.
 */
package com.garlaria.stix.modelClasses

data class AuthenticationModel(
    val api_token: String,
    val email: String,
    val first_name: String,
    val last_name: String,
    val username: String,
)
