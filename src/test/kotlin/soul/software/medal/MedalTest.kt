/*
 * Runs the mod in the example Host with a MedalApp that records clips, then checks clips, chat,
 * screens, toasts, config tooltips, remote config and the ad video. until ticks the host and polls
 * up to 250 times with 20 ms pauses before failing. posted returns the event ids of clips added by
 * an action, sorted. toasts counts toast backgrounds drawn at a given time. The host is shared, so
 * tests set back what they change, such as enabled flags, Ad.hidden and isMedalPresent.
 */
package soul.software.medal

import host.Host
import java.nio.file.Files
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import me.shedaniel.autoconfig.ConfigScreen
import me.shedaniel.clothconfig2.gui.entries.TooltipListEntry
import medal.MedalApp.Clip
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_332.Draw
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.Test
import soul.software.medal.api.Request
import soul.software.medal.client.Ad
import soul.software.medal.client.AdScreen
import soul.software.medal.client.MedalClient
import soul.software.medal.client.MedalEntry
import soul.software.medal.client.config.RemoteConfig
import soul.software.medal.client.data.ToastData
import soul.software.medal.client.gui.MedalToast
import soul.software.medal.common.MedalEvents

// One host for all tests, as the mod keeps its state
val host by lazy {
    // Both properties are set before Host is built. User sends medal.publicKey as its header on
    // each call.
    System.setProperty("fabric.gameDir", Files.createTempDirectory("medal").toString())
    System.setProperty("medal.publicKey", "test")
    Host(true)
}
val clips get() = host.medal!!.clips
val screen get() = host.client.field_1755
fun texts() = host.render().map { it.what }
fun toasts(now: Long = System.currentTimeMillis()) = host.render(now).count { it.what == "texture medal:toast/medal_toast" }

fun until(condition: () -> Boolean) {
    repeat(250) {
        host.tick()
        if (condition()) return
        Thread.sleep(20)
    }
    fail<Unit>("Timed out")
}

fun posted(count: Int, action: () -> Unit): List<String> {
    val before = clips.size
    action()
    until { clips.size >= before + count }
    // The extra wait lets clips that should not come arrive too, so they show up in the returned
    // list.
    Thread.sleep(200)
    return clips.drop(before).map { it.eventId }.sorted()
}

class MedalTest {
    init {
        // Every test waits until Medal answered and the remote icon loaded. Setting multiplier to
        // 1.0 undoes the toast test's 2.0.
        until { MedalClient.isMedalPresent && RemoteConfig.promptIconTexture != null }
        host.client.method_1566().multiplier = 1.0
    }

    @Test
    fun `a server's request is clipped through the registered codec`() {
        host.payload("evolution_complete", 20, 500)
        // 20 requested seconds plus the default 30 configured give the expected 50.
        until { Clip("evolution_complete", "Evolution Complete", 50, 500) in clips }
    }

    @Test
    fun `battles won and lost are clipped with their seconds and told in chat`() {
        val chat = host.client.field_1724!!.chat
        val before = chat.size
        host.battle(true, 1200)
        host.battle(false, 400)
        until { chat.drop(before).containsAll(listOf("Medal clipped: you won a battle!", "Medal clipped: you lost a battle!")) }
        // The expected durations fit ticks / 20 plus the configured 30: 1200 ticks give 90, and
        // 400 give 50.
        assertTrue(clips.containsAll(listOf(Clip("battle_victory", "Battle Victory", 90, 0), Clip("battle_lost", "Battle Lost", 50, 0))))
    }

    @Test
    fun `a disabled event posts nothing`() {
        MedalClient.config!!.battleLost.enabled = false
        // Only the victory should post while battleLost is off, even though the loss is sent
        // first.
        assertEquals(listOf("battle_victory"), posted(1) { host.battle(false, 100); host.battle(true, 100) })
        MedalClient.config!!.battleLost.enabled = true
    }

    @Test
    fun `a catch or an evolution posts only within the distance`() {
        // Only the two events at 10 blocks are expected; the ones at 40 are past the 32 in
        // Events.withinDistance.
        assertEquals(listOf("entity_caught", "evolution_complete"), posted(2) { listOf(40.0, 10.0).forEach { host.catch(it); host.evolve(it) } })
    }

    @Test
    fun `the open key opens the config screen when Medal answered, else the ad screen over the current one`() {
        host.key()
        val config = screen as ConfigScreen
        MedalClient.isMedalPresent = false
        // isMedalPresent is restored right after the key is handled, before the assertion.
        host.key()
        MedalClient.isMedalPresent = true
        assertTrue(screen is AdScreen)
        host.click("Back")
        assertSame(config, screen)
    }

    @Test
    fun `the ad screen's buttons download, open the settings and hide the entry of the screen before`() {
        val owner = object : class_437(class_2561.method_43470("Worlds")), MedalEntry.HasEntry {
            var removed = false
            override fun `medal$remove`() = run { removed = true }
        }
        host.client.method_1507(AdScreen(owner))
        val ad = screen
        host.click("Download Medal")
        assertEquals("https://pages.medal.tv/cobblemon", class_156.class_158.opened.last().toString())
        host.click("Hide Ad")
        assertTrue(Ad.hidden && owner.removed)
        Ad.hidden = false
        host.click("Clip Settings")
        assertSame(ad, (screen as ConfigScreen).parent)
    }

    @Test
    fun `the config screen shows a field's comment as its tooltip`() {
        MedalClient.openConfig()
        val tooltips = (screen as ConfigScreen).entries.associate { it.name to (it as TooltipListEntry<*>).getTooltip().orElse(null)?.get(0)?.getString() }
        assertEquals("Seconds added to the event's clip", tooltips["battleVictory.duration"])
    }

    @Test
    fun `an event's first toast shows once, and the record survives save and load`() {
        // Rendering at a time far ahead lets toasts from earlier tests run out before any
        // counting.
        toasts(Long.MAX_VALUE / 2)
        ToastData.showedToasts.clear()
        host.catch(1.0)
        host.catch(1.0)
        // The second catch of the same event should add no toast, since entity_caught is already
        // in showedToasts.
        assertEquals(1, toasts())
        ToastData.save()
        ToastData.load()
        assertEquals(setOf("entity_caught"), ToastData.showedToasts)
    }

    @Test
    fun `the toast tells whether Medal is installed, and hides after 5 s times the multiplier`() {
        for (present in listOf(false, true)) {
            toasts(Long.MAX_VALUE / 2)
            MedalClient.isMedalPresent = present
            host.client.method_1566().method_1999(MedalToast(Request.requestOf(MedalEvents.BATTLE_VICTORY)))
            assertTrue("text Press [ to ${if (present) "edit Clip settings" else "get Medal"}" in texts())
        }
        host.client.method_1566().multiplier = 2.0
        val later = System.currentTimeMillis() + 10_000
        // With multiplier 2.0 the toast spans 10 s. It still draws twice a second before later and
        // once at later, then the next render at later draws none.
        assertEquals(listOf(1, 1, 1, 0), listOf(later - 1_000, later - 1_000, later, later).map(::toasts))
    }

    @Test
    fun `remote config takes the served texts and icon, and keeps its texts on another answer than 200`() {
        assertEquals("Nice, you %s! Medal can clip that for you!", RemoteConfig.toastTitle)
        assertTrue(RemoteConfig.promptIconTexture!!.textureLocation in host.client.field_1764.textures)
        // setProperty returns the previous value, which is put back after the reload.
        val assets = System.setProperty("medal.assets", "http://localhost:${host.files.address.port}/missing")
        RemoteConfig.toastTitle = "You just %s!"
        // shutdown lets the queued load finish, and awaitTermination waits up to 5 s for it.
        Executors.newSingleThreadExecutor().apply { RemoteConfig.load(this) }.apply { shutdown() }.awaitTermination(5, TimeUnit.SECONDS)
        System.setProperty("medal.assets", assets)
        assertEquals("You just %s!", RemoteConfig.toastTitle)
    }

    @Test
    fun `the ad's video loads and its frames are drawn, Loading Video only before`() {
        host.client.method_1507(AdScreen(null))
        assertTrue("text Loading Video" in texts())
        // Waits until the ad draws a 128-wide video texture at 149, 84, the spot Ad.draw centres
        // it on.
        until { host.render().any { it.what.startsWith("texture minecraft:servers/") && it.x == 149 && it.y == 84 && it.width == 128 } }
        assertTrue("text Loading Video" !in texts())
    }

    @Test
    fun `the ad entry opens the ad screen over its screen, and draws its frame, icon and lines`() {
        val owner = class_437(class_2561.method_43470("Servers"))
        val entry = MedalEntry.wrapServer(MedalEntry(owner))
        val graphics = class_332()
        entry.method_25343(graphics, 0, 40, 0, 300, 33, 0, 0, false, 0f)
        val expected = listOf(
            Draw("texture medal:textures/gui/entry_background.png", 62, 40, 302, 33),
            Draw("texture ${RemoteConfig.promptIconTexture!!.textureLocation}", 63, 40, 32, 32),
            Draw("text Medal.tv Record your game for free", 102, 46, 204, 9),
            Draw("text Click here to learn how to auto clip your gameplay.", 102, 55, 306, 9)
        )
        assertEquals(expected, graphics.draws)
        // A click on the entry should open the ad screen, whose Back button returns to owner.
        entry.method_25402(0.0, 0.0, 0)
        host.click("Back")
        assertSame(owner, screen)
    }
}
