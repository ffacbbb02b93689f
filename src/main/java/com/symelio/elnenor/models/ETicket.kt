package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

// A row of the e_tickets table
@Serializable
data class ETicket(
    val id: Int,
    override val hash: String,
    override val team1: String,
    override val team2: String,
    override val match_id: String,
    override val owner: String,
    override val created_at: String,
    override val scanned_by: String,
    override val scanned_at: String,
    override val status: String,
    override val ticketprice: String,
    override val team1flag: String,
    override val team2flag: String,
    override val tiername: String,
    override val datetime: String,
    override val venue: String,
    override val description: String
) : ITicket
