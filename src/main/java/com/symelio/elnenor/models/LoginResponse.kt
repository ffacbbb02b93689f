/*
 * Mutable result of a login attempt, a value plus an optional reason.
 */
package com.symelio.elnenor.models

data class LoginResponse(
    var value: String,
    var reason: String?
)
