// Example host: does Fabric's and the game's part, so that the mod's jobs can be run by hand (see the README).
package host

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Path
import kotlin.system.exitProcess
import medal.MedalApp
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_2540
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_746
import net.minecraft.class_8710
import net.minecraft.class_9139
import soul.software.medal.api.Request
import soul.software.medal.api.RequestPayload
import soul.software.medal.common.MedalEvents

class Host(withMedal: Boolean) {
    val files = serve(Path.of("stubs/files"))
    val medal = if (withMedal) MedalApp() else null
    val client = class_310.method_1551()
    private val player = class_746()

    init {
        listOf("medal.assets", "medal.cdn").forEach { System.setProperty(it, "http://localhost:${files.address.port}") }
        FabricLoader.getInstance().mods += "cobblemon"
        client.field_1724 = player
        val entrypoints = JsonParser.parseString(javaClass.getResource("/fabric.mod.json")!!.readText()).asJsonObject["entrypoints"].asJsonObject
        // Each entrypoint is read as a plain class name and built through its no-argument
        // constructor. Fabric also accepts entries written as objects with an adapter and a value,
        // which asString cannot read here.
        fun create(kind: String) = entrypoints[kind].asJsonArray.map { Class.forName(it.asString).getConstructor().newInstance() }
        create("main").forEach { (it as ModInitializer).onInitialize() }
        create("client").forEach { (it as ClientModInitializer).onInitializeClient() }
    }

    fun tick(n: Int = 1) = repeat(n) {
        client.method_5383()
        // Only END_CLIENT_TICK is fired here, whereas Fabric also fires START_CLIENT_TICK on every
        // client tick.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client)
    }

    fun key() = KeyBindingHelper.keys[0].field_1661++.also { tick() }

    fun battle(win: Boolean, ticks: Int) {
        val actors = listOf(BattleActor(listOf(player.method_5667())), BattleActor(listOf()))
        val battle = PokemonBattle(actors)
        CobblemonEvents.BATTLE_STARTED_POST.emit(BattleStartedPostEvent(battle))
        player.field_6012 += ticks
        battle.winners = listOf(actors[if (win) 0 else 1])
        battle.losers = actors - battle.winners
        CobblemonEvents.BATTLE_VICTORY.emit(BattleVictoryEvent(battle, battle.winners, battle.losers))
        tick()
    }

    private fun pokemon(blocks: Double) = Pokemon(PokemonEntity().apply { pos.set(player.pos).add(blocks, 0.0, 0.0) })
    fun catch(blocks: Double) = CobblemonEvents.POKEMON_CAPTURED.emit(PokemonCapturedEvent(pokemon(blocks))).also { tick() }
    fun evolve(blocks: Double) = CobblemonEvents.EVOLUTION_COMPLETE.emit(EvolutionCompleteEvent(pokemon(blocks))).also { tick() }

    // Encoded with the mod's codec, as a server does, then decoded for its receiver
    fun payload(id: String, seconds: Int, delay: Int) {
        val sent = RequestPayload(Request.requestOf(MedalEvents.entries.first { it.id == id }, seconds, delay))
        val codec = PayloadTypeRegistry.playS2C().codecs[sent.method_56479()] as class_9139<class_2540, class_8710>
        val buf = class_2540(ByteBuffer.allocate(1024)).also { codec.encode(it, sent) }
        val received = codec.decode(buf.apply { buffer.flip() })
        (ClientPlayNetworking.receivers[received.method_56479()] as ClientPlayNetworking.PlayPayloadHandler<class_8710>)
            .receive(received, object : ClientPlayNetworking.Context {
                override fun client() = client
                override fun player() = player
            })
        tick()
    }

    fun render(now: Long = System.currentTimeMillis()) = class_332().apply {
        client.field_1755?.method_25394(this, 0, 0, 0f)
        client.method_1566().method_1996(this, now)
    }.draws

    fun click(label: String) = client.field_1755!!.method_25396().first { it.method_25369().getString() == label }.method_25306()
}

fun serve(root: Path) = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
    createContext("/") { exchange ->
        val file = root.resolve(exchange.requestURI.path.drop(1))
        val bytes = if (Files.isRegularFile(file)) Files.readAllBytes(file) else null
        exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
        exchange.responseBody.use { out -> bytes?.let(out::write) }
    }
    start()
}

// One command a line; a program argument starts it without Medal's stand-in
fun main(args: Array<String>) {
    val host = Host(args.isEmpty())
    while (true) {
        val line = readlnOrNull() ?: exitProcess(0)
        val words = line.split(" ")
        fun number(index: Int, default: Int = 0) = words.getOrNull(index)?.toInt() ?: default
        runCatching {
            when (words[0]) {
                "tick" -> host.tick(number(1, 1))
                "key" -> host.key()
                "battle" -> host.battle(words[1] == "win", number(2))
                "catch" -> host.catch(words[1].toDouble())
                "evolve" -> host.evolve(words[1].toDouble())
                "payload" -> host.payload(words[1], number(2), number(3))
                "render" -> host.client.field_1755?.method_25396().orEmpty().map { "[button] ${it.method_25369().getString()}" }.plus(host.render()).forEach(::println)
                "click" -> host.click(line.substringAfter(" "))
                "quit" -> exitProcess(0)
                else -> println("Unknown command")
            }
        }.onFailure { println("Failed: $it") }
    }
}
