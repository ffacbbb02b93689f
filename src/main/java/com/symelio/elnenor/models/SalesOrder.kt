package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

// The order being built in the cart; a row of the orders table once it is paid.
@Serializable
data class SalesOrder(
    val transactionId: String = "",
    val oid: String = "",
    val items: List<CartItem> = emptyList(),
    val products: List<CartItem> = emptyList(),
    val subtotal: Float = 0f,
    val deliveryCost: Float = 0f,
    val total: Float = 0f,
    val gross: Float = 0f,
    val user_id: String = "",
    val user_phone: String = "",
    val user_gender: String = "",
    val user_first_name: String = "",
    val user_email: String = "",
    val delivery_status: String = "",
    val deliveryType: String = "",
    val stat: String = "",
    val deliveryAddress: String = "",
    val deliveryDistrict: String = "",
    val contact: String = ""
) {
    companion object {
        /**
         * Every field has a default, so this equals SalesOrder(); copy then fills fields in, as
         * the checkout handshake does.
         */
        val empty = SalesOrder()
    }
}
