// Stand-in for Glide's data rewinder (named g_2 in the code), as a type only: it has no members here.
package com.bumptech.glide.load.data;

public interface g_2 {
}
