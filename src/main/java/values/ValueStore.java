package values;

/** The holder's value store (kind 9). */
public class ValueStore {
}
