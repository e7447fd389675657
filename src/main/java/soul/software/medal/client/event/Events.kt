/*
 * Forwards Cobblemon's battle, capture and evolution events to Fabric events for the mod's
 * listeners. A battle's start records the local player's age under the battle id. Its victory
 * removes that record and passes each of the player's actors, winners and losers, to battleIsOver
 * with the ticks in between. Captures and evolutions pass on the Pokémon's entity, skipping a
 * Pokémon with none. The forwarded calls all go through onClient.
 */
package soul.software.medal.client.event

import com.cobblemon.mod.common.api.events.CobblemonEvents
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_310
import net.minecraft.class_746

// Cobblemon's events, raised again on the client thread for the local player; only touch it when Cobblemon is loaded.
object Events {
    // The local player's age at each battle's start
    private val battleStarts = ConcurrentHashMap<UUID, Int>()

    val battleIsOver: Event<BattleIsOver> = EventFactory.createArrayBacked(BattleIsOver::class.java) { listeners ->
        BattleIsOver { player, actor, ticks -> listeners.forEach { it.onBattleIsOver(player, actor, ticks) } }
    }
    val entityCaught = entityEvent()
    val evolutionComplete = entityEvent()

    fun withinDistance(player: class_1657, entity: class_1297) = player.method_5739(entity) <= 32F

    private fun entityEvent() = EventFactory.createArrayBacked(EntityEvent::class.java) { listeners ->
        EntityEvent { player, entity -> listeners.forEach { it.onEntityEvent(player, entity) } }
    }

    /**
     * Hands the action to the client's execute, and skips it if field_1724 is null by the time it
     * runs.
     */
    private fun onClient(action: (class_746) -> Unit) = with(class_310.method_1551()) { execute { field_1724?.let(action) } }

    init {
        CobblemonEvents.BATTLE_STARTED_POST.subscribe { event ->
            class_310.method_1551().field_1724?.let { battleStarts[event.battle.battleId] = it.field_6012 }
        }
        CobblemonEvents.BATTLE_VICTORY.subscribe { event ->
            val start = battleStarts.remove(event.battle.battleId)
            // The player's actors are those whose player UUIDs contain the player's method_5667.
            // When a start was never recorded, it falls back to the current age, giving 0 ticks.
            // Otherwise, a start at 1000 and a current age of 2200 gives 1200.
            onClient { player ->
                (event.winners + event.losers).filter { player.method_5667() in it.getPlayerUUIDs() }
                    .forEach { battleIsOver.invoker().onBattleIsOver(player, it, player.field_6012 - (start ?: player.field_6012)) }
            }
        }
        CobblemonEvents.POKEMON_CAPTURED.subscribe { onClient { player -> it.pokemon.entity?.let { entityCaught.invoker().onEntityEvent(player, it) } } }
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe { onClient { player -> it.pokemon.entity?.let { evolutionComplete.invoker().onEntityEvent(player, it) } } }
    }

    fun interface EntityEvent {
        fun onEntityEvent(player: class_1657, entity: class_1297)
    }
}
