package soul.software.medal.client.event

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import net.minecraft.class_1657

// Raised for the local player's actor when a battle ends; ticks is how long it lasted.
fun interface BattleIsOver {
    fun onBattleIsOver(player: class_1657, actor: BattleActor, ticks: Int)

    companion object {
        // An actor in neither list is neither a win nor a loss.
        fun isWin(actor: BattleActor) = actor in actor.battle.winners
        fun isLoss(actor: BattleActor) = actor in actor.battle.losers
    }
}
