/*
 * Resource locations for bundled GUI textures, built with the mod's resourceLocation extension;
 * Image draws promptIconFallback until a remote icon has been uploaded.
 */
package soul.software.medal.client.gui

import net.minecraft.class_2960
import soul.software.medal.common.Medal.Companion.resourceLocation

object Textures {
    val entryBackground: class_2960 = "textures/gui/entry_background.png".resourceLocation

    val promptIconFallback: class_2960 = "textures/gui/medal_icon.png".resourceLocation

}
