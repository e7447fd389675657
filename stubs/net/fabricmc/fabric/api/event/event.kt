// Stand-in for Fabric API's events.
package net.fabricmc.fabric.api.event

import java.util.function.Function

class Event<T>(private val type: Class<in T>, private val invokerFactory: Function<Array<T>, T>) {
    private val listeners = mutableListOf<T>()
    fun register(listener: T) {
        listeners += listener
    }

    fun invoker(): T = invokerFactory.apply(
        (java.lang.reflect.Array.newInstance(type, listeners.size) as Array<T>).also { listeners.forEachIndexed { i, l -> it[i] = l } }
    )
}

object EventFactory {
    fun <T> createArrayBacked(type: Class<in T>, invokerFactory: Function<Array<T>, T>) = Event(type, invokerFactory)
}
