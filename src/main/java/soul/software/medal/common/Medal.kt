/*
 * Registers the server-to-client play payload for RequestPayload when the mod loads and offers
 * shared helpers in the companion: a logger, a class_2960 built from MOD_ID and a string, JSON
 * text parsing, and checks for whether given mod ids are loaded.
 */
package soul.software.medal.common

import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.mojang.serialization.Dynamic
import com.mojang.serialization.JsonOps
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_8824
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import soul.software.medal.api.RequestPayload

class Medal : ModInitializer {
    override fun onInitialize() {
        // Registration runs once in onInitialize, before any RequestPayload can be encoded with
        // this codec.
        PayloadTypeRegistry.playS2C().register(RequestPayload.type, RequestPayload.codec)
    }

    companion object {
        const val MOD_ID = "medal"

        val logger: Logger = LoggerFactory.getLogger("Medal")

        /**
         * For example, "request".resourceLocation passes MOD_ID "medal" and path "request" to
         * class_2960.method_60655.
         */
        val String.resourceLocation: class_2960
            get() = class_2960.method_60655(MOD_ID, this)

        // Decodes a JSON text component string through the vanilla text codec
        val String.parseJsonComponent: class_2561
            get() = class_8824.field_46597.parse(
                Dynamic(
                    JsonOps.INSTANCE,
                    JsonParser.parseString(this)
                )
            )
                .getOrThrow { JsonParseException(it) }

        /**
         * These checks are getters, not cached fields, so each read asks the loader again by mod
         * id.
         */
        val cobblemon: Boolean
            get() = fabric.isModLoaded("cobblemon")

        val bisectHosting: Boolean
            get() = fabric.isModLoaded("bhmenu")

        val fancyMenu: Boolean
            get() = fabric.isModLoaded("fancymenu")

        private val fabric: FabricLoader
            get() = FabricLoader.getInstance()
    }
}
