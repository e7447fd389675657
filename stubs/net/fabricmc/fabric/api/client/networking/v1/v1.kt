// Stand-in for Fabric API's client networking.
package net.fabricmc.fabric.api.client.networking.v1

import net.minecraft.class_310
import net.minecraft.class_746
import net.minecraft.class_8710

object ClientPlayNetworking {
    val receivers = mutableMapOf<class_8710.class_9154<*>, PlayPayloadHandler<*>>()
    fun <T : class_8710> registerGlobalReceiver(type: class_8710.class_9154<T>, handler: PlayPayloadHandler<T>) =
        receivers.putIfAbsent(type, handler) == null

    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    interface Context {
        fun client(): class_310
        fun player(): class_746
    }
}
