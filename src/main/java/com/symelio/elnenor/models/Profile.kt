package com.symelio.elnenor.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// A row of the profiles table; its id is the auth user's id.
@Serializable
data class Profile(
    @SerialName("id")
    val uuid: String,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val fullName: String?,
    val phone: String?,
    val age: Int?,
    val sex: String?,
    val address: String?,
    val district: String?,
    val deliveryContactNumber: String?
) {
    /**
     * Both uuid and email are empty here; the app bar checks uuid and the bottom bar checks email
     * to tell that nobody is signed in.
     */
    companion object {
        // Nobody signed in
        val empty = Profile("", "", null, null, null, null, null, null, null, null, null)
    }
}
