package serial

/** What a core's task is dispatched through; only its presence is required. */
interface Dispatcher
