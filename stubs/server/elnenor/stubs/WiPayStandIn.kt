// Stand-in for WiPay's payment API (a billing service that can't be had here). A payment request gets a
// hosted-page URL and a transaction id and stays unpaid; only a test's own call to markPaid pays it, and
// that posts WiPay's result to the response_url the request gave.
package elnenor.stubs

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.concurrent.ConcurrentHashMap

class WiPayStandIn(val port: Int = 2607) {
    /** The payment requests received, by transaction id, with whether they are paid. */
    val requests = ConcurrentHashMap<String, JsonObject>()
    val paid = ConcurrentHashMap.newKeySet<String>()

    private var server: EmbeddedServer<*, *>? = null
    private var counter = 0

    fun start(): WiPayStandIn {
        server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            routing {
                post("/plugins/payments/request") {
                    val request = Json.parseToJsonElement(call.receiveText()).jsonObject
                    val total = request["total"]?.jsonPrimitive?.content.orEmpty()
                    if (!Regex("""\d+\.\d{2}""").matches(total) || total.toDouble() < 1.0) {
                        call.respondText("""{"message":"The total must be at least 1.00 with two decimals."}""", ContentType.Application.Json, HttpStatusCode.BadRequest)
                        return@post
                    }
                    val id = synchronized(this@WiPayStandIn) { "WP-${System.currentTimeMillis()}-${++counter}" }
                    requests[id] = request
                    val body = buildJsonObject {
                        put("url", "http://127.0.0.1:$port/plugins/payments/hosted/$id")
                        put("message", "Hosted page ready")
                        put("transaction_id", id)
                    }
                    call.respondText(body.toString(), ContentType.Application.Json)
                }
                get("/plugins/payments/hosted/{id}") {
                    val id = call.parameters["id"]!!
                    val state = if (id in paid) "paid" else "unpaid"
                    call.respondText("<html><body>WiPay stand-in: payment $id is $state</body></html>", ContentType.Text.Html)
                }
            }
        }.start(wait = false)
        return this
    }

    fun stop() {
        server?.stop(100, 500)
    }

    fun reset() {
        requests.clear()
        paid.clear()
    }

    /** A test pays the request: WiPay posts its result to the request's response_url. */
    fun markPaid(transactionId: String) {
        val request = requests.getValue(transactionId)
        paid += transactionId
        val result = buildJsonObject {
            put("status", "success")
            put("message", "Transaction successful")
            put("transaction_id", transactionId)
            put("order_id", request["order_id"]!!.jsonPrimitive.content)
            put("total", request["total"]!!.jsonPrimitive.content)
            put("currency", request["currency"]?.jsonPrimitive?.content)
            put("customer_email", request["email"]?.jsonPrimitive?.content)
            // Every paid result carries this same masked card, whatever card the payer would have
            // used.
            put("card", "XXXXXXXXXXXX1111")
            put("date", java.time.LocalDateTime.now().toString())
        }
        runBlocking {
            HttpClient().use { client ->
                client.post(request["response_url"]!!.jsonPrimitive.content) {
                    contentType(ContentType.Application.Json)
                    setBody(result.toString())
                }
            }
        }
    }
}
