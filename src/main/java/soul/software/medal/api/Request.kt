/*
 * Describes one clip request: an event, extra seconds and a capture delay. eventOf builds the JSON
 * body for Medal's event invoke call. The codec's encoder writes the event id, then duration, then
 * captureDelayMs, and its decoder reads them back in that same order.
 */
package soul.software.medal.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import net.minecraft.class_2540
import net.minecraft.class_9139
import soul.software.medal.client.config.MedalConfig
import soul.software.medal.common.MedalEvents

data class Request(val event: MedalEvents, val duration: Int, val captureDelayMs: Int) {
    /**
     * The clip's duration adds the request's seconds to the player's configured seconds. For
     * example, 20 requested plus the default 30 gives 50.
     */
    fun eventOf(configuration: MedalConfig.Configuration): JsonObject = Gson().toJsonTree(
        mapOf(
            "eventId" to event.id,
            "eventName" to event.eventName,
            "triggerActions" to listOf("SaveClip"),
            "clipOptions" to mapOf("duration" to duration + configuration.duration, "captureDelayMs" to captureDelayMs)
        )
    ).asJsonObject

    companion object {
        fun requestOf(event: MedalEvents, duration: Int = 0, captureDelayMs: Int = 0) = Request(event, duration, captureDelayMs)

        val codec: class_9139<class_2540, Request> = class_9139.method_56437(
            { buf, request -> buf.method_10814(request.event.id).method_10804(request.duration).method_10804(request.captureDelayMs) },
            { buf ->
                val id = buf.method_19772()
                // An id that matches no event makes first throw NoSuchElementException.
                Request(MedalEvents.entries.first { it.id == id }, buf.method_10816(), buf.method_10816())
            }
        )
    }
}
