package app.session2;

/**
 * One run of the composition offset table ('ctts'): count samples with the same offset.
 */
public final class CompositionEntry {
    public final int count;
    public int offset;

    public CompositionEntry(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }
}
