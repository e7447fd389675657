package soul.software.medal.client.gui

import net.minecraft.class_2960
import soul.software.medal.common.Medal

object Textures {
    val entryBackground: class_2960 = Medal.getResourceLocation("textures/gui/entry_background.png")

    /**
     * This is drawn whenever the remote prompt icon is not available.
     */
    val promptIconFallback: class_2960 = Medal.getResourceLocation("textures/gui/medal_icon.png")

}
