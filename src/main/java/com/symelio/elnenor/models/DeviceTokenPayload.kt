/*
 * Serializable record linking a user id to a device token, with platform defaulting to "android".
 */
package com.symelio.elnenor.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenPayload(val user_id: String, val token: String, val platform: String = "android")
