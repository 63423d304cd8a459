/*
 * Continuation object for Pipeline.cancelSession; invokeSuspend keeps the resumed value in result
 * and calls cancelSession again with null arguments and this object.
 */
package app.session2;

import coroutines.BaseContinuation;
import session.Pipeline;

public final class CancelSessionContinuation extends BaseContinuation {
    public Object firstArg;
    public final Pipeline owner;
    public Object secondArg;
    public Object thirdArg;
    public Object fourthArg;
    public Object fifthArg;
    public Object result;
    public int labelBits;

    public CancelSessionContinuation(Pipeline cancelGateway, BaseContinuation continuation) {
        super(continuation);
        this.owner = cancelGateway;
    }

    /**
     * Only result and labelBits are written here; the argument fields are not touched by this
     * class.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.owner.cancelSession(null, null, null, this);
    }
}
