// Stand-in for the Minecraft 1.21.1 client (intermediary names): the members that the mod calls.
package net.minecraft

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.Dynamic
import java.io.IOException
import java.net.URI
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import org.joml.Matrix4f
import org.joml.Vector3d
import org.joml.Vector3f

interface class_2561 {
    fun getString(): String

    companion object {
        /**
         * Only this mod's English lang file is loaded, so other keys show their fallback or the
         * key itself; Minecraft merges all loaded languages.
         */
        private val language = JsonParser.parseString(class_2561::class.java.getResource("/assets/medal/lang/en_us.json")!!.readText()).asJsonObject

        fun method_43470(text: String) = class_5250 { text }
        fun method_43471(key: String) = method_48322(key, null)
        fun method_43469(key: String, vararg args: Any?) = method_48322(key, null, *args)
        fun method_48322(key: String, fallback: String?, vararg args: Any?) = class_5250 {
            val format = language[key]?.asString ?: fallback ?: key
            try {
                // Java's String.format is used, so %d and other specifiers work here, while
                // Minecraft's translatable text accepts only %s, %n$s and %%.
                format.format(*args.map { if (it is class_2561) it.getString() else it }.toTypedArray())
            } catch (e: IllegalArgumentException) {
                format
            }
        }

        /**
         * The bound key code is shown as a character, e.g. 71 gives G; Minecraft shows the key's
         * localized name.
         */
        fun method_43472(key: String) = class_5250 { class_304.field_1657[key]?.let { Char(it.code).toString() } ?: key }
    }
}

class class_5250(private val content: () -> String) : class_2561 {
    private val siblings = mutableListOf<class_2561>()
    fun method_10852(text: class_2561) = apply { siblings += text }
    fun method_27693(text: String) = method_10852(class_2561.method_43470(text))
    /**
     * The formatting is ignored here, unlike Minecraft, which styles the text.
     */
    fun method_27692(formatting: class_124) = this
    override fun getString() = content() + siblings.joinToString("") { it.getString() }
}

typealias class_5481 = String

enum class class_124 { field_1061 }

object class_8824 {
    val field_46597 = object : Codec<class_2561> {
        // Only JSON input is read; any other ops fail with Not a text.
        override fun <T> parse(input: Dynamic<T>): DataResult<class_2561> = try {
            DataResult.success(text(input.value as JsonElement))
        } catch (e: RuntimeException) {
            DataResult.error { "Not a text" }
        }
    }

    /**
     * Only strings, arrays and text or translate objects with with and extra are read; styles and
     * other content kinds, which Minecraft supports, are dropped or fail.
     */
    private fun text(json: JsonElement): class_5250 = when {
        json.isJsonPrimitive -> class_2561.method_43470(json.asString)
        json.isJsonArray -> json.asJsonArray.map(::text).reduce(class_5250::method_10852)
        else -> with(json.asJsonObject) {
            (get("text")?.let { class_2561.method_43470(it.asString) }
                ?: class_2561.method_43469(get("translate").asString, *getAsJsonArray("with")?.map(::text)?.toTypedArray().orEmpty()))
                .apply { getAsJsonArray("extra")?.forEach { method_10852(text(it)) } }
        }
    }
}

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        /**
         * Minecraft throws on invalid characters; this stub accepts any namespace and path.
         */
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
        fun method_60656(path: String) = class_2960("minecraft", path)
    }
}

class class_310 : Executor {
    var field_1755: class_437? = null
    var field_1724: class_746? = null
    val field_1772 = class_327()
    val field_1764 = class_1060()
    private val toasts = class_374(this)
    private val tasks = ConcurrentLinkedQueue<Runnable>()

    fun method_1507(screen: class_437?) {
        field_1755 = screen
        screen?.method_25423(this, WIDTH, HEIGHT)
    }

    fun method_1566() = toasts
    override fun execute(task: Runnable) = tasks.plusAssign(task)
    fun method_5383() = generateSequence { tasks.poll() }.forEach(Runnable::run)

    companion object {
        const val WIDTH = 427
        const val HEIGHT = 240
        private val instance = class_310()
        fun method_1551() = instance
    }
}

class class_327 {
    val field_2000 = 9
    /**
     * Every character counts six pixels, e.g. Hello is 30 wide, where Minecraft sums glyph widths.
     */
    fun width(text: String) = text.length * 6
    /**
     * A word too wide for the line stays whole, where Minecraft splits it; e.g. aa bb cc at width
     * 40 gives aa bb and cc.
     */
    fun method_1728(text: class_2561, width: Int) = text.getString().split("\n").flatMap { line ->
        line.split(" ").fold(mutableListOf("")) { lines, word ->
            lines.apply { if (width("${last()} $word") > width && last() != "") add(word) else set(lastIndex, "${last()} $word".trim()) }
        }
    }
}

class class_4587 {
    private val stack = ArrayDeque(listOf(Matrix4f()))
    val top get() = stack.last()
    fun method_22903() = stack.addLast(Matrix4f(top))
    fun method_22909() = stack.removeLast()
    fun method_46416(x: Float, y: Float, z: Float) = top.translate(x, y, z)
    fun method_22905(x: Float, y: Float, z: Float) = top.scale(x, y, z)
}

class class_332 {
    data class Draw(val what: String, val x: Int, val y: Int, val width: Int, val height: Int)

    val draws = mutableListOf<Draw>()
    private val matrices = class_4587()
    fun method_51448() = matrices
    fun method_51421() = class_310.WIDTH
    fun method_51443() = class_310.HEIGHT

    private fun record(what: String, x: Int, y: Int, width: Int, height: Int) {
        val at = matrices.top.transformPosition(Vector3f(x.toFloat(), y.toFloat(), 0f))
        val size = matrices.top.transformDirection(Vector3f(width.toFloat(), height.toFloat(), 0f))
        draws += Draw(what, at.x.toInt(), at.y.toInt(), size.x.toInt(), size.y.toInt())
    }

    private fun text(font: class_327, text: String, x: Int, y: Int) = x + font.width(text).also { record("text $text", x, y, it, 9) }

    // A texture is marked when it is neither registered nor a resource.
    private fun texture(id: class_2960, file: String, x: Int, y: Int, width: Int, height: Int) = record(
        "texture $id" + if (id in class_310.method_1551().field_1764.textures || javaClass.getResource("/assets/${id.namespace}/$file") != null) ""
        else " (missing)", x, y, width, height
    )

    fun method_25300(font: class_327, text: String, x: Int, y: Int, color: Int) = text(font, text, x - font.width(text) / 2, y).let {}
    fun method_27534(font: class_327, text: class_2561, x: Int, y: Int, color: Int) = method_25300(font, text.getString(), x, y, color)
    fun method_51430(font: class_327, text: class_5481, x: Int, y: Int, color: Int, shadow: Boolean) = text(font, text, x, y)
    fun method_51439(font: class_327, text: class_2561, x: Int, y: Int, color: Int, shadow: Boolean) = text(font, text.getString(), x, y)
    fun method_25302(id: class_2960, x: Int, y: Int, u: Int, v: Int, width: Int, height: Int) = texture(id, id.path, x, y, width, height)
    fun method_52706(id: class_2960, x: Int, y: Int, width: Int, height: Int) =
        texture(id, "textures/gui/sprites/${id.path}.png", x, y, width, height)
}

open class class_437(val field_22785: class_2561) {
    var field_22787: class_310? = null
    var field_22789 = 0
    var field_22790 = 0
    private val children = mutableListOf<class_4185>()

    fun method_25396(): List<class_4185> = children
    fun method_25423(client: class_310, width: Int, height: Int) {
        field_22787 = client
        field_22789 = width
        field_22790 = height
        children.clear()
        method_25426()
    }

    protected open fun method_25426() {}
    protected fun method_37063(button: class_4185) = button.also { children += it }
    open fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, delta: Float) {}
}

class class_4185(private val message: class_2561, private val onPress: class_4241) {
    fun method_25369() = message
    fun method_25306() = onPress.onPress(this)

    fun interface class_4241 {
        fun onPress(button: class_4185)
    }

    class class_7840(private val message: class_2561, private val onPress: class_4241) {
        fun method_46434(x: Int, y: Int, width: Int, height: Int) = this
        fun method_46431() = class_4185(message, onPress)
    }

    companion object {
        fun method_46430(message: class_2561, onPress: class_4241) = class_7840(message, onPress)
    }
}

interface class_368 {
    fun method_1986(context: class_332, manager: class_374, time: Long): class_369
    fun method_29049() = 160
    fun method_29050() = 32

    enum class class_369 { field_2210, field_2209 }
}

class class_374(private val client: class_310) {
    private val toasts = LinkedHashMap<class_368, Long>()
    var multiplier = 1.0
    fun method_1995() = client
    fun method_48221() = multiplier
    fun method_1999(toast: class_368) = toasts.set(toast, System.currentTimeMillis())

    fun method_1996(context: class_332, now: Long) =
        toasts.entries.removeIf { (toast, added) -> toast.method_1986(context, this, now - added) == class_368.class_369.field_2209 }
}

class class_304(translationKey: String, type: class_3675.class_307, val code: Int, category: String) {
    var field_1661 = 0
    fun method_1436() = (field_1661 > 0).also { if (it) field_1661-- }

    init {
        field_1657[translationKey] = this
    }

    companion object {
        val field_1657 = mutableMapOf<String, class_304>()
    }
}

class class_3675 {
    enum class class_307 { field_1668 }
}

object class_1156 {
    fun method_4913(name: String) = class_2561.method_43472("key.$name")
}

object class_156 {
    fun method_668() = class_158

    object class_158 {
        val opened = mutableListOf<URI>()
        fun method_673(uri: URI) = println("[open] ${uri.also { opened += it }}")
    }
}

open class class_1297 {
    var field_6012 = 0
    val pos = Vector3d()
    private val uuid = UUID.randomUUID()
    fun method_5667() = uuid
    fun method_5739(entity: class_1297) = pos.distance(entity.pos).toFloat()
}

open class class_1657 : class_1297() {
    val chat = mutableListOf<String>()
    fun method_43496(text: class_2561) = println("[chat] ${text.getString().also { chat += it }}")
}

class class_746 : class_1657()

class class_1011(val width: Int, val height: Int) : AutoCloseable {
    override fun close() {}

    companion object {
        fun method_49277(bytes: ByteArray) = ImageIO.read(bytes.inputStream())?.let { class_1011(it.width, it.height) } ?: throw IOException("Not a PNG")
    }
}

open class class_1044 : AutoCloseable {
    override fun close() {}
}

class class_1043(private var image: class_1011) : class_1044() {
    fun method_4526(image: class_1011) = this.image.close().also { this.image = image }
    fun method_4524() {}
    override fun close() = image.close()
}

class class_1060 {
    val textures = mutableMapOf<class_2960, class_1044>()
    /**
     * Unlike Minecraft, an old texture under the id is not closed.
     */
    fun method_4616(id: class_2960, texture: class_1044) = textures.set(id, texture)
    fun method_4615(id: class_2960) = textures.remove(id)?.close()
}

class class_2540(val buffer: ByteBuffer) {
    /**
     * A fixed four-byte int, where Minecraft writes a VarInt of one to five bytes.
     */
    fun method_10804(value: Int) = apply { buffer.putInt(value) }
    fun method_10816() = buffer.getInt()
    fun method_10814(value: String) = value.toByteArray().let { method_10804(it.size).apply { buffer.put(it) } }
    fun method_19772() = String(ByteArray(method_10816()).also { buffer.get(it) })
}

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(val id: class_2960)
}

interface class_9139<B, V> {
    fun decode(buf: B): V
    fun encode(buf: B, value: V)

    companion object {
        fun <B, V> method_56437(encoder: (B, V) -> Unit, decoder: (B) -> V) = object : class_9139<B, V> {
            override fun decode(buf: B) = decoder(buf)
            override fun encode(buf: B, value: V) = encoder(buf, value)
        }

        fun <B, C, T> method_56434(codec: class_9139<in B, T>, from: (C) -> T, to: (T) -> C) =
            method_56437<B, C>({ buf, value -> codec.encode(buf, from(value)) }, { to(codec.decode(it)) })
    }
}

abstract class class_350<E : class_350.class_351<E>> {
    abstract class class_351<E : class_351<E>> {
        abstract fun method_25343(graphics: class_332, index: Int, y: Int, x: Int, width: Int, height: Int, mouseX: Int, mouseY: Int, hovered: Boolean, delta: Float)
        open fun method_25402(mouseX: Double, mouseY: Double, button: Int) = false
    }
}

abstract class class_4280<E : class_4280.class_4281<E>> : class_350<E>() {
    abstract class class_4281<E : class_4281<E>> : class_350.class_351<E>() {
        abstract fun method_37006(): class_2561
    }
}

abstract class class_4267 : class_4280<class_4267.class_504>() {
    abstract class class_504 : class_4280.class_4281<class_504>()
}

abstract class class_528 : class_4280<class_528.class_7414>() {
    abstract class class_7414 : class_4280.class_4281<class_7414>()
}

abstract class class_500 : class_437(class_2561.method_43470(""))

abstract class class_526 : class_437(class_2561.method_43470(""))
