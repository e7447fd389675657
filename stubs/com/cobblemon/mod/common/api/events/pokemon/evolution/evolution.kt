// Stand-in for Cobblemon's evolution event.
package com.cobblemon.mod.common.api.events.pokemon.evolution

import com.cobblemon.mod.common.pokemon.Pokemon

class EvolutionCompleteEvent(val pokemon: Pokemon)
