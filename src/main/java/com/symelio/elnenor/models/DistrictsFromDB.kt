/*
 * Serializable wrapper that carries a list of districts under the "districtsList" key.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class DistrictsFromDB(val districtsList: List<District>)
