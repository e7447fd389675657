// Stand-in for Fabric API's client tick event.
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_310

object ClientTickEvents {
    val END_CLIENT_TICK = EventFactory.createArrayBacked(EndTick::class.java) { listeners ->
        EndTick { client -> listeners.forEach { it.onEndTick(client) } }
    }

    fun interface EndTick {
        fun onEndTick(client: class_310)
    }
}
