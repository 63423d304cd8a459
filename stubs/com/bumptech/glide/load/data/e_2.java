// Stand-in for Glide's data fetcher (named e_2 in the code): b loads the data, a releases it.
package com.bumptech.glide.load.data;

public interface e_2<T> {
    T b() throws java.io.IOException;

    void a();
}
