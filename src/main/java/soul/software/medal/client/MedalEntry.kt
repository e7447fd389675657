/*
 * Draws an ad banner as a list entry: a 302 by 33 frame holding a scaled icon and two lines of
 * remote text, centred across the whole drawing area. Clicking it opens AdScreen with the owning
 * screen as previous, so AdScreen can return there or, through HasEntry, ask that screen to remove
 * the entry. The companion adapts one entry to the server list and world list entry types with
 * anonymous subclasses that forward drawing, clicks and method_37006 to it.
 */
package soul.software.medal.client

import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4267
import net.minecraft.class_4280
import net.minecraft.class_437
import net.minecraft.class_5250
import net.minecraft.class_528

import soul.software.medal.client.config.RemoteConfig
import soul.software.medal.client.gui.Frame
import soul.software.medal.client.gui.Image
import soul.software.medal.client.gui.Lines
import soul.software.medal.client.gui.Textures
import soul.software.medal.common.Medal.Companion.parseJsonComponent

class MedalEntry<T : class_4280.class_4281<T>>(private val screen: class_437?) :
    class_4280.class_4281<T>() {
    private val frame = Frame(Textures.entryBackground, 302, 33)
    /**
     * With the 0.125 scale below, 256 × 0.125 = 32, so the icon spans x 1 to 33 and the text
     * placed at x 40 clears it.
     */
    private val icon = Image(256, 256)
    private val lines = Lines(
        listOf(
            RemoteConfig.adEntryTitle.parseJsonComponent,
            RemoteConfig.adEntryText.parseJsonComponent
        )
    )

    init {
        val scale = 0.125F
        icon.move(1.0F, 0.0F)
        icon.scale(scale, scale)

        frame.add(icon)

        lines.move(40.0F, 6.0F)

        frame.add(lines)
    }

    override fun method_25343(
        graphics: class_332,
        index: Int,
        top: Int,
        left: Int,
        width: Int,
        height: Int,
        mouseX: Int,
        mouseY: Int,
        hovered: Boolean,
        partialTick: Float
    ) {
        // The left and width arguments are ignored; with an 854-wide target and frame.getWidth()
        // of 302, the frame starts at x = 276.
        val centre = (graphics.method_51421() - frame.getWidth()) / 2.0F
        frame.move(centre, top.toFloat())
        frame.draw(graphics)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Without a screen the click opens nothing, but super still decides the returned value.
        screen?.let { class_310.method_1551().method_1507(AdScreen(it)) }
        return super.method_25402(mouseX, mouseY, button)
    }

    /**
     * Returns an empty literal text.
     */
    override fun method_37006(): class_5250 = class_2561.method_43470("")

    /**
     * Implemented by screens that show this entry; AdScreen's hide button calls medal$remove on
     * its previous screen.
     */
    interface HasEntry {
        fun `medal$remove`()
    }

    companion object {
        // Adapts the entry to the server list's entry type
        fun wrapServer(entry: MedalEntry<class_4267.class_504>): class_4267.class_504 =
            object : class_4267.class_504() {
                // Forwards every argument, so the wrapped entry still centres itself and ignores
                // left and width.
                override fun method_25343(
                    graphics: class_332,
                    index: Int,
                    top: Int,
                    left: Int,
                    width: Int,
                    height: Int,
                    mouseX: Int,
                    mouseY: Int,
                    hovered: Boolean,
                    partialTick: Float
                ) = entry.method_25343(graphics, index, top, left, width, height, mouseX, mouseY, hovered, partialTick)

                // The click result comes from the entry, which also opens AdScreen when it has a
                // screen.
                override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean =
                    entry.method_25402(mouseX, mouseY, button)

                override fun method_37006(): class_2561 = entry.method_37006()
            }

        // Adapts the entry to the world list's entry type
        fun wrapLevel(entry: MedalEntry<class_528.class_7414>): class_528.class_7414 =
            object : class_528.class_7414() {
                // Same forwarding as the server wrapper, for world list entries.
                override fun method_25343(
                    graphics: class_332,
                    index: Int,
                    top: Int,
                    left: Int,
                    width: Int,
                    height: Int,
                    mouseX: Int,
                    mouseY: Int,
                    hovered: Boolean,
                    partialTick: Float
                ) = entry.method_25343(graphics, index, top, left, width, height, mouseX, mouseY, hovered, partialTick)

                override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean =
                    entry.method_25402(mouseX, mouseY, button)

                // Returns the entry's empty text.
                override fun method_37006(): class_2561 = entry.method_37006()
            }
    }
}
