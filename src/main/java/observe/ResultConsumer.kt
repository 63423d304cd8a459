package observe

import java.util.function.Consumer

/** Takes a result that is handed on to it (a state, a layout, a value). */
typealias ResultConsumer = Consumer<Any?>
