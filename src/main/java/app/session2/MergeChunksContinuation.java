/*
 * Continuation object for ChunkMerger.mergeChunks; invokeSuspend stores the resumed value and
 * re-enters the static method with the owner, a null argument and this object.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class MergeChunksContinuation extends BaseContinuation {
    public Object input;
    public String key;
    public final ChunkMerger owner;
    public SessionContext session;
    public String tag;
    public Object result;
    public int labelBits;

    public MergeChunksContinuation(ChunkMerger chunkMerger, BaseContinuation continuation) {
        super(continuation);
        this.owner = chunkMerger;
    }

    /**
     * The sign bit set here is the only change made to labelBits in this class.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return ChunkMerger.mergeChunks(this.owner, null, this);
    }
}
