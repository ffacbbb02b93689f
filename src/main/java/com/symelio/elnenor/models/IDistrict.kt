/*
 * Describes a named delivery district together with the cost of delivering there.
 */
package com.symelio.elnenor.models

interface IDistrict {

    val name: String
    val delivery_cost: Double

}
