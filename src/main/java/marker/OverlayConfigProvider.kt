package marker

import overlay.OverlayContent

/** Gives the marker overlay host (the occlusion manager's recording session) what its overlays paint. */
class OverlayConfigProvider(val content: OverlayContent)
