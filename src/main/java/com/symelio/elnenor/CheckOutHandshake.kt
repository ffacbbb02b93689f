/*
 * Runs the payment handshake. It sends the prepared request through ApiService.purchaseRequest.
 * When the reply carries a payment URL, it inserts a Transaction row into the transactions table.
 * It then fills the app's current order from the cart, the user and the delivery state, and points
 * the UI at the hosted payment page. Everything runs inside with(state), so fToken, _order,
 * shoppingCart, currentUser, deliveryInfo and the setters belong to AppState. The row is inserted
 * before the order is touched, and the payment URL is published only after the order and the
 * processing flag are set.
 */
package com.symelio.elnenor

import com.symelio.elnenor.api.ApiService
import com.symelio.elnenor.models.Transaction

import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.serialization.json.JsonObject

internal class CheckOutHandshake(
    private val paymentRequest: AtomicReference<JsonObject?>,
    private val oid: String,
    private val total: Float,
    private val email: String,
    private val state: AppState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(state) {
            println("FIRST STEP: Sending Handshake for payment link:")
            val service = ApiService()
            // An empty reference ends the handshake before anything is sent.
            val paymentResponse = service.purchaseRequest(paymentRequest.get() ?: return)
            val transaction: Transaction
            // A null reply, or one without a url, skips every later step, with no message logged.
            if(paymentResponse?.url != null) {
                println("Payment url received.")
                transaction = Transaction(
                    oid = oid,
                    transaction_id = paymentResponse.transaction_id,
                    total = total,
                    fcm_token = fToken.value,
                    customer_email = email
                )

                // The async is awaited at once, so the insert and the order update finish before
                // invoke returns. The try block logs failures of the insert, decoding or order
                // update and returns normally, so the caller never sees them.
                scope.async {
                    try {
                        println("SECOND STEP: creating the transaction with data returned")

                        val result =
                            supabase.from("transactions").insert(
                                listOf(transaction)
                            ) {
                                //In case you want to see the generated data after the insert is successful
                                select()
                            }
                        // select() above makes the insert return the stored rows, and these are
                        // decoded back into Transaction objects here.
                        val transactions = result.decodeList<Transaction>()

                        val created = transactions.firstOrNull()
                        println("RESULT FORM SUPABASE AFTER CREATING THE TRANSACTION: ")
                        println(created?.transaction_id)

                        // Success means at least one row came back. An empty list leaves the
                        // order, the processing flag and the payment URL as they were.
                        if (created != null)
                            {
                                println("the transaction was created without error")
                                println("THIRD STEP: populating the user's order object with transaction data ")
                                // The ids are copied from the local transaction, not from the
                                // returned row. If no user is signed in, the user_id line throws a
                                // NullPointerException, the catch below logs it, and nothing after
                                // it runs. contact falls back from the delivery phone to the
                                // profile phone to "".
                                _order.value = _order.value.copy(
                                    transactionId = transaction.transaction_id!!,
                                    oid = transaction.oid!!,
                                    products = shoppingCart.value,
                                    user_id = supabase.auth.currentUserOrNull()?.id!!,
                                    user_phone = currentUser.value.phone ?: "",
                                    user_gender = currentUser.value.sex ?: "",
                                    user_first_name = currentUser.value.fullName ?: "",
                                    user_email = supabase.auth.currentUserOrNull()?.email ?: "",
                                    delivery_status = "processing",
                                    deliveryType = deliveryInfo.value.type,
                                    stat = fToken.value,
                                    deliveryAddress = deliveryInfo.value.address ?: "",
                                    deliveryDistrict = deliveryInfo.value.district?.name?: "",
                                    contact = deliveryInfo.value.phone
                                        ?: currentUser.value.phone ?: "",
                                    deliveryCost = orderDeliveryCost(),
                                    gross = total,
                                    )
                            // The processing flag is set before the URL, and the listener starts
                            // last, so the wait for completion begins only once the page can be
                            // shown.
                            setIsProcessingPayment(true)
                            println("FOURTH STEP: Sending user to hosted page to pay")
                            setPaymentUrl(paymentResponse.url)
                            listenForPaymentComplete()
                        }
                    } catch (e: Exception) {
                        println("There was an error creating the transaction: $e")
                    }
                }.await()
            }
        }
    }
}
