// Stand-in for the association's own API server (it can't be had here): ticket transfers and WiPay's
// payment results, working on the Supabase stand-in's rows.
package elnenor.stubs

import io.ktor.http.ContentType
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class AssociationApiStandIn(private val supabase: SupabaseStandIn, val port: Int = 2606) {
    private var server: EmbeddedServer<*, *>? = null

    fun start(): AssociationApiStandIn {
        server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            routing {
                post("/api/tickets/transfer") {
                    val body = Json.parseToJsonElement(call.receiveText()).jsonObject
                    call.respondText("""{"response":"${transfer(body)}"}""", ContentType.Application.Json)
                }
                post("/api/payments/response") {
                    val result = Json.parseToJsonElement(call.receiveText()).jsonObject
                    val id = result["transaction_id"]!!.jsonPrimitive.content
                    val changes = JsonObject(result.filterKeys { it in TRANSACTION_COLUMNS })
                    val updated = supabase.updateRows("transactions", { it["transaction_id"]?.jsonPrimitive?.contentOrNull == id }, changes)
                    call.respondText("""{"response":"${if (updated.isEmpty()) "unknown transaction" else "success"}"}""", ContentType.Application.Json)
                }
            }
        }.start(wait = false)
        return this
    }

    fun stop() {
        server?.stop(100, 500)
    }

    // Moves the named e-tickets from the sender's account to the recipient's
    private fun transfer(body: JsonObject): String {
        fun profileId(email: String?) = supabase.rows("profiles")
            .firstOrNull { it["email"]?.jsonPrimitive?.contentOrNull.equals(email, ignoreCase = true) }?.get("id")?.jsonPrimitive?.content
        val sender = profileId(body["sender"]?.jsonObject?.get("email")?.jsonPrimitive?.contentOrNull) ?: return "unknown sender"
        val recipient = profileId(body["recipient"]?.jsonPrimitive?.contentOrNull) ?: return "recipient has no account"
        val ids = body["tickets"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content }
        if (ids.isEmpty()) return "no tickets"
        val tickets = supabase.rows("e_tickets").filter { it["id"]?.jsonPrimitive?.content in ids }
        if (tickets.size != ids.size || tickets.any { it["owner"]?.jsonPrimitive?.contentOrNull != sender }) return "ticket not the sender's"
        supabase.updateRows("e_tickets", { it["id"]?.jsonPrimitive?.content in ids }, JsonObject(mapOf("owner" to JsonPrimitive(recipient))))
        return "success"
    }

    companion object {
        private val TRANSACTION_COLUMNS = setOf("status", "message", "card", "date", "currency", "customer_email", "customer_name")
    }
}
