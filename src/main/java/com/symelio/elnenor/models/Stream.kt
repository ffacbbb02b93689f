/*
 * Serializable stream record whose constructor properties override the IStream members.
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

/**
 * Since created_at defaults to null, decoding succeeds when that field is absent.
 */
@Serializable
data class Stream(
    override val id: Int,
    override val type: String,
    override val mlink: String,
    override val cost: Float,
    override val datetime: String,
    override val name: String,
    override val source: String?,
    override val created_at: String ?= null
): IStream {

}
