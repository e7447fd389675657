/*
 * A Component that draws its texts one per line in colour 0xFFFFFF, after translating to its
 * position and scaling.
 */
package soul.software.medal.client.gui

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import org.joml.Vector2f

class Lines(private val texts: List<class_2561>) : Component {
    private val position = Vector2f()
    private val scale = Vector2f(1f, 1f)

    override fun draw(graphics: class_332) {
        val font = class_310.method_1551().field_1772
        val pose = graphics.method_51448()
        pose.method_22903()
        pose.method_46416(position.x, position.y, 0f)
        pose.method_22905(scale.x, scale.y, 1f)
        // Each line starts font.field_2000 below the previous one before scaling, so index 2 sits
        // at 2 * field_2000.
        texts.forEachIndexed { index, text -> graphics.method_51439(font, text, 0, index * font.field_2000, 0xFFFFFF, false) }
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
