package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

// A row of the products table: one kit in one size
@Serializable
data class Product(
    override val id: Long,
    override val name: String,
    override val flavor: String,
    override val sku: String,
    override val description: String,
    override val color: String,
    override val size: String,
    override val price: Double,
    override val quantity_avail: Long,
    override val status: String,
    override val frontImage: String,
    override val backImage: String,
    override val created_at: String
) : IProduct
