/*
 * Serializable match record linking two teams, a venue and ticket tiers; defaulted fields may be
 * absent when decoding.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class Match(
    val id: Int,
    val created_at: String? = null,
    val team1: Team,
    val team2: Team,
    val description:String,
    val venue:Venue,
    val datetime:String,
    val ticket_tiers:List<Tier> = mutableListOf(),
    val full_description: String? = null,
    val banner_image_url: String? = null
){
    /**
     * Empty sets created_at to an empty string rather than null, and id to zero.
     */
    companion object {
        // Shared placeholder instance used before real data is loaded
        val Empty = Match(0,"",
            Team.empty,
        Team.empty,"", Venue.empty,"", mutableListOf())
    }

}
