package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

// A row of the orders_physical table: an order with its delivery tracking
@Serializable
data class PhysicalOrder(
    val id: Long,
    val oid: String,
    val transactionId: String,
    val customerName: String?,
    val customerEmail: String,
    val total: Float,
    val trackingNumber: String,
    val deliveryContactNumber: String?,
    val created_at: String,
    val deliveryType: String,
    val deliveryCost: Float,
    val deliveryAddress: String?,
    val deliveryDistrict: String?,
    val status: String,
    val items: List<CartItem>
)
