package app.session2

/**
 * The numbered error log message, as most recorder files name it (the codes are
 * CrashRecoveryError's). Java callers name CrashRecoveryError itself.
 */
typealias ErrorLogMessage = CrashRecoveryError
