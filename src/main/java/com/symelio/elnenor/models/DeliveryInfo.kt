/*
 * Mutable delivery choice: type defaults to "pickup", while address, district and phone may be
 * null.
 */
package com.symelio.elnenor.models

data class DeliveryInfo(
    var type: String = "pickup",
    var address: String?,
    var district: District?,
    var phone: String?,
)
