// Stand-in for Glide's local uri fetcher (named a_2 in the code): opens a content uri (kind 0: as
// a stream) through the content resolver.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class a_2 implements e_2<InputStream> {
    private final ContentResolver resolver;
    private final Uri uri;
    private InputStream opened;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public InputStream b() throws IOException {
        opened = resolver.openInputStream(uri);
        if (opened == null) {
            throw new FileNotFoundException("InputStream is null for " + uri);
        }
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
