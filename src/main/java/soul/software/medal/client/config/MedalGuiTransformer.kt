/*
 * Gives every tooltip-capable config entry made for a field that field's Comment text as its
 * tooltip. A field without the annotation returns its entries unchanged.
 */
package soul.software.medal.client.config

import java.lang.reflect.Field
import java.util.Optional
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess
import me.shedaniel.autoconfig.gui.registry.api.GuiTransformer
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry
import net.minecraft.class_2561

class MedalGuiTransformer : GuiTransformer {
    override fun transform(
        guis: List<AbstractConfigListEntry<*>>, i18n: String, field: Field, config: Any, defaults: Any, registry: GuiRegistryAccess
    ): List<AbstractConfigListEntry<*>> {
        val comment = field.getAnnotation(Comment::class.java) ?: return guis
        guis.filterIsInstance<TooltipListEntry<*>>().forEach {
            // The supplier builds a fresh one-line literal text from the comment's value on each
            // call.
            it.setTooltipSupplier { Optional.of(arrayOf<class_2561>(class_2561.method_43470(comment.value))) }
        }
        return guis
    }
}
