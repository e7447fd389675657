/*
 * Owns one texture registered with the texture manager at a fixed location. upload creates it on
 * the first call and refills the existing one after that, registering it under the same location
 * each time. If a step fails, the image is closed and the texture unregistered and freed before
 * the error is rethrown. close releases the texture and marks the object closed, after which
 * upload throws. forTexture derives the location from a SHA-1 hash of the given name under
 * servers/<hash>/icon.
 */
package soul.software.medal.client.gui

import com.google.common.hash.Hashing
import net.minecraft.class_1011
import net.minecraft.class_1043
import net.minecraft.class_1060
import net.minecraft.class_2960

class RemoteTexture(private var textureManager: class_1060, var textureLocation: class_2960) : AutoCloseable {
    private var texture: class_1043? = null
    private var closed = false

    fun upload(nativeImage: class_1011) {
        try {
            checkOpen()
            if (texture == null) {
                texture = class_1043(nativeImage)
            } else {
                // Reuses the existing texture by swapping in the new image and calling its
                // follow-up method.
                texture!!.method_4526(nativeImage)
                texture!!.method_4524()
            }

            texture?.let { textureManager.method_4616(textureLocation, it) }

        } catch (throwable: Throwable) {
            // The image is closed here because the failed upload did not hand it to a live
            // texture.
            nativeImage.close()
            clear()
            throw throwable
        }
    }

    private fun clear() {
        // Because clear checks first, calling close a second time throws instead of doing nothing.
        checkOpen()
        if (texture != null) {
            textureManager.method_4615(textureLocation)
            texture!!.close()
            texture = null
        }
    }

    override fun close() {
        clear()
        closed = true
    }

    private fun checkOpen() {
        check(!closed) { "Icon already closed" }
    }

    companion object {
        fun forTexture(textureManager: class_1060, name: String): RemoteTexture {
            // The hash gives a fixed location for each name, so building again for
            // "medal_prompt_icon" registers under the same path.
            val textureHash = Hashing.sha1().hashUnencodedChars(name).toString()
            val location = class_2960.method_60656("servers/$textureHash/icon")
            return RemoteTexture(textureManager, location)
        }
    }
}
