// Stand-in for the Facebook SDK's ImageResponse (not rebuilt): the answer to an image request.
package com.facebook.internal;

public class ImageResponse {
}
