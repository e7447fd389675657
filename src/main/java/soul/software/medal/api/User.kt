/*
 * Sends JSON POSTs synchronously to Medal's local HTTP API through one shared HttpClient.
 * heartbeat turns a thrown error or any non-2xx status into a failed Result. post gives null on
 * either of those and otherwise parses the reply into a Body.
 */
package soul.software.medal.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

// Medal's local API; every call carries the publicKey that Medal issued, from the medal.publicKey property.
class User(private val base: String = "http://localhost:12665") {
    private val client = HttpClient.newHttpClient()

    fun heartbeat(): Result<Unit> = runCatching {
        val status = call("/api/v1/context/submit", JsonObject()).statusCode()
        // Integer division keeps only the hundreds digit, so 200 through 299 pass. For example,
        // 204 / 100 is 2 but 404 / 100 is 4.
        check(status / 100 == 2) { "Medal answered the heartbeat with $status" }
    }

    fun post(event: JsonObject): Body? = runCatching { call("/api/v1/event/invoke", event) }.getOrNull()
        ?.takeIf { it.statusCode() / 100 == 2 }
        ?.let { Gson().fromJson(it.body(), Body::class.java) }

    private fun call(path: String, body: JsonObject): HttpResponse<String> {
        val request = HttpRequest.newBuilder(URI(base + path)).header("Content-Type", "application/json")
        // Without the property set, the request goes out with no publicKey header.
        System.getProperty("medal.publicKey")?.let { request.header("publicKey", it) }
        return client.send(request.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString())
    }
}
