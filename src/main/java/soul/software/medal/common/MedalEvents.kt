/*
 * The four events the mod can clip. eventName fills the request's eventName, and id also keys the
 * toast translation and the config entry.
 */
package soul.software.medal.common

// The id is also Medal's eventId.
enum class MedalEvents(val id: String, val eventName: String) {
    BATTLE_LOST("battle_lost", "Battle Lost"),
    BATTLE_VICTORY("battle_victory", "Battle Victory"),
    ENTITY_CAUGHT("entity_caught", "Pokémon Caught"),
    EVOLUTION_COMPLETE("evolution_complete", "Evolution Complete")
}
