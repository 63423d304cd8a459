package app.capture;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.frame.OcclusionRectSnapshot;
import app.frame.OcclusionRootSnapshot;
import app.frame.OcclusionSnapshot;
import app.support2.ResultUtils;

import es.UnitValue;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import ss.Function2;

public final class ViewParentsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OcclusionSnapshot snapshot;
    public final PixelCopyCapturer capturer;

    public ViewParentsCollector(OcclusionSnapshot occlusionSnapshot, PixelCopyCapturer pixelCopyCapturer, Continuation continuation) {
        super(2, continuation);
        this.snapshot = occlusionSnapshot;
        this.capturer = pixelCopyCapturer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewParentsCollector(this.snapshot, this.capturer, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewParentsCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    // Maps each found view id to the identity hashes of its scrollable ancestors.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(obj);
        // LinkedHashMap keeps the ids in snapshot order; a repeated viewId keeps its first
        // position but takes the later list.
        Map linkedHashMap = new LinkedHashMap();
        OcclusionSnapshot occlusionSnapshot = this.snapshot;
        PixelCopyCapturer pixelCopyCapturer = this.capturer;
        for (OcclusionRootSnapshot occlusionRootSnapshot : (List<OcclusionRootSnapshot>) occlusionSnapshot.roots) {
            // This try is per root, so a failing root is skipped while the other roots are still
            // processed.
            try {
                View rootView = occlusionRootSnapshot.rootData.view;
                for (OcclusionRectSnapshot occlusionRectSnapshot : (List<OcclusionRectSnapshot>) occlusionRootSnapshot.rects) {
                    // This try is per rect, so a failure drops only that rect's entry.
                    try {
                        int viewId = occlusionRectSnapshot.viewId;
                        pixelCopyCapturer.getClass();
                        View foundView = PixelCopyCapturer.findViewByHash(viewId, rootView);
                        // A view not found under this root gets no entry at all, while a found
                        // view with no scrollable ancestors maps to an empty list.
                        if (foundView != null) {
                            ArrayList parentHashes = new ArrayList();
                            View parentView;
                            // The walk stops at the first parent that is not a View, which is the
                            // top of the hierarchy.
                            for (ViewParent parent = foundView.getParent(); parent instanceof View; parent = parentView.getParent()) {
                                parentView = (View) parent;
                                if (PixelCopyCapturer.isScrollable(parentView)) {
                                    // Hashes are listed nearest ancestor first; identity hashes
                                    // are not unique, so two ancestors can share a value.
                                    parentHashes.add(Integer.valueOf(System.identityHashCode(parentView)));
                                }
                            }
                            linkedHashMap.put(Integer.valueOf(occlusionRectSnapshot.viewId), parentHashes);
                        }
                    } catch (Exception unused) {
                    }
                }
            } catch (Exception unused2) {
            }
        }
        return linkedHashMap;
    }
}
