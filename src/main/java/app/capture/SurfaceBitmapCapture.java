/*
 * Coroutine body that snapshots a SurfaceView's content as a bitmap when the view is a
 * RendererHostView with an attached renderer. The result is either an immutable ARGB_8888 copy or
 * null. The body never suspends and catches every Exception, so callers only need a null check.
 */
package app.capture;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import app.support2.ResultUtils;

import es.UnitValue;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ss.Function2;

import wp.RendererHostView;

public final class SurfaceBitmapCapture extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SurfaceView surfaceView;

    public SurfaceBitmapCapture(SurfaceView surfaceView, Continuation continuation) {
        super(2, continuation);
        this.surfaceView = surfaceView;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SurfaceBitmapCapture(this.surfaceView, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SurfaceBitmapCapture) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    // Copies the attached renderer's current frame; any failure yields null.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(obj);
        try {
            SurfaceView view = this.surfaceView;
            RendererHostView hostView;
            // Any other SurfaceView type goes straight to the null result.
            if (view instanceof RendererHostView) {
                hostView = (RendererHostView) view;
            } else {
                hostView = null;
            }
            if (hostView != null) {
                io.flutter.embedding.engine.renderer.j_2 attachedRenderer = hostView.getAttachedRenderer();
                // The renderer must be present and have its d flag set before its bitmap is read;
                // otherwise the result is null.
                if (attachedRenderer != null && attachedRenderer.d) {
                    Bitmap bitmap = attachedRenderer.a.getBitmap();
                    if (bitmap != null) {
                        // Copying gives the caller its own immutable ARGB_8888 bitmap; Bitmap.copy
                        // can itself return null, which is passed on.
                        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
