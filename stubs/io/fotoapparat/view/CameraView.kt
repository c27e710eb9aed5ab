// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): the view that shows
// the camera preview. There is no camera here: the view is the camera's frame source. A run hands
// it frames with feed(); the Fotoapparat started on it passes each to its frame processor.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.Flash
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor

/** Where a Fotoapparat runs. */
interface CameraRenderer {
    /** The flash modes of the camera behind the view. */
    val flashModes: Set<Flash>

    /** Set while a Fotoapparat runs on the view, null once it stops. */
    fun attach(frameProcessor: FrameProcessor?)
}

/** Picks the point to focus on; nothing is focused here. */
interface FocalPointSelector

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CameraRenderer {

    override var flashModes: Set<Flash> = setOf(Flash.Off)

    private val pending = ArrayDeque<Frame>()
    private var frameProcessor: FrameProcessor? = null

    override fun attach(frameProcessor: FrameProcessor?) {
        synchronized(this) { this.frameProcessor = frameProcessor }
        frameProcessor?.let { drain() }
    }

    /**
     * Passes [frame] to the frame processor on the calling thread; until a Fotoapparat starts on
     * this view, frames wait in order.
     */
    fun feed(frame: Frame) {
        synchronized(this) { pending.addLast(frame) }
        drain()
    }

    private fun drain() {
        while (true) {
            val (processor, frame) = synchronized(this) {
                val processor = frameProcessor ?: return
                processor to (pending.removeFirstOrNull() ?: return)
            }
            processor(frame)
        }
    }
}
