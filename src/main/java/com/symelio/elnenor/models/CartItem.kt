package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

/**
 * One cart line: a match ticket tier, a kit or a PPV stream. msp_id is the match, stream or product
 * id and index the tier (or variant), so with the category they name the line.
 */
@Serializable
data class CartItem(
    val id: Int,
    val category: String,
    val type: String,
    val size: String?,
    val color: String?,
    val flavor: String?,
    val sku: String?,
    val name: String,
    val price: Float,
    var quantity: Int,
    val total: Float,
    val quantity_avail: Long,
    val msp_id: Int,
    val index: Int
)
