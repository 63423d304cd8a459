package app.session2;

/**
 * Operators of the session filter rules.
 */
public enum FilterOperator {
    EQUALS, NOT_EQUALS, GT, GTEQ, LT, LTEQ, BETWEEN, CONTAINS, NOT_CONTAINS;

    /** The operators' parser, as their switch table names it. */
    public static final OperatorParser Companion = new OperatorParser();
}
