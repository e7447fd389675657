// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139

class PayloadTypeRegistry {
    val codecs = mutableMapOf<class_8710.class_9154<*>, class_9139<in class_2540, *>>()
    /**
     * A repeated id is overwritten; Fabric throws instead.
     */
    fun <T : class_8710> register(id: class_8710.class_9154<T>, codec: class_9139<in class_2540, T>) = codec.also { codecs[id] = it }

    companion object {
        private val playS2C = PayloadTypeRegistry()
        fun playS2C() = playS2C
    }
}
