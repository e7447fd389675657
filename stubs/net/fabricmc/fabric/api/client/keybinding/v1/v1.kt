// Stand-in for Fabric API's key binding registry.
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
    val keys = mutableListOf<class_304>()
    /**
     * Duplicates are kept here; Fabric API throws on a repeated binding or translation key.
     */
    fun registerKeyBinding(key: class_304) = key.also { keys += it }
}
