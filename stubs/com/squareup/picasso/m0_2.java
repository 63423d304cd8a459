// Stand-in for Picasso's thread factory (named m0_2 in the code): plain threads for its executors.
package com.squareup.picasso;

import java.util.concurrent.ThreadFactory;

public final class m0_2 implements ThreadFactory {
    public final int kind;

    public m0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
