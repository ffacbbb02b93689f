/*
 * Serializable cart value holding only an id, which may be null.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class ShoppingCart(
    val id: String?,
)
