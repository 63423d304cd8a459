package app.session2;

/**
 * Maps each FilterOperator ordinal to a switch case number from 1 to 7; unmapped slots stay 0.
 */
public abstract class OpCodeMapping {

    public static final int[] $SwitchMap$ho$o6;

    static {
        // Index 6 needs at least seven FilterOperator constants; a NoSuchFieldError skips only its
        // own entry.
        int[] mapping = new int[FilterOperator.values().length];
        try {
            mapping[6] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[4] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            OperatorParser companion = FilterOperator.Companion;
            mapping[5] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ho$o6 = mapping;
    }
}
