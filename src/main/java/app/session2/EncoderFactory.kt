package app.session2

/** The recording controller's encoder factory; the controller builds each encoder itself, by backend. */
class EncoderFactory
