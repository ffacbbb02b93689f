/*
 * Decodes a payment reply holding a URL, message and transaction id.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    val url: String,
    val message: String,
    val transaction_id: String
)
