// Stand-in for Cobblemon's battle actor.
package com.cobblemon.mod.common.api.battles.model.actor

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import java.util.UUID

class BattleActor(private val playerUUIDs: List<UUID>) {
    lateinit var battle: PokemonBattle
    fun getPlayerUUIDs(): Iterable<UUID> = playerUUIDs
}
