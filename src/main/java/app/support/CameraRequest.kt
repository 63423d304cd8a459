package app.support

/** A request made to the camera, handed from its handler (CameraRequestHandler) to the processor. */
class CameraRequest
