/*
 * Read-only shape of a priced stream entry; its creation time and source may be null.
 */
package com.symelio.elnenor.models

interface IStream {

    val id: Int
    val created_at: String?
    val cost: Float
    val name: String
    val type: String
    val datetime:String
    val mlink:String
    val source: String?



}
