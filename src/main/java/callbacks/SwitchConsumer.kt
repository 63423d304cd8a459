package callbacks

import androidx.core.util.Consumer
import app.support.SurfaceOutputEvent
import dual.DualProcessor
import processing.SurfaceOutput
import processing.SurfaceProcessor

/**
 * The event listener a processor gives each output surface, by kind: 2 for a surface processor,
 * 3 for a dual processor. An event closes the output and takes its surface out of the processor's
 * outputs and its renderer's.
 */
class SwitchConsumer(
    private val kind: Int,
    private val processor: Any,
    private val output: SurfaceOutput
) : Consumer<SurfaceOutputEvent> {

    override fun accept(event: SurfaceOutputEvent) {
        when (kind) {
            2 -> {
                val surfaceProcessor = processor as SurfaceProcessor
                output.close()
                val surface = surfaceProcessor.outputSurfaces.remove(output)
                if (surface != null) {
                    surfaceProcessor.renderer.outputSurfaces.remove(surface)
                }
            }

            3 -> {
                val dualProcessor = processor as DualProcessor
                output.close()
                val surface = dualProcessor.outputSurfaces.remove(output)
                if (surface != null) {
                    dualProcessor.renderer.outputSurfaces.remove(surface)
                }
            }
        }
    }
}
