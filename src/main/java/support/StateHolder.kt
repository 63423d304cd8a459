package support

/** The recorder's slot for its shared state object (HashUtil.stateHolder); nothing reads it yet. */
class StateHolder
