// Stand-in for Glide's asset fetcher (named j_2 in the code): opens an asset path (kind 1: as a
// stream) from the asset manager.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class j_2 implements e_2<InputStream> {
    private final String path;
    private final AssetManager assets;
    private InputStream opened;

    public j_2(String path, int kind, AssetManager assets) {
        this.path = path;
        this.assets = assets;
    }

    @Override
    public InputStream b() throws IOException {
        opened = assets.open(path);
        return opened;
    }

    @Override
    public void a() {
        try {
            if (opened != null) {
                opened.close();
            }
        } catch (IOException ignored) {
        }
    }
}
