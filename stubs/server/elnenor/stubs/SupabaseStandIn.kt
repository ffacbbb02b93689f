// Stand-in for the Supabase project (a server that can't be had here): the parts of GoTrue Auth,
// PostgREST and Realtime that supabase-kt 3.6.0 uses in this app, on this machine. Rows live in memory,
// loaded from stubs/seed.json; the links it "mails" are kept in `outbox` and printed.
package elnenor.stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.header
import io.ktor.server.request.receiveText
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondRedirect
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.consumeEach
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SupabaseStandIn(val port: Int = 54321, private val seedFile: File = File("stubs/seed.json"), private val storageDir: File = File("stubs/storage")) {
    val baseUrl = "http://127.0.0.1:$port"

    private class User(val id: String, var email: String, var password: String, var confirmed: Boolean)
    private class Subscription(val session: DefaultWebSocketServerSession, val topic: String, val changes: List<JsonObject>)

    private val json = Json { ignoreUnknownKeys = true }
    private val tables = ConcurrentHashMap<String, MutableList<JsonObject>>()
    private val users = CopyOnWriteArrayList<User>()
    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val verifyTokens = ConcurrentHashMap<String, Pair<String, String>>()
    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private var nextChangeId = 1

    /** Storage objects served (paths), newest last. */
    val served = CopyOnWriteArrayList<String>()

    /** Links the stand-in has "mailed", newest last. */
    val outbox = CopyOnWriteArrayList<String>()

    private var server: EmbeddedServer<*, *>? = null

    fun start(): SupabaseStandIn {
        reset()
        server = embeddedServer(CIO, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                post("/auth/v1/signup") { signUp(call) }
                post("/auth/v1/token") { token(call) }
                get("/auth/v1/verify") { verify(call) }
                get("/auth/v1/user") { call.user()?.let { call.respondJson(userJson(it)) } }
                put("/auth/v1/user") { updateUser(call) }
                post("/auth/v1/recover") { recover(call) }
                post("/auth/v1/logout") {
                    // Only the access token is dropped here, and the user's refresh tokens stay
                    // usable. GoTrue's logout revokes the session's refresh tokens instead, and
                    // leaves an issued JWT valid until it expires.
                    call.bearer()?.let { accessTokens.remove(it) }
                    call.respond(HttpStatusCode.NoContent)
                }
                get("/rest/v1/{table}") { select(call) }
                post("/rest/v1/{table}") { insert(call) }
                webSocket("/realtime/v1/websocket") { realtime(this) }
                get("/storage/v1/object/public/{path...}") {
                    val path = call.parameters.getAll("path")!!.joinToString("/")
                    served += path
                    val file = File(storageDir, path)
                    // Every object found is sent as image/png whatever its file type, where
                    // Supabase Storage answers with the content type stored for the object.
                    if (file.isFile) call.respondBytes(file.readBytes(), ContentType.Image.PNG)
                    else call.restError(HttpStatusCode.NotFound, "404", "Object not found")
                }
            }
        }.start(wait = false)
        return this
    }

    fun stop() {
        server?.stop(100, 500)
    }

    /** Back to the seed: rows, accounts and mailed links. */
    @Synchronized
    fun reset() {
        tables.clear()
        users.clear()
        accessTokens.clear()
        refreshTokens.clear()
        outbox.clear()
        served.clear()
        val seed = json.parseToJsonElement(seedFile.readText()).jsonObject
        seed["accounts"]?.jsonArray?.forEach { account ->
            val a = account.jsonObject
            users += User(a.string("id")!!, a.string("email")!!, a.string("password")!!, true)
        }
        seed["tables"]!!.jsonObject.forEach { (table, rows) ->
            tables[table] = rows.jsonArray.map { resolveTimes(it.jsonObject) }.toMutableList()
        }
    }

    // "@now+72h" in the seed is a local time (UTC-4, as the app reads datetimes) that many hours from now
    private fun resolveTimes(row: JsonObject) = JsonObject(row.mapValues { (_, value) ->
        val text = (value as? JsonPrimitive)?.takeIf { it.isString }?.content
        if (text != null && text.startsWith("@now")) JsonPrimitive(localTime(text.removePrefix("@now").removeSuffix("h").toLong())) else value
    })

    fun localTime(hoursFromNow: Long): String = LocalDateTime.now(ZoneOffset.ofHours(-4)).plusHours(hoursFromNow)
        .truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    // ---------------------------------------------------------------- data, for the other stand-ins and tests

    fun rows(table: String): List<JsonObject> = tables[table]?.toList() ?: emptyList()

    fun insertRow(table: String, row: JsonObject): JsonObject = synchronized(this) {
        val list = tables.getOrPut(table) { mutableListOf() }
        val stored = if (row["id"] == null && table in AUTO_ID) {
            val next = (list.mapNotNull { it["id"]?.jsonPrimitive?.longOrNull }.maxOrNull() ?: 0) + 1
            JsonObject(mapOf("id" to JsonPrimitive(next)) + row + timestamps(table))
        } else JsonObject(row + timestamps(table).filterKeys { it !in row })
        list += stored
        stored
    }.also { broadcast(table, "INSERT", it, null) }

    fun updateRows(table: String, where: (JsonObject) -> Boolean, changes: JsonObject): List<JsonObject> {
        val changed = mutableListOf<Pair<JsonObject, JsonObject>>()
        synchronized(this) {
            val list = tables[table] ?: return emptyList()
            list.replaceAll { row ->
                if (where(row)) JsonObject(row + changes).also { changed += row to it } else row
            }
        }
        changed.forEach { (old, new) -> broadcast(table, "UPDATE", new, old) }
        return changed.map { it.second }
    }

    fun deleteRows(table: String, where: (JsonObject) -> Boolean): List<JsonObject> {
        val removed = synchronized(this) {
            val list = tables[table] ?: return emptyList()
            list.filter(where).also { list.removeAll(it) }
        }
        removed.forEach { broadcast(table, "DELETE", null, it) }
        return removed
    }

    private fun timestamps(table: String): Map<String, JsonElement> =
        if (table in AUTO_ID) mapOf("created_at" to JsonPrimitive(java.time.Instant.now().toString())) else emptyMap()

    // ---------------------------------------------------------------- Auth

    private suspend fun signUp(call: ApplicationCall) {
        val body = json.parseToJsonElement(call.receiveText()).jsonObject
        val email = body.string("email").orEmpty().trim().lowercase()
        val password = body.string("password").orEmpty()
        when {
            email.isEmpty() || password.isEmpty() -> return call.authError(HttpStatusCode.BadRequest, "validation_failed", "Signup requires a valid email and password")
            password.length < 6 -> return call.authError(HttpStatusCode.UnprocessableEntity, "weak_password", "Password should be at least 6 characters.")
            users.any { it.email == email } -> return call.authError(HttpStatusCode.UnprocessableEntity, "user_already_exists", "User already registered")
        }
        val user = User(UUID.randomUUID().toString(), email, password, false)
        users += user
        mail(user, "signup", call.request.queryParameters["redirect_to"])
        call.respondJson(userJson(user))
    }

    private suspend fun token(call: ApplicationCall) {
        val body = json.parseToJsonElement(call.receiveText()).jsonObject
        when (call.request.queryParameters["grant_type"]) {
            "password" -> {
                val email = body.string("email").orEmpty().trim().lowercase()
                val password = body.string("password").orEmpty()
                if (email.isEmpty() || password.isEmpty())
                    return call.authError(HttpStatusCode.BadRequest, "validation_failed", "missing email or phone")
                val user = users.firstOrNull { it.email == email && it.password == password }
                    ?: return call.authError(HttpStatusCode.BadRequest, "invalid_credentials", "Invalid login credentials")
                if (!user.confirmed) return call.authError(HttpStatusCode.BadRequest, "email_not_confirmed", "Email not confirmed")
                call.respondJson(session(user, null))
            }
            "refresh_token" -> {
                val user = refreshTokens.remove(body.string("refresh_token"))?.let { id -> users.first { it.id == id } }
                    ?: return call.authError(HttpStatusCode.BadRequest, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
                call.respondJson(session(user, null))
            }
            else -> call.authError(HttpStatusCode.BadRequest, "validation_failed", "unsupported grant_type")
        }
    }

    private suspend fun verify(call: ApplicationCall) {
        val (userId, type) = verifyTokens.remove(call.request.queryParameters["token"])
            ?: return call.authError(HttpStatusCode.Forbidden, "otp_expired", "Email link is invalid or has expired")
        val user = users.first { it.id == userId }
        user.confirmed = true
        val redirect = call.request.queryParameters["redirect_to"] ?: baseUrl
        val s = session(user, type)
        val fragment = listOf("access_token", "expires_at", "expires_in", "refresh_token", "token_type", "type")
            .joinToString("&") { "$it=${s[it]!!.jsonPrimitive.content}" }
        call.respondRedirect("$redirect#$fragment")
    }

    private suspend fun updateUser(call: ApplicationCall) {
        val user = call.user() ?: return
        val body = json.parseToJsonElement(call.receiveText()).jsonObject
        body.string("password")?.let {
            if (it.length < 6) return call.authError(HttpStatusCode.UnprocessableEntity, "weak_password", "Password should be at least 6 characters.")
            user.password = it
        }
        // The new email takes effect at once, unlike GoTrue, which by default mails a confirmation
        // link and changes the address only when that link is followed.
        body.string("email")?.let { user.email = it.lowercase() }
        call.respondJson(userJson(user))
    }

    private suspend fun recover(call: ApplicationCall) {
        val body = json.parseToJsonElement(call.receiveText()).jsonObject
        val email = body.string("email").orEmpty().trim().lowercase()
        if (email.isEmpty()) return call.authError(HttpStatusCode.BadRequest, "validation_failed", "Password recovery requires an email")
        users.firstOrNull { it.email == email }?.let { mail(it, "recovery", call.request.queryParameters["redirect_to"]) }
        call.respondJson(JsonObject(emptyMap()))
    }

    private fun mail(user: User, type: String, redirect: String?) {
        val token = UUID.randomUUID().toString()
        verifyTokens[token] = user.id to type
        val link = "$baseUrl/auth/v1/verify?token=$token&type=$type" +
            (redirect?.let { "&redirect_to=" + URLEncoder.encode(it, "UTF-8") } ?: "")
        outbox += link
        println("[supabase stand-in] mail to ${user.email}: $link")
    }

    private fun session(user: User, type: String?): JsonObject {
        val expiresAt = System.currentTimeMillis() / 1000 + 3600
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = """{"sub":"${user.id}","email":"${user.email}","role":"authenticated","aud":"authenticated","exp":$expiresAt}"""
        // The third part is an encoded random UUID and not an HS256 signature over the header and
        // claims as GoTrue issues, so any client that checks the signature would reject this
        // token.
        val access = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(claims.toByteArray()) + "." + encoder.encodeToString(UUID.randomUUID().toString().toByteArray())
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user.id
        refreshTokens[refresh] = user.id
        return buildJsonObject {
            put("access_token", access)
            put("token_type", "bearer")
            put("expires_in", 3600)
            put("expires_at", expiresAt)
            put("refresh_token", refresh)
            if (type != null) put("type", type)
            put("user", userJson(user))
        }
    }

    private fun userJson(user: User) = buildJsonObject {
        put("id", user.id)
        put("aud", "authenticated")
        put("role", "authenticated")
        put("email", user.email)
        // Both times are fixed strings here, where GoTrue reports when the account was actually
        // created and confirmed.
        if (user.confirmed) put("email_confirmed_at", "2026-01-01T00:00:00Z")
        put("created_at", "2026-01-01T00:00:00Z")
    }

    private fun ApplicationCall.bearer() = request.header(HttpHeaders.Authorization)?.removePrefix("Bearer ")

    private suspend fun ApplicationCall.user(): User? {
        val user = accessTokens[bearer()]?.let { id -> users.firstOrNull { it.id == id } }
        if (user == null) authError(HttpStatusCode.Forbidden, "session_not_found", "Session from session_id claim in JWT does not exist")
        return user
    }

    private suspend fun ApplicationCall.authError(status: HttpStatusCode, code: String, message: String) =
        respondJson(buildJsonObject { put("code", status.value); put("error_code", code); put("msg", message) }, status)

    // ---------------------------------------------------------------- PostgREST

    private suspend fun select(call: ApplicationCall) {
        val table = call.parameters["table"]!!
        if (!tables.containsKey(table)) return call.restError(HttpStatusCode.NotFound, "42P01", "relation \"public.$table\" does not exist")
        var rows = rows(table).filter { matches(it, call) }
        call.request.queryParameters["order"]?.let { order ->
            val (column, direction) = order.split(".").let { it[0] to it.getOrElse(1) { "asc" } }
            rows = rows.sortedWith { a, b -> compare(a[column], b[column]) }.let { if (direction == "desc") it.reversed() else it }
        }
        val fields = parseSelect(call.request.queryParameters["select"] ?: "*")
        call.respondJson(JsonArray(rows.map { shape(table, it, fields) }))
    }

    private suspend fun insert(call: ApplicationCall) {
        val table = call.parameters["table"]!!
        val body = json.parseToJsonElement(call.receiveText())
        val rows = if (body is JsonArray) body.map { it.jsonObject } else listOf(body.jsonObject)
        val prefer = call.request.header("Prefer").orEmpty()
        val known = tables[table]?.flatMap { it.keys }?.toSet().orEmpty()
        rows.flatMap { it.keys }.firstOrNull { known.isNotEmpty() && it !in known && it != "id" && it != "created_at" }?.let {
            return call.restError(HttpStatusCode.BadRequest, "PGRST204", "Could not find the '$it' column of '$table' in the schema cache")
        }
        val stored = rows.map { row ->
            if (prefer.contains("resolution=merge-duplicates")) {
                val keys = call.request.queryParameters["on_conflict"]?.split(",") ?: listOf("id")
                val same = { other: JsonObject -> keys.all { other[it] == row[it] } }
                updateRows(table, same, row).firstOrNull() ?: insertRow(table, row)
            } else insertRow(table, row)
        }
        if (prefer.contains("return=representation")) call.respondJson(JsonArray(stored), HttpStatusCode.Created)
        else call.respond(HttpStatusCode.Created)
    }

    private fun matches(row: JsonObject, call: ApplicationCall): Boolean =
        call.request.queryParameters.entries().filter { it.key !in RESERVED }.all { (column, filters) ->
            filters.all { filter ->
                val op = filter.substringBefore(".")
                val value = filter.substringAfter(".")
                val actual = row[column]
                // Only eq, gte and in are understood. Any other operator, such as neq, lt or like,
                // makes every row fail to match here, where PostgREST would apply it.
                when (op) {
                    "eq" -> compare(actual, JsonPrimitive(unquote(value))) == 0
                    "gte" -> compare(actual, JsonPrimitive(unquote(value))) >= 0
                    "in" -> value.removePrefix("(").removeSuffix(")").split(",").map { unquote(it) }
                        .any { compare(actual, JsonPrimitive(it)) == 0 }
                    else -> false
                }
            }
        }

    private fun unquote(value: String) = URLDecoder.decode(value, "UTF-8").removeSurrounding("\"")

    private fun compare(a: JsonElement?, b: JsonElement?): Int {
        val x = (a as? JsonPrimitive)?.takeIf { it !is JsonNull }
        val y = (b as? JsonPrimitive)?.takeIf { it !is JsonNull }
        if (x == null || y == null) return if (x == y) 0 else if (x == null) -1 else 1
        val dx = x.doubleOrNull
        val dy = y.doubleOrNull
        if (dx != null && dy != null && !(x.isString && y.isString)) return dx.compareTo(dy)
        return x.content.compareTo(y.content)
    }

    /** One select entry: a column, `*`, or an embed `alias:target!hint(fields)`. */
    private class Field(val name: String, val alias: String?, val hint: String?, val children: List<Field>?)

    private fun parseSelect(select: String): List<Field> {
        val result = mutableListOf<Field>()
        var depth = 0
        var start = 0
        val text = select.filterNot { it.isWhitespace() }
        for ((i, c) in text.withIndex()) {
            when (c) {
                '(' -> depth++
                ')' -> depth--
                ',' -> if (depth == 0) { result += parseField(text.substring(start, i)); start = i + 1 }
            }
        }
        if (start < text.length) result += parseField(text.substring(start))
        return result
    }

    private fun parseField(text: String): Field {
        val head = text.substringBefore("(")
        val children = if ("(" in text) parseSelect(text.substringAfter("(").removeSuffix(")")) else null
        val alias = if (":" in head) head.substringBefore(":") else null
        val target = head.substringAfter(":")
        return Field(target.substringBefore("!"), alias, if ("!" in target) target.substringAfter("!") else null, children)
    }

    private fun shape(table: String, row: JsonObject, fields: List<Field>): JsonObject = buildJsonObject {
        for (field in fields) {
            when {
                field.children == null && field.name == "*" -> row.forEach { (k, v) -> put(k, v) }
                field.children == null -> row[field.name]?.let { put(field.alias ?: field.name, it) }
                else -> {
                    // many-to-one embed: `target!table_column_fkey`, `target` (its column named after it), or `fk_column`
                    val (target, column) = if (tables.containsKey(field.name)) {
                        val fromHint = field.hint?.removePrefix("${table}_")?.removeSuffix("_fkey")
                        val singular = field.name.removeSuffix("s")
                        field.name to listOfNotNull(fromHint, field.alias, singular, "${singular}_id").first { it in row }
                    } else field.name.removeSuffix("_id") + "s" to field.name
                    val key = row[column]
                    val embedded = rows(target).firstOrNull { compare(it["id"], key) == 0 }
                    put(field.alias ?: field.name, embedded?.let { shape(target, it, field.children) } ?: JsonNull)
                }
            }
        }
    }

    private suspend fun ApplicationCall.restError(status: HttpStatusCode, code: String, message: String) =
        respondJson(buildJsonObject { put("code", code); put("message", message); put("details", JsonNull); put("hint", JsonNull) }, status)

    // ---------------------------------------------------------------- Realtime (Phoenix channels)

    private suspend fun realtime(session: DefaultWebSocketServerSession) {
        try {
            session.incoming.consumeEach { frame ->
                if (frame !is Frame.Text) return@consumeEach
                val message = json.parseToJsonElement(frame.readText()).jsonObject
                val topic = message.string("topic")!!
                val ref = message["ref"] ?: JsonNull
                when (message.string("event")) {
                    "heartbeat", "phx_leave", "access_token" -> {
                        if (message.string("event") == "phx_leave") subscriptions.removeIf { it.session == session && it.topic == topic }
                        session.reply(topic, ref, JsonObject(emptyMap()))
                    }
                    "phx_join" -> {
                        val requested = message["payload"]?.jsonObject?.get("config")?.jsonObject?.get("postgres_changes")?.jsonArray.orEmpty()
                        val changes = requested.map { JsonObject(it.jsonObject + ("id" to JsonPrimitive(synchronized(this) { nextChangeId++ }))) }
                        subscriptions.removeIf { it.session == session && it.topic == topic }
                        subscriptions += Subscription(session, topic, changes)
                        session.reply(topic, ref, buildJsonObject { put("postgres_changes", JsonArray(changes)) })
                    }
                }
            }
        } finally {
            subscriptions.removeIf { it.session == session }
        }
    }

    private suspend fun DefaultWebSocketServerSession.reply(topic: String, ref: JsonElement, response: JsonObject) {
        val message = buildJsonObject {
            put("topic", topic)
            put("event", "phx_reply")
            put("payload", buildJsonObject { put("status", "ok"); put("response", response) })
            put("ref", ref)
        }
        outgoing.send(Frame.Text(message.toString()))
    }

    private fun broadcast(table: String, type: String, record: JsonObject?, old: JsonObject?) {
        for (subscription in subscriptions) {
            // A subscription's filter entry (for example a column equality) is not checked, so
            // every change to a matching table and event is sent. Supabase Realtime delivers only
            // the rows that pass that filter.
            val ids = subscription.changes.filter {
                it.string("schema") == "public" && (it.string("table") == null || it.string("table") == table) &&
                    (it.string("event") == "*" || it.string("event") == type)
            }.map { it["id"]!! }
            if (ids.isEmpty()) continue
            val row = record ?: old!!
            val message = buildJsonObject {
                put("topic", subscription.topic)
                put("event", "postgres_changes")
                put("payload", buildJsonObject {
                    put("ids", JsonArray(ids))
                    put("data", buildJsonObject {
                        put("type", type)
                        put("schema", "public")
                        put("table", table)
                        put("commit_timestamp", java.time.Instant.now().toString())
                        // Every column is reported with type text, where Realtime sends each
                        // column's real Postgres type.
                        put("columns", buildJsonArray { row.keys.forEach { add(buildJsonObject { put("name", it); put("type", "text") }) } })
                        put("record", record ?: JsonObject(emptyMap()))
                        put("old_record", old ?: JsonObject(emptyMap()))
                    })
                })
                put("ref", JsonNull)
            }
            subscription.session.outgoing.trySend(Frame.Text(message.toString()))
        }
    }

    private suspend fun ApplicationCall.respondJson(body: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) {
        response.header("Content-Range", "*/*")
        respondText(body.toString(), ContentType.Application.Json, status)
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

    companion object {
        /**
         * Because limit and offset are listed here they are never treated as filters, but select
         * applies neither of them, so every matching row is returned. PostgREST pages the result
         * by these two values.
         */
        private val RESERVED = setOf("select", "order", "limit", "offset", "on_conflict", "columns")
        private val AUTO_ID = setOf("teams", "venues", "matches", "products", "streams", "e_tickets", "ppv_auth_tokens", "transactions", "orders_physical")
    }
}
