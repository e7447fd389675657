// Stand-in for Cobblemon's battle.
package com.cobblemon.mod.common.api.battles.model

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import java.util.UUID

class PokemonBattle(actors: List<BattleActor>, val battleId: UUID = UUID.randomUUID()) {
    var winners = listOf<BattleActor>()
    var losers = listOf<BattleActor>()

    init {
        actors.forEach { it.battle = this }
    }
}
