/*
 * Holds a token's owner, stream, cost and expiry flag, decoded with kotlinx.serialization.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "streams" fills stream, and missing created_at or streams decode as null.
 */
@Serializable
data class PPVTokenWithStream(
    val id: Int,
    val owner_id: String,
    val stream_id: Int,
    val token: String,
    val cost: Float,
    val expired: Boolean,
    val created_at: String? = null,
    @SerialName("streams")
    val stream: Stream? = null
)
