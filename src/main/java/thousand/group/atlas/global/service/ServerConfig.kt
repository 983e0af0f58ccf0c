package thousand.group.atlas.global.service

/**
 * The server's address: this machine by default, or the system property "server.url".
 * Retrofit, the image URLs and the websocket (same host and port, scheme ws) all read it.
 */
object ServerConfig {
    var baseUrl: String = System.getProperty("server.url") ?: "http://127.0.0.1:8080/"

    val socketUrl: String
        get() = baseUrl.replaceFirst("http", "ws")
}
