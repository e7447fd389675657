// Stand-in for Blaze3D's RenderSystem.
package com.mojang.blaze3d.systems

object RenderSystem {
    /**
     * Empty, unlike Blaze3D's, which enables blending.
     */
    fun enableBlend() {}
    fun disableBlend() {}
}
