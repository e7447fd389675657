/*
 * Wraps a single Request as a network payload, which MedalClient registers a receiver for through
 * the shared type keyed by the "event" resource location. The codec reads and writes the payload
 * purely through Request.codec, rebuilding it with the constructor.
 */
package soul.software.medal.api

import net.minecraft.class_2540
import net.minecraft.class_8710
import net.minecraft.class_9139
import soul.software.medal.common.Medal.Companion.resourceLocation

@JvmRecord
data class RequestPayload(
    val request: Request
) : class_8710 {
    override fun method_56479(): class_8710.class_9154<RequestPayload> = type

    companion object {
        val type: class_8710.class_9154<RequestPayload> =
            class_8710.class_9154<RequestPayload>("event".resourceLocation)
        val codec: class_9139<class_2540, RequestPayload> =
            class_9139.method_56434(Request.codec, RequestPayload::request, ::RequestPayload)
    }
}
