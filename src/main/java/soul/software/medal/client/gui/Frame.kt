/*
 * Draws a background texture at the frame's position, then its components on top. Everything
 * happens inside one pushed pose, so component coordinates are relative to the frame's corner.
 */
package soul.software.medal.client.gui

import net.minecraft.class_2960
import net.minecraft.class_332
import org.joml.Vector2f

class Frame(private val texture: class_2960, private val width: Int, private val height: Int) {
    private val position = Vector2f()
    private val components = mutableListOf<Component>()

    fun add(component: Component) {
        components += component
    }

    fun move(x: Float, y: Float) {
        position.set(x, y)
    }

    fun getWidth() = width

    fun draw(graphics: class_332) {
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(position.x, position.y, 0f)
        graphics.method_25302(texture, 0, 0, 0, 0, width, height)
        components.forEach { it.draw(graphics) }
        // Popping the pose here keeps the translation from reaching anything drawn later.
        pose.method_22909()
    }
}
