/*
 * Records which toasts were shown as a JSON string array in medal_toasts.json in Fabric's config
 * folder. load clears the set first, so a missing file leaves it empty, and save writes the whole
 * set back.
 */
package soul.software.medal.client.data

import com.google.gson.Gson
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader

object ToastData {
    val showedToasts = mutableSetOf<String>()
    private val path get() = FabricLoader.getInstance().configDir.resolve("medal_toasts.json")

    fun load() {
        showedToasts.clear()
        if (Files.exists(path)) showedToasts += Gson().fromJson(Files.readString(path), Array<String>::class.java)
    }

    fun save() {
        Files.writeString(path, Gson().toJson(showedToasts))
    }
}
