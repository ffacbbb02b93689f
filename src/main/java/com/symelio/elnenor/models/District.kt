/*
 * Serializable district name and delivery cost, implementing the name and delivery_cost properties
 * of IDistrict.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class District(
    override val name: String,
    override val delivery_cost: Double
) : IDistrict
