package app.session2;

/**
 * Operators of the session filter rules.
 */
public enum FilterOperator {
    EQUALS, NOT_EQUALS, GT, GTEQ, LT, LTEQ, BETWEEN, CONTAINS, NOT_CONTAINS
}
