// Stand-in for AutoConfig's GUI registry: an entry per field (a nested object's too), through the transformers.
package me.shedaniel.autoconfig.gui.registry

import java.lang.reflect.Field
import java.util.function.Predicate
import me.shedaniel.autoconfig.gui.registry.api.GuiRegistryAccess
import me.shedaniel.autoconfig.gui.registry.api.GuiTransformer
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry

class GuiRegistry : GuiRegistryAccess {
    private val transformers = mutableListOf<Triple<GuiTransformer, Predicate<Field>, Array<out Class<out Annotation>>>>()

    fun registerAnnotationTransformer(transformer: GuiTransformer, predicate: Predicate<Field>, vararg annotations: Class<out Annotation>) {
        transformers += Triple(transformer, predicate, annotations)
    }

    fun entries(i18n: String, prefix: String, config: Any, defaults: Any): List<AbstractConfigListEntry<*>> = config.javaClass.declaredFields.flatMap { field ->
        field.isAccessible = true
        val key = "$i18n.${field.name}"
        if (!field.type.isPrimitive && !field.type.name.startsWith("java.")) entries(key, "$prefix${field.name}.", field.get(config), field.get(defaults))
        else transformers.filter { (_, predicate, annotations) -> annotations.any(field::isAnnotationPresent) && predicate.test(field) }
            .fold(listOf(TooltipListEntry(prefix + field.name, field.get(config)))) { guis: List<AbstractConfigListEntry<*>>, (transformer) ->
                transformer.transform(guis, key, field, config, defaults, this)
            }
    }
}
