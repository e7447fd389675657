// Stand-in for Mojang's DataFixerUpper codecs.
package com.mojang.serialization

import com.google.gson.JsonElement
import java.util.function.Function
import java.util.function.Supplier

interface Codec<A> {
    fun <T> parse(input: Dynamic<T>): DataResult<A>
}

class DataResult<R> private constructor(private val result: R?, private val error: Supplier<String>?) {
    fun <E : Throwable> getOrThrow(exception: Function<String, E>): R = result ?: throw exception.apply(error!!.get())

    companion object {
        fun <R> success(result: R) = DataResult(result, null)
        fun <R> error(message: Supplier<String>) = DataResult<R>(null, message)
    }
}

interface DynamicOps<T>

class Dynamic<T>(val ops: DynamicOps<T>, val value: T)

class JsonOps private constructor() : DynamicOps<JsonElement> {
    companion object {
        val INSTANCE = JsonOps()
    }
}
