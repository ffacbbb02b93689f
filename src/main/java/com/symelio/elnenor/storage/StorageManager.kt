/*
 * Stores login details, the user id, a shopping cart and a district list in a key-value Settings
 * store, with the cart and districts kept as JSON text. Keys come only from the companion
 * constants, so each value must be saved and loaded through these paired methods to stay readable.
 * clearLogin removes the four login-related keys and leaves the cart and districts in place.
 */
package com.symelio.elnenor.storage

import com.russhwolf.settings.Settings
import com.russhwolf.settings.set
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.ShoppingCart
import kotlinx.serialization.json.Json

class StorageManager(private val settings: Settings ) {
    companion object Keys{
        const val EMAIL = "email"
        const val PASSWORD = "password"
        const val REMEMBER_ME = "remember_me"
        const val USERID = "user_id"
        const val SAVED_CART = "cart"
        const val DISTRICTS = "districts"
    }

    fun saveLogin(email: String, password: String) {
        settings.putBoolean(REMEMBER_ME, true) // Save the flag
        settings.putString(EMAIL, email)
        settings.putString(PASSWORD, password)
    }
    // A null id removes the stored value
    fun saveUUID(userID: String?) {
        settings[USERID] = userID
    }
    fun saveDistricts(districts:String){
        settings.putString(DISTRICTS,districts)
    }
    fun loadDistricts():List<District>{
        // With nothing stored, the empty JSON array makes this return an empty list instead of
        // failing.
        val loadDistricts = settings.getStringOrNull(DISTRICTS)?:"[]"
        return Json.decodeFromString(loadDistricts)
    }

    fun clearLogin() {
        listOf(REMEMBER_ME, EMAIL, PASSWORD, USERID).forEach { settings.remove(it) }
    }

    fun isRemembered(): Boolean {
        return settings.getBoolean(REMEMBER_ME, false)
    }

    fun getEmail(): String? = settings.getStringOrNull(EMAIL)
    fun getPassword(): String? = settings.getStringOrNull(PASSWORD)
    fun getUserID(): String? = settings.getStringOrNull(USERID)

    fun saveCart(cart:ShoppingCart){
        val jsonData = Json.encodeToString(cart)
        settings.putString(SAVED_CART,jsonData)
    }
    fun loadCart():ShoppingCart?{
        // Returns null only when no cart was saved; stored text that is not valid cart JSON makes
        // decodeFromString throw.
        val jsonCartData = settings.getStringOrNull(SAVED_CART) ?: return null
        return Json.decodeFromString(jsonCartData)
    }


}
