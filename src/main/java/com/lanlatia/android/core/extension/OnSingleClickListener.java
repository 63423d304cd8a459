package com.lanlatia.android.core.extension;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

/* A click listener that lets through one click per interval, so a double tap acts once. */
public final class OnSingleClickListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 500L;

    private static long lastClickAt = Long.MIN_VALUE;

    private final Function1<View, ?> block;

    public OnSingleClickListener(Function1<View, ?> block) {
        this.block = block;
    }

    @Override
    public void onClick(View view) {
        a(block, view);
    }

    /** Runs block with the view unless another click got through less than INTERVAL_MS ago. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Function1 block, View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != Long.MIN_VALUE && now - lastClickAt < INTERVAL_MS) {
            return;
        }
        lastClickAt = now;
        block.invoke(view);
    }
}
