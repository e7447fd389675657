/*
 * What a Frame needs from each part it draws: drawing, placement, scale and a movement target.
 */
package soul.software.medal.client.gui

import net.minecraft.class_332

interface Component {
    fun draw(graphics: class_332)
    fun move(x: Float, y: Float)
    fun scale(x: Float, y: Float)
    fun target(x: Float, y: Float, speed: Float)
}
