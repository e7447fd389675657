/*
 * Hooks the multiplayer server list and the world list so each keeps the ad entry it adds after
 * filling. Their screens pass medal$remove on to the list, which works because the list mixins
 * make those list classes HasEntry.
 */
package soul.software.medal.mixin

import net.minecraft.class_350
import net.minecraft.class_4267
import net.minecraft.class_500
import net.minecraft.class_526
import net.minecraft.class_528
import org.spongepowered.asm.mixin.Final
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.Shadow
import org.spongepowered.asm.mixin.Unique
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import soul.software.medal.client.Ad
import soul.software.medal.client.MedalEntry

// The lists get the ad entry after they fill, unless the ad is hidden; the screens take it out through them.
@Mixin(class_4267::class)
abstract class MultiplayerServerListWidgetMixin : MedalEntry.HasEntry {
    @Shadow @Final private lateinit var field_19108: class_500
    /**
     * Holds the entry added last, so medal$remove can take it out; it stays null while Ad.hidden
     * blocks adding.
     */
    @Unique private var `medal$entry`: class_4267.class_504? = null
    @Shadow protected abstract fun method_25321(entry: class_350.class_351<*>): Int
    @Shadow protected abstract fun method_25330(entry: class_350.class_351<*>): Boolean

    @Inject(method = ["method_20131"], at = [At("TAIL")])
    private fun `medal$addEntry`(info: CallbackInfo) {
        // The entry is wrapped for this list's entry type, stored, then added through the shadowed
        // method_25321.
        if (!Ad.hidden) method_25321(MedalEntry.wrapServer(MedalEntry(field_19108)).also { `medal$entry` = it })
    }

    override fun `medal$remove`() {
        // Does nothing when no entry was added.
        `medal$entry`?.let(::method_25330)
    }
}

@Mixin(class_528::class)
abstract class WorldListWidgetMixin : MedalEntry.HasEntry {
    @Shadow @Final private lateinit var field_3237: class_526
    @Unique private var `medal$entry`: class_528.class_7414? = null
    @Shadow protected abstract fun method_25321(entry: class_350.class_351<*>): Int
    @Shadow protected abstract fun method_25330(entry: class_350.class_351<*>): Boolean

    @Inject(method = ["method_44678"], at = [At("TAIL")])
    private fun `medal$addEntry`(info: CallbackInfo) {
        if (!Ad.hidden) method_25321(MedalEntry.wrapLevel(MedalEntry(field_3237)).also { `medal$entry` = it })
    }

    override fun `medal$remove`() {
        `medal$entry`?.let(::method_25330)
    }
}

@Mixin(class_500::class)
abstract class MultiplayerScreenMixin : MedalEntry.HasEntry {
    @Shadow private lateinit var field_3043: class_4267

    /**
     * The cast holds only because the server list mixin makes class_4267 implement HasEntry.
     */
    override fun `medal$remove`() = (field_3043 as MedalEntry.HasEntry).`medal$remove`()
}

@Mixin(class_526::class)
abstract class SelectWorldScreenMixin : MedalEntry.HasEntry {
    @Shadow private lateinit var field_3218: class_528

    override fun `medal$remove`() = (field_3218 as MedalEntry.HasEntry).`medal$remove`()
}
