// Stand-in for AutoConfig's GUI registry interfaces.
package me.shedaniel.autoconfig.gui.registry.api

import java.lang.reflect.Field
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry

/**
 * Has no methods, unlike AutoConfig's.
 */
interface GuiRegistryAccess

interface GuiTransformer {
    fun transform(
        guis: List<AbstractConfigListEntry<*>>, i18n: String, field: Field, config: Any, defaults: Any, registry: GuiRegistryAccess
    ): List<AbstractConfigListEntry<*>>
}
