/*
 * Serializable record linking an owner to a stream through ids, a token, a cost and an expired
 * flag.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when created_at or stream is absent from the input.
 */
@Serializable
data class PPVStream(
    val id: Int,
    val owner_id: String,
    val stream_id: Int,
    val token: String,
    val cost: Float,
    val expired: Boolean,
    val created_at: String? = null,
    val stream: Stream? = null
)
