/*
 * Wraps the app's remote calls: a Ktor HttpClient talks to the REST base URL from the api_url
 * string resource and to the payment request URL, and the shared SupabaseInstance client reads
 * tables and signs the user out. Each method is a suspend call that returns decoded model objects.
 * fetchMatches, purchaseRequest and sendTickets catch any exception, print it, and return an empty
 * list or null, so callers must handle those results. The other calls let errors reach the caller.
 * apiUrl is read when the service is constructed, so getAppContext must already work at that
 * point.
 */
package com.symelio.elnenor.api

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.symelio.elnenor.models.District
import com.symelio.elnenor.models.ETicket
import com.symelio.elnenor.models.Match
import com.symelio.elnenor.models.PaymentResponse
import com.symelio.elnenor.models.Product
import com.symelio.elnenor.models.Profile
import com.symelio.elnenor.models.Stream
import com.symelio.elnenor.models.TicketTransferResponse
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import com.symelio.elnenor.R
import com.symelio.elnenor.getAppContext

class ApiService {

    /**
     * Unknown JSON keys are skipped when decoding models, lenient parsing accepts loosely
     * formatted JSON, and the request, connect and socket phases are each capped at 15 seconds.
     */
    val client = HttpClient {
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                prettyPrint = true
                isLenient = true
            })
        }

        install(HttpTimeout) {
            requestTimeoutMillis = 15_000
            connectTimeoutMillis = 15_000
            socketTimeoutMillis = 15_000
        }
    }
    private var apiUrl: String = getAppContext().getString(R.string.api_url)

    /**
     * Reads districts from the REST endpoint rather than Supabase, so the server decides which
     * fields arrive. Network or decoding errors are thrown to the caller.
     */
    suspend fun loadDistrictsFromDB() : List<District> {
        val results = client.get("$apiUrl/districts") {
            headers {
                append(HttpHeaders.Accept, "application/json")
            }
        }.body<List<District>>()
        return results
    }

    private val supabase = SupabaseInstance.client
    suspend fun fetchStreams() : List<Stream> {
        // Selects every column of streams, and a decoding failure is thrown rather than caught.
        val list = supabase.from("streams").select().decodeList<Stream>()
        return list
    }

    suspend fun fetchMatches() : List<Match> {
        // datetimes are stored as local wall time and read as UTC by the card, which shows a match
        // until now - 4h passes kick-off + 2h30; the query keeps the same window on the same clock
        val currentTime = (Clock.System.now() - 4.hours - (2.hours + 30.minutes)).toString().removeSuffix("Z")
        try {
            // Embeds teams twice through their named foreign keys so team1 and team2 decode as
            // separate objects, plus the venue.
            val list = supabase.from("matches")
                .select(
                    columns = Columns.list(
                        "id",
                        "description",
                        "datetime",
                        "ticket_tiers",
                        "created_at",
                        "team1:teams!matches_team1_fkey(id,name,flag_url)",
                        "team2:teams!matches_team2_fkey(id,name,flag_url)",
                        "venue:venues(id,name)",
                        "full_description",
                        "banner_image_url"
                    )
                ){
                    filter {
                        // For example, at 20:00 UTC currentTime is 13:30 the same day without the
                        // trailing Z, so matches starting at 13:30 or later are kept, earliest
                        // first.
                        gte("datetime", currentTime)
                    }
                    order(column = "datetime", Order.ASCENDING)
                }.decodeList<Match>()
            return list
        } catch (e: Exception) {
            println("THERE WAS AN ERROR! ")
            println(e.message)
        }
        // This is reached only after an exception, so a failed query looks the same to callers as
        // no upcoming matches.
        return emptyList()

    }

    suspend fun fetchProducts(): List<Product> {
        val list = supabase.from("products").select().decodeList<Product>()
        return list
    }

    suspend fun fetchDistricts(): List<District> {
        // Only name and delivery_cost are requested, so any other District property needs a
        // default value or decoding fails.
        val list = supabase.from("districts").select(columns = Columns.list("name", "delivery_cost")).decodeList<District>()
        return list
    }

    /**
     * Posts the prepared JSON unchanged and decodes the handshake reply. Any failure, including a
     * body that won't decode, yields null.
     */
    suspend fun purchaseRequest(paymentRequest: JsonObject) : PaymentResponse? {
        println("PAYMENT REQUEST: ")
        println(paymentRequest)
        try {
            val httpResponse = client.post(getAppContext().getString(R.string.wipay_request_url)) {
                contentType(ContentType.Application.Json)
                setBody(paymentRequest)
            }
            println("WIPAY PAYMENT RESPONSE (HANDSHAKE) : $httpResponse")
            val response = httpResponse.body<PaymentResponse?>()
            return response
        } catch (e: Exception) {
            println("Error From APISERVICE.PURCHASE REQUEST: ${e.message}")
        }
        return null

    }

    /**
     * Builds a body of the form {tickets:[{id}], sender:{email, full_name}, recipient} and posts
     * it to tickets/transfer. The sender's profile is read once from the flow's current value at
     * call time, and any failure returns null.
     */
    suspend fun sendTickets(
        selectedTicketsForTransfer: SnapshotStateList<ETicket>,
        sender: StateFlow<Profile>,
        recipient: String
    ): TicketTransferResponse? {
        println("SEND TICKETS FUNCTION FIRED FROM APISERVICES")
        val ticketsJson = buildJsonArray {
            selectedTicketsForTransfer.forEach { ticket ->
                addJsonObject {
                    put("id", ticket.id)
                }
            }
        }

        val senderJson = buildJsonObject {
            put("email", sender.value.email)
            put("full_name", sender.value.fullName)
        }

        val requestBody = buildJsonObject {
            put("tickets", ticketsJson)
            put("sender", senderJson)
            put("recipient", recipient)
        }

        try {
            val response = client.post("$apiUrl/tickets/transfer"){
                contentType(ContentType.Application.Json)
                setBody(requestBody)
            }.body<TicketTransferResponse>()
            println("RESPONSE FROM TRANSFER TICKETS FROM APISERVICES: $response")
            return response
        } catch (e: Exception) {
            println("Error @SendTickets POST: ${e.message}")
        }
        return null
    }

    /**
     * Ends the Supabase auth session. Errors from signOut propagate to the caller.
     */
    suspend fun signOutUser(){
        println("User is logging out!")
        supabase.auth.signOut()
    }


}
