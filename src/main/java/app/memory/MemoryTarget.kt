package app.memory

/** What a kind-1 memory handler watches; it is told nothing yet, only held. */
interface MemoryTarget
