/*
 * Wires the client side: on start it loads toast history, hooks Cobblemon battle, catch and
 * evolution events when Medal.cobblemon is set, receives RequestPayload from the server, registers
 * the AutoConfig settings and a key that opens either settings or AdScreen. Local and server-sent
 * requests all go through post, which shows a first-time toast per event id. It then resolves the
 * event's configuration on a two-thread pool, posts it through User when enabled, and hands any
 * resulting chat text back to the client thread. The companion's init runs when MedalClient is
 * first initialised, starting the heartbeat that sets isMedalPresent and loading RemoteConfig.
 */
package soul.software.medal.client

import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import me.shedaniel.autoconfig.AutoConfig
import me.shedaniel.autoconfig.annotation.ConfigEntry
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1657
import net.minecraft.class_2561
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import net.minecraft.class_437

import soul.software.medal.api.Body
import soul.software.medal.api.Request
import soul.software.medal.api.RequestPayload
import soul.software.medal.api.User
import soul.software.medal.client.config.MedalConfig
import soul.software.medal.client.config.MedalGuiTransformer
import soul.software.medal.client.config.RemoteConfig
import soul.software.medal.client.data.ToastData
import soul.software.medal.client.event.BattleIsOver
import soul.software.medal.client.event.Events
import soul.software.medal.client.gui.MedalToast
import soul.software.medal.common.Medal
import soul.software.medal.common.MedalEvents

class MedalClient : ClientModInitializer {

    override fun onInitializeClient() {
        ToastData.load()
        if (Medal.cobblemon) {
            // Both battle listeners fire for every battle end and each filters on its own outcome;
            // ticks / 20 uses integer division, so 1250 ticks become 62.
            Events.battleIsOver.register { player, actor, ticks ->
                if (BattleIsOver.isLoss(actor)) sendRequest(
                    Request.requestOf(
                        MedalEvents.BATTLE_LOST,
                        ticks / 20
                    ), player
                )
            }
            Events.battleIsOver.register { player, actor, ticks ->
                if (BattleIsOver.isWin(actor)) sendRequest(
                    Request.requestOf(MedalEvents.BATTLE_VICTORY, ticks / 20), player
                )
            }
            // Catches and evolutions only count when Events.withinDistance holds for the player
            // and the entity.
            Events.entityCaught.register { player, entity ->
                if (Events.withinDistance(player, entity)) sendRequest(Request.requestOf(MedalEvents.ENTITY_CAUGHT), player)
            }
            // 14 and 14 * 1000 = 14000 are fixed arguments for every evolution.
            Events.evolutionComplete.register { player, entity ->
                if (Events.withinDistance(player, entity)) sendRequest(
                    Request.requestOf(MedalEvents.EVOLUTION_COMPLETE, 14, 14 * 1000), player
                )
            }
        }
        // Server-sent requests take the same path as local events, replying on context.client()
        // instead of method_1551().
        ClientPlayNetworking.registerGlobalReceiver(RequestPayload.type, ::handleRequest)
        AutoConfig.register(MedalConfig::class.java, ::GsonConfigSerializer)
        // The predicate accepts every field, so the transformer applies wherever BoundedDiscrete
        // or Comment annotations appear.
        with(AutoConfig.getGuiRegistry(MedalConfig::class.java)) {
            registerAnnotationTransformer(
                MedalGuiTransformer(), { field -> true },
                ConfigEntry.BoundedDiscrete::class.java, Comment::class.java
            )
        }
        KeyBindingHelper.registerKeyBinding(KEYBIND_OPEN)
        // Checked at the end of each client tick, so one key press opens at most one screen per
        // tick.
        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { client ->
            if (KEYBIND_OPEN.method_1436()) {
                // Settings open with no parent here; otherwise AdScreen opens and gets the current
                // field_1755 as its previous screen.
                if (isMedalPresent) class_310.method_1551().method_1507(AutoConfig.getConfigScreen(MedalConfig::class.java, null).get())
                else class_310.method_1551().method_1507(AdScreen(client.field_1755))
            }
        })
    }

    private fun notify(player: class_1657, notify: class_2561?) {
        // A null result, from a missing or disabled configuration or a null post reply, sends no
        // message.
        if (notify != null) player.method_43496(notify)
    }

    private fun sendRequest(request: Request, player: class_1657) {
        // The message is delivered through the client's executor, so it never runs on a pool
        // thread.
        post(request).thenApplyAsync({ notify(player, it) }, class_310.method_1551()::execute)
    }

    private fun handleRequest(payload: RequestPayload, context: ClientPlayNetworking.Context) {
        post(payload.request).thenApplyAsync({ notify(context.player(), it) }, context.client()::execute)
    }

    companion object {
        private val user = User()
        /**
         * Two threads are shared by the heartbeat, RemoteConfig loading, laterVideo and every
         * posted request.
         */
        private val service: ExecutorService = Executors.newFixedThreadPool(2)
        /**
         * Volatile because the heartbeat writes it on a pool thread while the tick handler reads
         * it on the client thread; until then it stays false, so the key opens AdScreen.
         */
        @Volatile var isMedalPresent = false
        /**
         * The download base can be replaced with the medal.cdn system property, and the file is
         * kept as medal.video in the game directory.
         */
        val laterVideo: Lazy.LaterVideo = Lazy.LaterVideo(
            "${System.getProperty("medal.cdn", "https://cdn.example")}/medal/medal.video",
            service,
            FabricLoader.getInstance().gameDir.resolve("medal.video")
        )
        val KEYBIND_OPEN = class_304("key.medal.open", class_3675.class_307.field_1668, 91, "key.category.medal")

        /**
         * Looked up anew on every access, so config edits are seen by the next post.
         */
        val config: MedalConfig?
            get() = AutoConfig.getConfigHolder(MedalConfig::class.java).config

        /**
         * Builds the settings screen with the receiver as its parent.
         */
        val class_437.config: class_437
            get() = AutoConfig.getConfigScreen(MedalConfig::class.java, this).get()

        fun openConfig() {
            // When field_1755 is null, null is passed to method_1507 instead of a settings screen.
            class_310.method_1551().let { it.method_1507(it.field_1755?.config) }
        }

        private fun post(request: Request): CompletableFuture<class_2561?> {
            // The toast runs on the caller's thread before any config check, so it shows even for
            // disabled events; the set is saved on shutdown, making it once per event id across
            // sessions.
            if (!ToastData.showedToasts.contains(request.event.id)) {
                ToastData.showedToasts.add(request.event.id)
                class_310.method_1551().method_1566().method_1999(MedalToast(request))
            }
            // Each step returns null to stop the chain: no configuration, a disabled one, or a
            // null post reply all complete the future with null.
            return CompletableFuture.supplyAsync({
                config?.configurationOf(request.event.id)?.let { configuration ->
                    if (configuration.enabled) configuration
                    else null
                }?.let {
                    user.post(request.eventOf(it))
                }?.let {
                    Body.componentOf(request.event, it)
                }
            }, service)
        }

        init {
            // The shutdown hook saves the toast set and shuts the pool, which lets queued tasks
            // finish but accepts no new ones.
            Runtime.getRuntime().addShutdownHook(Thread {
                ToastData.save()
                service.shutdown()
            })
            CompletableFuture.supplyAsync({
                if (user.heartbeat().isSuccess) {
                    Medal.logger.info("Medal was found! Setting up integrations...")
                    isMedalPresent = true
                } else {
                    Medal.logger.info("Medal was not found! Download it today from https://pages.medal.tv/cobblemon")
                }
            }, service)
            RemoteConfig.load(service)
        }
    }
}
