// Stand-in for AutoConfig's serializers: <config dir>/<name>.json, written with defaults when missing.
package me.shedaniel.autoconfig.serializer

import com.google.gson.Gson
import java.nio.file.Files
import me.shedaniel.autoconfig.ConfigData
import me.shedaniel.autoconfig.annotation.Config
import net.fabricmc.loader.api.FabricLoader

/**
 * AutoConfig's ConfigSerializer also declares serialize and createDefault; this stub has only
 * deserialize.
 */
interface ConfigSerializer<T : ConfigData> {
    fun deserialize(): T

    fun interface Factory<T : ConfigData> {
        fun create(definition: Config, configClass: Class<T>): ConfigSerializer<T>
    }
}

class GsonConfigSerializer<T : ConfigData>(definition: Config, private val configClass: Class<T>) : ConfigSerializer<T> {
    private val path = FabricLoader.getInstance().configDir.resolve("${definition.name}.json")

    override fun deserialize(): T = if (Files.exists(path)) Gson().fromJson(Files.readString(path), configClass)
    else configClass.getConstructor().newInstance().also { Files.writeString(path, Gson().toJson(it)) }
}
