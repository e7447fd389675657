// Stand-in for Fabric Loader: the game dir is the fabric.gameDir property, else ./run; the host fills the mods.
package net.fabricmc.loader.api

import java.nio.file.Files
import java.nio.file.Path

class FabricLoader {
    val mods = mutableSetOf<String>()
    val gameDir: Path = Files.createDirectories(Path.of(System.getProperty("fabric.gameDir", "run")))
    val configDir: Path = Files.createDirectories(gameDir.resolve("config"))
    /**
     * Always false; Fabric Loader detects development runs.
     */
    val isDevelopmentEnvironment = false
    fun isModLoaded(id: String) = id in mods

    companion object {
        private val instance = FabricLoader()
        fun getInstance() = instance
    }
}
