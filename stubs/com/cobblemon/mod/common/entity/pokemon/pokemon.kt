// Stand-in for Cobblemon's Pokémon entity.
package com.cobblemon.mod.common.entity.pokemon

import net.minecraft.class_1297

class PokemonEntity : class_1297()
