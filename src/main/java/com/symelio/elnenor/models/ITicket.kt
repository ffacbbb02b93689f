/*
 * Read-only shape of a match ticket: owner, scan record, status, tier, teams, venue and time, all
 * held as strings, price included.
 */
package com.symelio.elnenor.models

interface ITicket {
    val hash: String
    val team1: String
    val team2: String
    val match_id: String
    val owner: String
    val created_at: String
    val scanned_by: String
    val scanned_at: String
    val status: String
    val ticketprice: String
    val team1flag: String
    val team2flag: String
    val tiername: String
    val datetime: String
    val venue: String

    val description: String
}
