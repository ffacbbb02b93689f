package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

// Response for Ticket Transfer
@Serializable
data class TicketTransferResponse(
    val response: String
)
