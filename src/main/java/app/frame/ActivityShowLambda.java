package app.frame;

import android.app.Activity;

import app.support2.ResultUtils;

/** Suspend lambda that computes occlusion for the referenced activity. */
public final class ActivityShowLambda extends kotlin.coroutines.jvm.internal.SuspendLambda
    implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /** The activity reference to compute occlusion for. */
    public final ActivityRef context;

    /**
     * Controller whose computeOcclusion result this lambda returns.
     */
    public final occlusion.OcclusionController launcher;

    public ActivityShowLambda(
        occlusion.OcclusionController resultValue,
        ActivityRef originPath,
        kotlin.coroutines.Continuation bc) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, bc);
        this.launcher = resultValue;
        this.context = originPath;
    }
    @Override
    public final kotlin.coroutines.Continuation create(
        Object completedPath,
        kotlin.coroutines.Continuation delta) {
        return new ActivityShowLambda(launcher, context, delta);
    }
    @Override
    public final Object invoke(
        Object scope,
        Object completedPath) {
        // Creates a fresh instance for each call, so every invocation starts from its first step.
        return ((ActivityShowLambda) create(
            (kotlinx.coroutines.CoroutineScope) scope,
            (kotlin.coroutines.Continuation) completedPath))
        .invokeSuspend(kotlin.Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons originPath = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checks the incoming result before the activity is read.
        ResultUtils.checkSuccess(obj);
        Activity activity = context.activity;
        // The body has no suspension point, so the controller's result is returned directly.
        return launcher.computeOcclusion(activity);
    }
}
