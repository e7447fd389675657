// Stand-in for Cloth Config's AutoConfig: its config screen is a plain screen with an entry per field.
package me.shedaniel.autoconfig

import java.util.function.Supplier
import me.shedaniel.autoconfig.annotation.Config
import me.shedaniel.autoconfig.gui.registry.GuiRegistry
import me.shedaniel.autoconfig.serializer.ConfigSerializer
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry
import net.minecraft.class_2561
import net.minecraft.class_4185
import net.minecraft.class_437

interface ConfigData

class ConfigHolder<T : ConfigData>(serializer: ConfigSerializer<T>) {
    val config = serializer.deserialize()
}

class ConfigScreen(val parent: class_437?, title: class_2561, val entries: List<AbstractConfigListEntry<*>>) : class_437(title) {
    override fun method_25426() = entries.forEach { entry ->
        val tooltip = (entry as TooltipListEntry<*>).getTooltip().map { " (${it[0].getString()})" }.orElse("")
        // Each field becomes a button that does nothing when pressed, so no value can be edited
        // here.
        method_37063(class_4185.method_46430(class_2561.method_43470("${entry.name}: ${entry.value}$tooltip")) {}.method_46431())
    }
}

object AutoConfig {
    private val holders = mutableMapOf<Class<*>, ConfigHolder<*>>()
    private val registries = mutableMapOf<Class<*>, GuiRegistry>()

    /**
     * Registering a class twice replaces its holder here, while AutoConfig throws.
     */
    fun <T : ConfigData> register(type: Class<T>, factory: ConfigSerializer.Factory<T>) =
        ConfigHolder(factory.create(type.getAnnotation(Config::class.java), type)).also { holders[type] = it }

    fun <T : ConfigData> getConfigHolder(type: Class<T>) = holders[type] as ConfigHolder<T>
    fun getGuiRegistry(type: Class<*>) = registries.getOrPut(type, ::GuiRegistry)

    fun getConfigScreen(type: Class<*>, parent: class_437?) = Supplier<class_437> {
        val name = type.getAnnotation(Config::class.java).name
        val entries = getGuiRegistry(type).entries("text.autoconfig.$name.option", "", holders[type]!!.config, type.getConstructor().newInstance())
        ConfigScreen(parent, class_2561.method_43471("text.autoconfig.$name.title"), entries)
    }
}
