// Stand-in for Cobblemon's capture event.
package com.cobblemon.mod.common.api.events.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon

class PokemonCapturedEvent(val pokemon: Pokemon)
