// Stand-in for Cloth Config's entry with a tooltip.
package me.shedaniel.clothconfig2.gui.entries

import java.util.Optional
import java.util.function.Supplier
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry
import net.minecraft.class_2561

/**
 * Concrete here, while Cloth Config's TooltipListEntry is abstract.
 */
open class TooltipListEntry<T>(name: String, value: T) : AbstractConfigListEntry<T>(name, value) {
    private var tooltipSupplier = Supplier<Optional<Array<class_2561>>> { Optional.empty() }
    fun setTooltipSupplier(supplier: Supplier<Optional<Array<class_2561>>>) {
        tooltipSupplier = supplier
    }

    fun getTooltip(): Optional<Array<class_2561>> = tooltipSupplier.get()
}
