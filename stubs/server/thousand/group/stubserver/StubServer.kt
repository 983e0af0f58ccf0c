// Stand-in for the shop's backend, which can't be had here: a small HTTP server on this machine
// (OkHttp's MockWebServer with a dispatcher) that serves every call of the app's ServerService
// under the Endpoints paths, the placeholder images its data names, and the courier-tracking
// websocket on the same port. State lives in Shop, the catalogue in SeedData.
//
// Start: the main below (port from the system property or environment variable STUB_PORT, default
// 8080; STUB_ORDER_STEP_SECONDS sets how long each order status lasts, default 300).
// Tests: StubServer().start() on a free port, point ServerConfig.baseUrl at url, read SMS codes
// with lastCode(phone), and shutdown() at the end.
//
// Conventions:
// - The token comes in "Authorization: Bearer <token>"; it is the user's remember_token.
// - A parameter is read alike from the query string, a urlencoded form or a multipart part, so
//   @Query, @Field and @Part all reach it. Paths decide the call; the HTTP method is not checked.
// - Errors: a non-200 status with the body {"message": "…"}.
package thousand.group.stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.CRC32
import java.util.zip.Deflater

class StubServer(orderStepSeconds: Long = setting("STUB_ORDER_STEP_SECONDS")?.toLongOrNull() ?: 300) {

    companion object {
        private fun setting(name: String): String? = System.getProperty(name) ?: System.getenv(name)

        @JvmStatic
        fun main(args: Array<String>) {
            val port = setting("STUB_PORT")?.toIntOrNull() ?: 8080
            val server = StubServer()
            server.start(port)
            Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
            println("[stub-server] Stand-in shop server at ${server.url} (websocket ${server.url.replaceFirst("http", "ws")})")
        }
    }

    private val shop = Shop(orderStepSeconds * 1000)
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val server = MockWebServer()
    private val sockets = ConcurrentHashMap<WebSocket, Session>()
    private val pngs = ConcurrentHashMap<String, ByteArray>()
    private var ticker: ScheduledExecutorService? = null

    /** Base URL, ending in '/'. */
    val url: String get() = "http://127.0.0.1:${server.port}/"

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        ticker = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-server-tracking").apply { isDaemon = true } }
            .apply { scheduleAtFixedRate({ sendPositions() }, 1, 1, TimeUnit.SECONDS) }
    }

    fun shutdown() {
        ticker?.shutdownNow()
        sockets.keys.forEach { it.cancel() }
        server.shutdown()
    }

    /** The last SMS code sent to this phone (sign-up, resend or password reset), for tests. */
    fun lastCode(phone: String): String? = synchronized(shop) { shop.lastCode(phone) }

    /** For tests: moves an order on to its next status at once (see Shop.moveOn). */
    fun moveOn(orderId: Int) = synchronized(shop) { shop.moveOn(orderId) }

    /** For tests: the orders the open tracking sockets are subscribed to. */
    fun trackedOrders(): Set<Int> = sockets.values.flatMap { it.orders }.toSet()

    // ---------------------------------------------------------------- HTTP

    /** One request: its path segments, parameters, uploaded files and token. */
    private class Call(request: RecordedRequest) {
        val segments: List<String> = request.requestUrl?.pathSegments()?.filter { it.isNotEmpty() } ?: emptyList()
        val params = HashMap<String, String>()
        val files = HashMap<String, ByteArray>()
        val token: String? = request.getHeader("Authorization")?.trim()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

        init {
            request.requestUrl?.let { url -> url.queryParameterNames().forEach { name -> url.queryParameter(name)?.let { params[name] = it } } }
            val type = request.getHeader("Content-Type") ?: ""
            val body = request.body.clone().readByteArray()
            when {
                type.startsWith("multipart/", true) -> readMultipart(type, body)
                type.startsWith("application/x-www-form-urlencoded", true) -> String(body, Charsets.UTF_8).split("&")
                    .filter { it.isNotEmpty() }
                    .forEach {
                        val equals = it.indexOf('=')
                        val key = if (equals < 0) it else it.substring(0, equals)
                        val value = if (equals < 0) "" else it.substring(equals + 1)
                        params[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
                    }
            }
        }

        private fun readMultipart(type: String, body: ByteArray) {
            val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            val starts = ArrayList<Int>()
            var i = indexOf(body, delimiter, 0)
            while (i >= 0) {
                starts.add(i)
                i = indexOf(body, delimiter, i + delimiter.size)
            }
            for (n in 0 until starts.size - 1) {
                var from = starts[n] + delimiter.size
                var to = starts[n + 1]
                if (from + 1 < body.size && body[from] == '\r'.code.toByte() && body[from + 1] == '\n'.code.toByte()) from += 2
                if (to - 2 >= from && body[to - 2] == '\r'.code.toByte() && body[to - 1] == '\n'.code.toByte()) to -= 2
                val split = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), from)
                if (split < 0 || split > to) continue
                val headers = String(body, from, split - from, Charsets.UTF_8).split("\r\n")
                val content = body.copyOfRange(split + 4, to)
                val disposition = headers.firstOrNull { it.startsWith("Content-Disposition:", true) } ?: continue
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                if (Regex("\\bfilename=").containsMatchIn(disposition)) files[name] = content
                else params[name] = String(content, Charsets.UTF_8)
            }
        }

        private fun indexOf(data: ByteArray, what: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - what.size) {
                for (j in what.indices) if (data[i + j] != what[j]) continue@outer
                return i
            }
            return -1
        }

        fun param(name: String): String? = params[name]

        fun page(): Int = param("page")?.trim()?.toIntOrNull() ?: 1

        /** The numeric path segment at [index], or a 404. */
        fun id(index: Int): Int = segments.getOrNull(index)?.toIntOrNull() ?: throw ShopError(404, "Not found: /${segments.joinToString("/")}")
    }

    private fun handle(request: RecordedRequest): MockResponse {
        if (request.getHeader("Upgrade").equals("websocket", true)) return MockResponse().withWebSocketUpgrade(Session())
        return try {
            val call = Call(request)
            if (call.segments.firstOrNull() == "images") return image(call.segments.joinToString("/"))
            val host = request.getHeader("Host") ?: "127.0.0.1:${server.port}"
            synchronized(shop) {
                shop.tick()
                route(call, "http://$host/")
            }
        } catch (e: ShopError) {
            json(e.code, mapOf("message" to e.message))
        } catch (e: Exception) {
            e.printStackTrace()
            json(500, mapOf("message" to "Server error: ${e.message}"))
        }
    }

    private val ok = mapOf("message" to "OK")

    /** Path → call. Literal paths are matched before the ones with an {id}. */
    private fun route(call: Call, base: String): MockResponse {
        val segments = call.segments
        val token = call.token
        val path = segments.joinToString("/")
        return when (path) {
            "user/sign-in" -> json(shop.signIn(call.param("phone"), call.param("password"), call.param("device_type"), call.param("device_token")))
            "user/sign-up" -> json(shop.signUp(call.param("phone"), call.param("password"), call.param("device_type"), call.param("device_token")))
            "user/verify" -> json(shop.verify(call.param("phone"), call.param("code")))
            "user/resendCode" -> json(ok.also { shop.resendCode(call.param("phone")) })
            "user/password/reset" -> json(shop.resetPassword(call.param("phone")))
            "user/password/reset/check" -> json(shop.checkResetCode(call.param("phone"), call.param("code")))
            "user/password/change" -> json(shop.changePassword(token, call.param("password")))
            "user/auth" -> json(shop.auth(token, call.param("device_token"), call.param("device_type")))
            "user/edit" -> json(shop.edit(token, call.params, call.files["avatar"]))
            "user/sign-out" -> json(ok.also { shop.signOut(token) })

            "user/main" -> json(shop.mainList(base))
            "products/mostPayed" -> json(shop.mostPayed())
            "user/support" -> json(mapOf("value" to SeedData.SUPPORT_PHONE))
            "user/phones" -> json(linkedMapOf(
                "tech_support_phone" to SeedData.TECH_SUPPORT_PHONE,
                "call_center_phone" to SeedData.CALL_CENTER_PHONE,
                "support_phone" to SeedData.SUPPORT_PHONE
            ))
            "categories" -> json(shop.categories())
            "products/search" -> json(shop.search(
                call.param("text"),
                call.param("category_id")?.trim()?.toIntOrNull(),
                call.param("most_payed")?.trim() == "1",
                call.page()
            ))
            "user/favorites" -> json(shop.favourites(token, call.page()))
            "user/news" -> json(shop.newsList(call.page()))
            "privacy_policy" -> json(mapOf("value" to SeedData.PRIVACY_TEXT))
            "pickupAddress" -> json(mapOf("value" to SeedData.PICKUP_ADDRESS))

            "user/baskets" -> json(shop.basketList(token))
            "user/baskets/count" -> json(shop.basketCount(token))
            "user/baskets/add" -> json(ok.also { shop.basketAdd(token, call.param("product_id"), call.param("count")) })
            "user/baskets/updateCount" -> json(shop.basketUpdate(token, call.param("id"), call.param("count")))
            "user/baskets/delete" -> json(ok.also { shop.basketDelete(token, call.param("id")) })

            "user/addresses" -> json(shop.addresses(token))
            "user/addresses/add" -> json(shop.addAddress(token, call.param("street"), call.param("home"), call.param("apartment"), call.param("lat"), call.param("long")))
            "user/cards" -> json(shop.cards(token))
            "user/cards/add" -> json(shop.cardJson(shop.bindCard(token, call.param("cardCrypto"), call.param("fullname"))))
            "user/card/create" -> {
                val card = shop.bindCard(token, call.param("cardCrypto"), call.param("fullname"))
                json(mapOf("result" to linkedMapOf("ds_3" to true, "html" to shop.threeDsPage(card), "card" to shop.cardJson(card))))
            }

            "user/orders" -> json(shop.orders(token, call.page()))
            "user/orders/create" -> json(shop.createOrder(token, call.params))
            "user/orders/cancel" -> json(ok.also { shop.cancel(token, call.param("order_id")) })
            "user/orders/recreate" -> json(ok.also { shop.recreate(token, call.param("order_id")) })

            else -> when {
                segments.size == 2 && segments[0] == "products" -> json(shop.goodDetail(token, call.id(1)))
                segments.size == 2 && segments[0] == "promo" -> html(shop.promoHtml(call.id(1)))
                segments.size == 3 && path.startsWith("user/news/") -> json(shop.news(call.id(2)))
                segments.size == 4 && path.startsWith("user/favorites/toggle/") -> json(shop.toggleFavourite(token, call.id(3)))
                segments.size == 4 && path.startsWith("user/orders/once/") -> json(ok.also { shop.orderOnce(token, call.id(3)) })
                segments.size == 3 && path.startsWith("user/orders/") -> json(shop.orderDetail(token, call.id(2)))
                segments.size == 3 && path.startsWith("user/addresses/") -> json(ok.also { shop.deleteAddress(token, call.id(2)) })
                segments.size == 3 && path.startsWith("user/cards/") -> json(ok.also { shop.deleteCard(token, call.id(2)) })
                segments.size == 3 && path.startsWith("user/courier/") -> json(shop.courierJson(call.id(2)))
                segments.size == 4 && path.startsWith("user/courier/") && segments[3] == "reviews" -> json(shop.reviews(call.id(2), call.page()))
                segments.size == 4 && path.startsWith("user/courier/") && segments[3] == "review" ->
                    json(shop.addReview(token, call.id(2), call.param("rating"), call.param("text")))
                else -> throw ShopError(404, "Not found: /$path")
            }
        }
    }

    private fun json(body: Any?): MockResponse = json(200, body)

    private fun json(code: Int, body: Any?): MockResponse = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(gson.toJson(body))

    private fun html(text: String): MockResponse = MockResponse()
        .setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(text)

    // ---------------------------------------------------------------- images

    private fun image(path: String): MockResponse {
        val uploaded = synchronized(shop) { shop.uploads[path] }
        val bytes = uploaded ?: if (path.endsWith(".png")) pngs.getOrPut(path) { placeholderPng(path) } else
            return json(404, mapOf("message" to "No such image: /$path"))
        val jpeg = bytes.size > 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
        return MockResponse()
            .setHeader("Content-Type", if (jpeg) "image/jpeg" else "image/png")
            .setBody(Buffer().write(bytes))
    }

    /** A 256×256 PNG of one colour, picked from the path so that each image keeps its colour. */
    private fun placeholderPng(path: String): ByteArray {
        val size = 256
        val hash = path.hashCode()
        val rgb = byteArrayOf((96 + (hash and 0x7f)).toByte(), (96 + (hash shr 8 and 0x7f)).toByte(), (96 + (hash shr 16 and 0x7f)).toByte())
        val raw = ByteArrayOutputStream()
        val row = ByteArray(1 + size * 3)
        for (x in 0 until size) System.arraycopy(rgb, 0, row, 1 + x * 3, 3)
        repeat(size) { raw.write(row) }
        val deflater = Deflater(9).apply { setInput(raw.toByteArray()); finish() }
        val idat = ByteArrayOutputStream()
        val chunk = ByteArray(8192)
        while (!deflater.finished()) idat.write(chunk, 0, deflater.deflate(chunk))
        deflater.end()
        val ihdr = ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        pngChunk(out, "IHDR", ihdr.toByteArray())
        pngChunk(out, "IDAT", idat.toByteArray())
        pngChunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun pngChunk(out: ByteArrayOutputStream, type: String, data: ByteArray) {
        val stream = DataOutputStream(out)
        val typeBytes = type.toByteArray(Charsets.ISO_8859_1)
        stream.writeInt(data.size)
        stream.write(typeBytes)
        stream.write(data)
        stream.writeInt(CRC32().apply { update(typeBytes); update(data) }.value.toInt())
    }

    // ---------------------------------------------------------------- courier tracking

    /**
     * The websocket the order map speaks: {"event":"connection","type":"user","token":…} first,
     * then {"event":"subscribeOrder","orderId":"…"} / {"event":"unsubscribeOrder",…}. For each
     * subscribed order on its way it sends {"data":{"lat":…,"long":…}} every second.
     */
    private inner class Session : WebSocketListener() {
        @Volatile var userId: Int? = null
        val orders: MutableSet<Int> = ConcurrentHashMap.newKeySet()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[webSocket] = this
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = try {
                JsonParser.parseString(text).asJsonObject
            } catch (e: Exception) {
                webSocket.send(gson.toJson(mapOf("event" to "error", "message" to "Not a JSON object")))
                return
            }
            val orderId = msg.get("orderId")?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.toIntOrNull()
            when (msg.get("event")?.takeIf { it.isJsonPrimitive }?.asString) {
                "connection" -> {
                    val token = msg.get("token")?.takeIf { it.isJsonPrimitive }?.asString
                    userId = synchronized(shop) { shop.userIdOf(token) }
                    if (userId == null) {
                        webSocket.send(gson.toJson(mapOf("event" to "error", "message" to "Unauthenticated")))
                        webSocket.close(1008, "Unauthenticated")
                    } else webSocket.send(gson.toJson(mapOf("event" to "connected")))
                }
                "subscribeOrder" -> {
                    val user = userId
                    val own = user != null && orderId != null && synchronized(shop) { shop.ownsOrder(user, orderId) }
                    if (!own) webSocket.send(gson.toJson(mapOf("event" to "error", "message" to "No such order")))
                    else {
                        orders.add(orderId!!)
                        webSocket.send(gson.toJson(mapOf("event" to "subscribed", "orderId" to orderId.toString())))
                        sendPositions(webSocket, this)
                    }
                }
                "unsubscribeOrder" -> {
                    orderId?.let { orders.remove(it) }
                    webSocket.send(gson.toJson(mapOf("event" to "unsubscribed", "orderId" to orderId?.toString())))
                }
                else -> webSocket.send(gson.toJson(mapOf("event" to "error", "message" to "Unknown event")))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    private fun sendPositions() {
        try {
            synchronized(shop) { shop.tick() }
            sockets.forEach { (socket, session) -> sendPositions(socket, session) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendPositions(socket: WebSocket, session: Session) {
        val user = session.userId ?: return
        session.orders.forEach { id ->
            val at = synchronized(shop) { shop.courierPosition(user, id) } ?: return@forEach
            socket.send(gson.toJson(mapOf("data" to linkedMapOf("lat" to at.first, "long" to at.second))))
        }
    }
}
