package errors;

/**
 * Thrown when a switch over a closed set of values meets none of its cases; Kotlin's own exception
 * for an unmatched `when`.
 */
public class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
