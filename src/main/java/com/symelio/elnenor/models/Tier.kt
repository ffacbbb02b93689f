/*
 * Serializable ticket tier record; omitted numeric fields decode as 0L, and only total is
 * read-only.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class Tier(
    var tiername: String?,
    val total: Long? = 0L,
    var ticketprice: Long? = 0L,
    var sold: Long? = 0L
)
