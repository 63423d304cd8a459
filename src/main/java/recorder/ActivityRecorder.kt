package recorder

/** Records the engine's deferred-component activity; the loader's instance keeps it. */
class ActivityRecorder
