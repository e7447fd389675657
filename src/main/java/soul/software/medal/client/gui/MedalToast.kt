/*
 * Renders a toast for one request's event: a background sprite, the shared prompt icon, and two
 * lines of remote text. The title formats the translated event name into RemoteConfig.toastTitle.
 * The second line formats the medal.open key name into the installed or not-installed text,
 * depending on MedalClient.isMedalPresent. The text is wrapped, scaled down to fit, and drawn. The
 * return value hides the toast after a scaled five seconds, except in a development environment,
 * or at once when pressed is set.
 */
package soul.software.medal.client.gui

import java.util.UUID
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1156
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_327
import net.minecraft.class_332
import net.minecraft.class_368
import net.minecraft.class_374
import net.minecraft.class_5481
import soul.software.medal.api.Request
import soul.software.medal.client.MedalClient
import soul.software.medal.client.config.RemoteConfig
import soul.software.medal.common.Medal.Companion.resourceLocation

class MedalToast(private val request: Request) : class_368 {
    private var pressed = false

    override fun method_1986(
        guiGraphics: class_332,
        component: class_374,
        time: Long
    ): class_368.class_369 {
        val width = method_29049()
        val height = method_29050()
        guiGraphics.method_52706(sprite, 0, 0, width, height)
        val font: class_327 = component.method_1995().field_1772

        // A random key never resolves, so the remote text is used as the format
        val toastTitle = class_2561.method_48322(
            UUID.randomUUID().toString(),
            RemoteConfig.toastTitle,
            class_2561.method_43471("medal.toast.event.${request.event.id}")
        ).method_27693("\n")
        val displayText: String =
            if (MedalClient.isMedalPresent)
                RemoteConfig.toastTextInstalled
            else
                RemoteConfig.toastTextNotInstalled

        val translation = toastTitle.method_10852(
            class_2561.method_48322(UUID.randomUUID().toString(), displayText, class_1156.method_4913("medal.open"))
                .method_27692(class_124.field_1061)
        )

        icon.scale(0.075f, 0.075f)
        icon.move(6f, 7f)
        icon.draw(guiGraphics)
        // Wraps at 190 units before scaling, so the shrink below does not change where lines
        // break.
        val components: List<class_5481> = font.method_1728(translation, 190)
        val color = 0xFFFFFF
        val textTop = height / 2 - 6
        var textPos = textTop

        // Counts one line more than the wrapped lines: two lines give (2 + 1) * 9 = 27.
        val textHeight = (components.size + 1) * 9

        val matrixStack = guiGraphics.method_51448()

        // Always below 1 because of the +10. With a toast height of 32 and textHeight 27, the
        // scale is 27 / (32 + 10) ≈ 0.64, and it also scales the x of 43 and textTop.
        val scaleFactor = height.coerceAtMost(textHeight).toFloat() / (height.coerceAtLeast(textHeight) + 10)
        // The scale is applied after the push, so the pop undoes it.
        matrixStack.method_22903()
        matrixStack.method_22905(scaleFactor, scaleFactor, 1f)

        for (text in components) {
            guiGraphics.method_51430(font, text, 30 + 13, textPos, color, false)
            textPos += 9
        }

        matrixStack.method_22909()

        val visibleTime = 5000.0
        // The five-second limit is multiplied by the component's factor. Once time passes it,
        // outside development, the toast returns the same value that pressed returns.
        val visibility = if (time >= visibleTime * component.method_48221() && !FabricLoader.getInstance().isDevelopmentEnvironment) class_368.class_369.field_2209 else class_368.class_369.field_2210
        return if (pressed) class_368.class_369.field_2209 else visibility
    }

    companion object {
        private val sprite: class_2960 = "toast/medal_toast".resourceLocation
        /**
         * Shared by every toast because it lives in the companion, which is why scale and move are
         * reset on each render; 256 * 0.075 gives an icon about 19 units wide.
         */
        private val icon = Image(256, 256)
    }
}
