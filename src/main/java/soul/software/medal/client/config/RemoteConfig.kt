/*
 * Holds the ad and toast strings, which start from built-in defaults and can be overwritten by a
 * JSON file downloaded over HTTP, plus a prompt icon image downloaded alongside it. load starts
 * both downloads on the caller's executor and returns at once. loadConfig replaces only the keys
 * the JSON contains. loadPromptIcon stores the decoded image and drops the cached texture, so the
 * next read of promptIconTexture uploads the new image. That image field is shared between the
 * download thread and the thread that reads the getter.
 */
package soul.software.medal.client.config

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import net.minecraft.class_1011
import net.minecraft.class_310
import soul.software.medal.client.gui.RemoteTexture
import soul.software.medal.common.Medal

object RemoteConfig {
    /**
     * The three ad strings are JSON text components kept as raw strings; a remote value replaces
     * the whole string, not single parts of it.
     */
    var adEntryTitle: String = "[\"\",{\"text\":\"Medal.tv\",\"bold\":true,\"color\":\"gold\"},{\"text\":\" Record your game for free\"}]"
    var adEntryText: String = "{\"text\":\"Click here to learn how to auto clip your gameplay.\"}"
    var adScreenTitle: String = "{\"text\":\"Automatically capture all of your Cobblemon gameplay events\"}"

    /**
     * Each %s is filled by the toast: the title gets the translated event name, and both text
     * variants get the name of the key bound to medal.open.
     */
    var toastTitle: String = "You just %s! Medal can autoclip and record this event!"
    var toastTextInstalled: String = "Press %s to edit Clip settings"
    var toastTextNotInstalled: String = "Press %s to learn more"

    /**
     * Volatile because loadPromptIcon writes it on an executor thread while the getter reads it on
     * whichever thread asks for the texture.
     */
    @Volatile private var promptIconImage: class_1011? = null
    var promptIconTexture: RemoteTexture? = null
        get() {
            // The texture can only be built once the remote image has been downloaded
            if (field == null && promptIconImage != null) {
                // Takes the texture manager from the running client instance, so the getter needs
                // the client to exist when it is first read after a download.
                val textureManager = class_310.method_1551().field_1764
                field = RemoteTexture.forTexture(textureManager, "medal_prompt_icon")
                field?.upload(promptIconImage!!)
            }
            return field
        }

    /**
     * The two downloads run independently on the same client, and a failure in one is only logged,
     * so the other still completes and existing values stay in use.
     */
    fun load(service: ExecutorService) {
        val client = HttpClient.newHttpClient()
        CompletableFuture.supplyAsync({ loadConfig(client) }, service).exceptionally { throwable ->
            Medal.logger.error("Failed to load remote config", throwable)
        }
        CompletableFuture.supplyAsync({ loadPromptIcon(client) }, service).exceptionally { throwable ->
            Medal.logger.error("Failed to load remote prompt icon", throwable)
        }
    }

    private fun loadConfig(client: HttpClient) {
        Medal.logger.info("Loading remote config...")
        val gson = Gson()

        // The base address comes from the medal.assets system property, with a default host
        // otherwise; any status other than 200 throws before a field is touched, so all strings
        // keep their current values.
        val request = HttpRequest.newBuilder().uri(URI("${System.getProperty("medal.assets", "https://files.modassets.example")}/medal/lang.json")).GET().build()
        val response = client.send(request, HttpResponse.BodyHandlers.ofString())
        if (response.statusCode() != 200) {
            throw IllegalStateException("Failed to load remote config, status code: ${response.statusCode()}, body: ${response.body()}")
        }

        // Fields are assigned one by one, so a value that can't be read as a string throws partway
        // and leaves the earlier keys already replaced; a missing key keeps its current value.
        val json = gson.fromJson(response.body(), JsonObject::class.java)
        if (json.has("adEntryTitle")) {
            adEntryTitle = json.get("adEntryTitle").asString
        }
        if (json.has("adEntryText")) {
            adEntryText = json.get("adEntryText").asString
        }
        if (json.has("adScreenTitle")) {
            adScreenTitle = json.get("adScreenTitle").asString
        }
        if (json.has("toastTitle")) {
            toastTitle = json.get("toastTitle").asString
        }
        if (json.has("toastTextInstalled")) {
            toastTextInstalled = json.get("toastTextInstalled").asString
        }
        if (json.has("toastTextNotInstalled")) {
            toastTextNotInstalled = json.get("toastTextNotInstalled").asString
        }

        Medal.logger.info("Loaded remote config!")
    }

    private fun loadPromptIcon(client: HttpClient) {
        Medal.logger.info("Loading remote prompt icon...")
        val request = HttpRequest.newBuilder().uri(URI("${System.getProperty("medal.assets", "https://files.modassets.example")}/medal/prompt_icon.png")).GET().build()
        val response = client.send(request, HttpResponse.BodyHandlers.ofByteArray())
        if (response.statusCode() != 200) {
            throw IllegalStateException("Failed to load remote prompt icon, status code: ${response.statusCode()}, body: ${response.body()}")
        }

        // Clearing the texture first makes the next getter call build one from the new image.
        promptIconTexture = null
        // Built from the raw response bytes; the getter uploads this image the next time it is
        // read.
        promptIconImage = class_1011.method_49277(response.body())
        Medal.logger.info("Loaded remote prompt icon!")
    }

}
