/*
 * Builds the payment request for one checkout and hands it to the handshake step. checkOut opens a
 * coroutine scope and invokes CheckOut in it. invoke makes an order id, fills a JSON request with
 * the total, the email and constant billing and account fields, and wraps it in an
 * AtomicReference. It then runs CheckOutHandshake in an async child and awaits it, so checkOut
 * returns only after the handshake has finished.
 */
package com.symelio.elnenor

import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class CheckOut(
    private val total:Float,
    private val email:String,
    private val state: AppState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        println("SALESVM onCheckout fired")

        // The id is built from the current epoch milliseconds; a clock reading of 1234 ms gives
        // "oid-1234-elnenor".
        val orderID = "oid-" + "${Clock.System.now().toEpochMilliseconds()}" + "-elnenor"

        // The handshake reads this reference with get() and stops if it holds null. total is
        // formatted with Locale.US and two decimals, so the separator is always a dot: 12.5f
        // becomes "12.50" and 7f becomes "7.00".
        val orderData = AtomicReference<JsonObject?>(buildJsonObject {
            put("account_number", "1234567890")
            put("currency", "TTD")
            put("environment", "sandbox")
            put("fee_structure", "merchant_absorb")
            put("method", "credit_card")
            put("order_id", orderID)
            put("origin", "TTFA-tix_app")
            put("response_url", getAppContext().getString(R.string.api_url) + "/payments/response") // server endpoint that receives the transaction responses
            // WiPay takes the total with two decimals
            put("total", String.format(java.util.Locale.US, "%.2f", total))
            put("country_code", "TT")
            put("fname", "Joe")
            put("lname", "Public")
            put("phone", "18685550100")
            put("zipcode", "00000")
            put("email",email)
            put("city", "Sampletown")
            put("addr1", "1 Example Street, Sample District")
        })

        // The same orderID and total go to the handshake, so the stored transaction matches the
        // request that was sent.
        scope.async(
            block = CheckOutHandshake(orderData, orderID, total, email, state)
        ).await()
    }
}

suspend fun checkOut(total: Float, email: String, amtxApp: AppState) = coroutineScope {
    CheckOut(total, email, amtxApp).invoke(this)
}
