package pipeline

/** What the recording session's pipeline slot is reached through: [event] is the slot itself. */
class PipelineHolder(@JvmField val event: Any?)
