/*
 * Holds one Configuration per Medal event, each an on/off switch plus extra clip seconds, saved by
 * AutoConfig under the name medal. configurationOf gives null for an id it does not know.
 */
package soul.software.medal.client.config

import me.shedaniel.autoconfig.ConfigData
import me.shedaniel.autoconfig.annotation.Config
import me.shedaniel.autoconfig.annotation.ConfigEntry
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment
import soul.software.medal.common.MedalEvents

@Config(name = "medal")
class MedalConfig : ConfigData {
    var battleLost = Configuration()
    var battleVictory = Configuration()
    var entityCaught = Configuration()
    var evolutionComplete = Configuration()

    fun configurationOf(id: String): Configuration? = when (id) {
        MedalEvents.BATTLE_LOST.id -> battleLost
        MedalEvents.BATTLE_VICTORY.id -> battleVictory
        MedalEvents.ENTITY_CAUGHT.id -> entityCaught
        MedalEvents.EVOLUTION_COMPLETE.id -> evolutionComplete
        else -> null
    }

    class Configuration {
        var enabled = true

        /**
         * Caps the GUI entry for duration at 120 seconds.
         */
        @ConfigEntry.BoundedDiscrete(max = 120)
        @Comment("Seconds added to the event's clip")
        var duration = 30
    }
}
