// Stand-in for Jankson's comment annotation.
package me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson

@Target(AnnotationTarget.FIELD)
annotation class Comment(val value: String)
