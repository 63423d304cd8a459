package app.session2;

/**
 * Sample table that a SampleTableReader holds; nothing fills it yet.
 */
public final class SampleTable {
}
