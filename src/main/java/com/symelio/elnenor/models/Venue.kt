/*
 * A serializable venue with id and name; empty has id 0 and a blank name.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class Venue(
    val id: Int,
    val name: String
) {
    companion object {
        val empty = Venue(0, "")
    }
}
