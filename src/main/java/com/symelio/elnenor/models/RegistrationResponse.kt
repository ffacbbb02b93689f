/*
 * Holds a registration reply: a response value and an optional message.
 */
package com.symelio.elnenor.models

data class RegistrationResponse(
    val response: String,
    val message: String?
)
