// Stand-in for Cobblemon's event observable.
package com.cobblemon.mod.common.api.reactive

import java.util.concurrent.CopyOnWriteArrayList

class EventObservable<T> {
    private val handlers = CopyOnWriteArrayList<(T) -> Unit>()
    fun subscribe(handler: (T) -> Unit) {
        handlers += handler
    }

    fun emit(vararg values: T) = values.forEach { value -> handlers.forEach { it(value) } }
}
