/*
 * Runs one non-suspending step as a two-argument coroutine lambda: it asks PixelCopyCapturer to
 * pair the stored views with overlay targets. Candidates are gathered through a ViewCollector over
 * SurfaceViewRegistrar.INSTANCE and matched by a SurfaceMatchFunction bound to the same capturer.
 * invoke builds a fresh instance for the given completion and runs it at once.
 */
package app.capture;

import java.util.ArrayList;

import app.camera.SurfaceViewRegistrar;
import app.support2.ResultUtils;

import es.UnitValue;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ss.Function2;

public final class ViewHierarchyCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PixelCopyCapturer capturer;
    public final ArrayList views;

    public ViewHierarchyCollector(PixelCopyCapturer pixelCopyCapturer, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.capturer = pixelCopyCapturer;
        this.views = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; only the capturer, the view list and the new completion
        // carry over.
        return new ViewHierarchyCollector(this.capturer, this.views, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewHierarchyCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes through ResultUtils.checkFailure before any pairing starts.
        ResultUtils.checkFailure(obj);
        // Nothing here suspends, so the pairs come back directly.
        return this.capturer.buildOverlayPairs(this.views, new ViewCollector(SurfaceViewRegistrar.INSTANCE, 0), new SurfaceMatchFunction(this.capturer, 0));
    }
}
