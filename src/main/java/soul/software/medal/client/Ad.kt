/*
 * Plays the downloaded video by decoding frames with jcodec and uploading the latest one to a
 * RemoteTexture. unloaded stays true until the first frame has been uploaded.
 */
package soul.software.medal.client

import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import net.minecraft.class_1011
import net.minecraft.class_310
import net.minecraft.class_332
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.Picture
import org.jcodec.scale.AWTUtil
import soul.software.medal.client.gui.RemoteTexture

// Each frame of the looping video is decoded when it falls due, and drawn centred.
class Ad {
    var unloaded = true
    private var grab: FrameGrab? = null
    private var texture: RemoteTexture? = null
    private var started = 0L
    private var frames = 0
    private var image: class_1011? = null

    fun draw(graphics: class_332) {
        // Until laterVideo has a path, draw returns without drawing. started is set only when the
        // grab is first made, so playback time counts from then.
        val grab = grab ?: FrameGrab.createFrameGrab(NIOUtils.readableChannel((MedalClient.laterVideo.get() ?: return).toFile())).also {
            grab = it
            started = System.currentTimeMillis()
        }
        val meta = grab.videoTrack.meta
        // due is a frame count from elapsed time. For example, 2.5 s into a 100-frame, 4 s video
        // gives 2.5 * 100 / 4 = 62.5, so frames up to 62 are decoded and only the last one is
        // uploaded.
        val due = (System.currentTimeMillis() - started) / 1000.0 * meta.totalFrames / meta.totalDuration
        var picture: Picture? = null
        while (frames <= due) {
            // When nativeFrame gives null at the end of the video, the grab seeks back to frame 0,
            // so playback loops.
            picture = grab.nativeFrame ?: grab.seekToFramePrecise(0).nativeFrame
            frames++
        }
        picture?.let(::upload)
        image?.let {
            // upload sets image and texture together, so texture is never null once image is.
            graphics.method_25302(texture!!.textureLocation, (graphics.method_51421() - it.width) / 2, (graphics.method_51443() - it.height) / 2, 0, 0, it.width, it.height)
        }
    }

    private fun upload(picture: Picture) {
        val png = ByteArrayOutputStream().also { ImageIO.write(AWTUtil.toBufferedImage(picture), "png", it) }.toByteArray()
        image = class_1011.method_49277(png)
        (texture ?: RemoteTexture.forTexture(class_310.method_1551().field_1764, "medal_ad_video").also { texture = it }).upload(image!!)
        unloaded = false
    }

    companion object {
        // Set by the ad screen's hide button; it keeps the list entries out.
        var hidden = false
    }
}
