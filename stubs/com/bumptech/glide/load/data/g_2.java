// Stand-in for Glide's data rewinder (named g_2 in the code): the data a decode reads, from its start.
package com.bumptech.glide.load.data;

public interface g_2 {
}
