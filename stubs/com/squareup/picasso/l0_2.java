// Stand-in for Picasso's Transformation (named l0_2 in the code): key names it.
package com.squareup.picasso;

public interface l0_2 {
    String key();
}
