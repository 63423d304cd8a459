// Stand-in for Glide's stream rewinder (named h_2 in the code): b is the rewindable stream.
package com.bumptech.glide.load.data;

import java.io.InputStream;

public final class h_2 {
    public final imaging.RecyclableStream b;

    public h_2(InputStream is, pool.ArrayPool pool) {
        this.b = new imaging.RecyclableStream(is);
    }
}
