/*
 * Coroutine frame for ChunkMerger.mergeChunks: the L$ and I$ fields keep that function's locals
 * alive across suspension, and invokeSuspend re-enters the function with this frame.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class ChunkMergeContinuation extends BaseContinuation {
    public ChunkMerger L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int I$0;
    public int label;
    public Object result;
    public final ChunkMerger this$0;

    public ChunkMergeContinuation(final ChunkMerger this$0, final BaseContinuation p1) {
        super(p1);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null arguments do not matter on this path, because the sign bit in label flags a
        // resume and the call restores its state from the saved fields.
        return ChunkMerger.mergeChunks(this.this$0, null, null, this);
    }
}
