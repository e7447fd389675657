/*
 * Turns Medal's answer into a chat line. A success names the clipped event through its toast
 * translation key, and a failure passes Medal's message on.
 */
package soul.software.medal.api

import net.minecraft.class_2561
import soul.software.medal.common.MedalEvents

data class Body(val success: Boolean, val message: String?) {
    companion object {
        fun componentOf(event: MedalEvents, body: Body): class_2561 =
            if (body.success) class_2561.method_43469("medal.chat.clipped", class_2561.method_43471("medal.toast.event.${event.id}"))
            else class_2561.method_43469("medal.chat.failed", body.message)
    }
}
