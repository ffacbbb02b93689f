/*
 * A serializable transaction record with all fields nullable, defaults for most of them, and one
 * shared instance with every field null.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

/**
 * Only transaction_id, oid and total lack defaults, so every construction must pass them, even as
 * null.
 */
@Serializable
data class Transaction(
    val id: Int? = null,
    val transaction_id: String?,
    val oid: String?,
    val created_at: String? = null,
    val total: Float?,
    val date: String? = null,
    val message: String? = "Processing Transaction",
    val status: String? = "processing",
    val card: String? = null,
    val currency: String? = null,
    val customer_email: String? = null,
    val customer_name: String? = null,
    val fcm_token: String? = null
) {
    /**
     * Because the fields are read-only vals, Empty cannot be changed; copy() on it builds new
     * records.
     */
    companion object {
        // Empty instance with every field null, including message and status
        val Empty = Transaction(
            id = null,
            transaction_id = null,
            oid = null,
            created_at = null,
            total = null,
            date = null,
            message = null,
            status = null,
            card = null,
            currency = null,
            customer_email = null,
            customer_name = null,
            fcm_token = null
        )
    }
}
