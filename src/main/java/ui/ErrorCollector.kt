package ui

import kotlinx.coroutines.CancellationException

/** The cause a scope is cancelled with once its block has returned (ScopedContinuation). */
class ErrorCollector : CancellationException("The scope's block has finished")
