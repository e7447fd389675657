// Stand-in for AutoConfig's annotations.
package me.shedaniel.autoconfig.annotation

@Target(AnnotationTarget.CLASS)
annotation class Config(val name: String)

interface ConfigEntry {
    @Target(AnnotationTarget.FIELD)
    annotation class BoundedDiscrete(val min: Long = 0, val max: Long)
}
