// Stand-in for Cloth Config's config entry.
package me.shedaniel.clothconfig2.api

abstract class AbstractConfigListEntry<T>(val name: String, val value: T)
