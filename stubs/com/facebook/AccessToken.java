// Stand-in for the Facebook SDK's AccessToken (analytics, not rebuilt): the type of the token a Graph request is made with; it holds no token.
package com.facebook;

public final class AccessToken {
}
