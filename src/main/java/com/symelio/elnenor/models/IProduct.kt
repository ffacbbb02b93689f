/*
 * Read-only shape of a catalogue product with pricing, stock count, status and front and back
 * image references.
 */
package com.symelio.elnenor.models

interface IProduct {
    val id: Long
    val name: String
    val flavor: String
    val sku: String
    val description: String
    val color: String
    val size: String
    val price: Double
    val quantity_avail: Long
    val status: String
    val frontImage: String
    val backImage: String
    val created_at: String

}
