// Stand-in for Cobblemon's Pokémon.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

class Pokemon(val entity: PokemonEntity?)
