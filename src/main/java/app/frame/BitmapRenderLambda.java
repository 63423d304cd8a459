package app.frame;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import app.support2.ResultUtils;

/** Suspend lambda that passes a bitmap, a caption and a callback to a renderer. */
public final class BitmapRenderLambda extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /** Receives the bitmap, caption and callback. */
    public final com.stripe.android.paymentsheet.ui.ScreenshotReceiver renderer;

    /** The bitmap to pass on. */
    public final Bitmap bitmap;

    /** The caption to pass on. */
    public final String caption;

    /** The callback to pass on. */
    public final Function1 callback;

    public BitmapRenderLambda(
        com.stripe.android.paymentsheet.ui.ScreenshotReceiver renderer,
        Bitmap bitmap,
        String caption,
        Function1 callback,
        kotlin.coroutines.Continuation bc) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, bc);

        this.renderer = renderer;
        this.bitmap = bitmap;
        this.caption = caption;
        this.callback = callback;
    }
    @Override
    public final kotlin.coroutines.Continuation create(
        Object completedPath,
        kotlin.coroutines.Continuation delta) {
        // Copies all four captured values into a new instance tied to the given continuation.
        return new BitmapRenderLambda(
            renderer, bitmap, caption, callback, delta);
    }

    /**
     * Runs the lambda in the given scope.
     *
     * @param scope Coroutine scope.
     * @param completedPath Continuation of the caller.
     * @return Unit.
     */
    @Override
    public final Object invoke(
        Object scope,
        Object completedPath) {
        // Unlike the occlusion lambdas, this returns Unit no matter what invokeSuspend returns.
        BitmapRenderLambda lambda = ((BitmapRenderLambda) create((kotlinx.coroutines.CoroutineScope) scope,
            (kotlin.coroutines.Continuation) completedPath));
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
    kotlin.coroutines.intrinsics.CoroutineSingletons originPath = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // Checks the incoming result before the renderer is called.
    ResultUtils.checkSuccess(obj);
        // Calls the renderer synchronously with the values in constructor order. There is no
        // suspension point, so the lambda always finishes with Unit.
        this.renderer.invoke(this.bitmap, this.caption, this.callback);
        return kotlin.Unit.INSTANCE;
    }
}
