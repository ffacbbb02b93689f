/*
 * A serializable team with id, name and optional flag URL; empty is the team with id 0 and a blank
 * name.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class Team(
    val id: Int,
    val name: String,
    val flag_url: String?
) {
    companion object {
        val empty = Team(0, "", null)
    }
}
