// Stand-in for Cobblemon's events.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent
import com.cobblemon.mod.common.api.reactive.EventObservable

object CobblemonEvents {
    val BATTLE_STARTED_POST = EventObservable<BattleStartedPostEvent>()
    val BATTLE_VICTORY = EventObservable<BattleVictoryEvent>()
    val POKEMON_CAPTURED = EventObservable<PokemonCapturedEvent>()
    val EVOLUTION_COMPLETE = EventObservable<EvolutionCompleteEvent>()
}
