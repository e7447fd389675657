package soul.software.medal.client

import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import soul.software.medal.common.Medal

object Lazy {
    // Downloads the video to path once, on the executor, when first asked; a file already there is kept.
    class LaterVideo(private val url: String, private val executor: Executor, private val path: Path) {
        /**
         * The download starts at the first get, and only once.
         */
        private val download: CompletableFuture<Path?> by lazy {
            CompletableFuture.supplyAsync({
                if (Files.notExists(path)) URI(url).toURL().openStream().use { Files.copy(it, path) }
                path
            }, executor).exceptionally { throwable ->
                Medal.logger.error("Failed to download the video", throwable)
                // A failure is logged and gives null from then on.
                null
            }
        }

        /**
         * Never blocks; null while downloading or after a failure.
         */
        fun get(): Path? = download.getNow(null)
    }
}
