/*
 * Draws the prompt icon at a stored position and scale, using the downloaded texture once
 * RemoteConfig can supply one and the bundled fallback until then; target does nothing, so the
 * icon never animates.
 */
package soul.software.medal.client.gui

import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.class_332
import org.joml.Vector2f
import soul.software.medal.client.config.RemoteConfig

class Image(private val width: Int, private val height: Int) : Component {
    private val position = Vector2f()
    private val scale = Vector2f(1f, 1f)

    override fun draw(graphics: class_332) {
        val pose = graphics.method_51448()

        // Push and pop bracket the translate and scale, so they don't shift anything drawn after
        // the icon.
        pose.method_22903()

        pose.method_46416(position.x, position.y, 0f)
        pose.method_22905(scale.x, scale.y, 1f)

        RenderSystem.enableBlend()
        // Reading the getter each frame means the first draw after a download builds and uploads
        // the texture.
        if (RemoteConfig.promptIconTexture == null) {
            graphics.method_25302(Textures.promptIconFallback, 0, 0, 0, 0, width, height)
        } else {
            graphics.method_25302(RemoteConfig.promptIconTexture!!.textureLocation, 0, 0, 0, 0, width, height)
        }
        RenderSystem.disableBlend()

        pose.method_22909()
    }

    override fun move(x: Float, y: Float) {
        position.set(x, y)
    }

    override fun scale(x: Float, y: Float) {
        scale.set(x, y)
    }

    override fun target(x: Float, y: Float, speed: Float) {}
}
