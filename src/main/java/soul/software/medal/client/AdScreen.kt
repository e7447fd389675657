/*
 * Shows a full screen for the Medal ad: a title from RemoteConfig, a two by two grid of buttons
 * near the bottom edge, and the shared Ad drawn over everything each frame. The screen keeps the
 * one it was opened from, so the back button can return there and the hide button can ask it to
 * drop its list entry. Because the Ad lives in the companion, its loaded state and video outlive
 * any single AdScreen.
 */
package soul.software.medal.client

import java.net.URI

import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_437

import soul.software.medal.client.config.RemoteConfig
import soul.software.medal.common.Medal.Companion.parseJsonComponent

/**
 * previous may be null; the back button then passes null to method_1507, and the hide button skips
 * entry removal.
 */
class AdScreen(private val previous: class_437?) : class_437(title) {
    /**
     * Parsed once at construction, so RemoteConfig values that arrive later only show on the next
     * AdScreen.
     */
    var adScreenTitle: class_2561 = RemoteConfig.adScreenTitle.parseJsonComponent

    override fun method_25426() {
        val width = 165
        val padding = 87

        // x centres a 165-wide button, and padding then moves the two columns apart: with
        // field_22789 = 400, x = 118, so the columns start at 31 and 205, leaving a 9-pixel gap.
        val x = this.field_22789 / 2 - width / 2
        // The second row sits offset 27 below this one, so two 20-tall rows leave a 7-pixel gap
        // and end 11 pixels above field_22790.
        val y = this.field_22790 - 58
        val height = 20
        val offset = 27

        method_37063(
            class_4185.method_46430(class_2561.method_43471("medal.menu.download")) {
                class_156.method_668().method_673(URI("https://pages.medal.tv/cobblemon"))
            }.method_46434(x - padding, y, width, height).method_46431()
        )
        method_37063(
            class_4185.method_46430(class_2561.method_43471("option.medal.settings")) {
                MedalClient.openConfig()
            }.method_46434(x + padding, y, width, height).method_46431()
        )
        method_37063(
            class_4185.method_46430(class_2561.method_43471("medal.menu.hide_ad")) {
                // Hiding stays on this screen; the entry is removed only when the previous screen
                // implements MedalEntry.HasEntry.
                Ad.hidden = true
                if (previous is MedalEntry.HasEntry) previous.`medal$remove`()
            }.method_46434(x - padding, y + offset, width, height).method_46431()
        )
        method_37063(
            class_4185.method_46430(class_2561.method_43471("medal.menu.back")) {
                field_22787?.method_1507(previous)
            }.method_46434(x + padding, y + offset, width, height).method_46431()
        )
    }

    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, deltaTicks: Float) {
        super.method_25394(graphics, mouseX, mouseY, deltaTicks)
        with(graphics.method_51448()) {
            method_22903()
            // drawCenteredString
            val font = class_310.method_1551().field_1772
            // It centres the title on x, the middle of the screen.
            graphics.method_27534(font, adScreenTitle, graphics.method_51421() / 2, 10, 0xFFFFFF)
            method_22909()
        }
        // The caption is drawn under the ad, and ad.draw still runs below while the video is
        // unloaded.
        if (ad.unloaded) {
            with(graphics.method_51448()) {
                method_22903()
                graphics.method_25300(
                    class_310.method_1551().field_1772,
                    "Loading Video",
                    graphics.method_51421() / 2,
                    graphics.method_51443() / 2 - 16,
                    0xFFFFFF
                )
                method_22909()
            }
        }
        ad.draw(graphics)
    }

    companion object {
        private val title = class_2561.method_43471("medal.menu.title")
        /**
         * One Ad instance is shared by every AdScreen.
         */
        val ad = Ad()

        /**
         * Opens any screen from wherever the caller has one, without needing a client reference.
         */
        fun class_437.open() {
            class_310.method_1551().method_1507(this)
        }
    }
}
