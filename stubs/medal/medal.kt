// Stand-in for Medal's local API (the desktop program): it records and prints each clip asked for.
package medal

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class MedalApp(port: Int = 12665) {
    data class Clip(val eventId: String, val eventName: String, val duration: Int, val captureDelayMs: Int)

    val clips = CopyOnWriteArrayList<Clip>()

    private fun invoke(event: JsonObject): Pair<Int, String> {
        val options = event.getAsJsonObject("clipOptions") ?: JsonObject()
        val clip = Clip(event["eventId"].asString, event["eventName"].asString, options["duration"]?.asInt ?: 0, options["captureDelayMs"]?.asInt ?: 0)
        println("[medal] $clip")
        clips += clip
        return 200 to "Clip saved"
    }

    init {
        HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            for (path in listOf("/api/v1/context/submit", "/api/v1/event/invoke")) createContext(path) { exchange ->
                val body = JsonParser.parseString(exchange.requestBody.reader().readText().ifEmpty { "{}" }).asJsonObject
                val (status, message) = when {
                    exchange.requestHeaders.getFirst("publicKey").isNullOrEmpty() -> 401 to "Missing publicKey"
                    path.endsWith("submit") -> 200 to "Context submitted"
                    !body.has("eventId") || !body.has("eventName") -> 400 to "eventId and eventName are required"
                    else -> invoke(body)
                }
                val answer = JsonObject().apply {
                    addProperty("success", status == 200)
                    addProperty("message", message)
                }.toString().toByteArray()
                exchange.sendResponseHeaders(status, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            start()
        }
    }
}
