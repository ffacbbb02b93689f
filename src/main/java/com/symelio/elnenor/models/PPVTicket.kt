/*
 * Holds one ticket record; its snake_case property names are used directly as the serialized keys.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class PPVTicket (
    val id: Int,
    val created_at: String,
    val token: String,
    val expired: Boolean,
    val cost: Float,
    val stream_id: Int,
    val owner_id: String
){


}
