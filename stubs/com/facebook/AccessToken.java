// Stand-in for the Facebook SDK's AccessToken (analytics, not rebuilt): the token a Graph request is made with.
package com.facebook;

public final class AccessToken {
}
