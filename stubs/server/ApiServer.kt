// Stand-in for the app's API server (not available here). Answers
// GET /index.php/Home/Index/getApi?appid=...&version=... on this machine with the ad config that the
// JSON file holds for that app id, user_ip set to the caller's address; an unknown app id gets 404.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class ApiServer(configFile: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** host:port to give the app as its api.host setting. */
    val host: String get() = "127.0.0.1:${server.address.port}"

    init {
        server.createContext("/index.php/Home/Index/getApi") { exchange ->
            val appId = (exchange.requestURI.rawQuery ?: "").split("&")
                .map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "appid" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }
            val configs = JsonParser.parseString(configFile.readText()).asJsonObject
            val config = appId?.let { configs.get(it) as? JsonObject }
            val body = if (config == null) {
                """{"error":"unknown appid"}"""
            } else {
                config.addProperty("user_ip", exchange.remoteAddress.address.hostAddress)
                config.toString()
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (config == null) 404 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
