// Stand-in for Guava's ListenableFuture under its obfuscated name (ti.b in the code): the served Guava type.
package ti

typealias b = com.google.common.util.concurrent.ListenableFuture<*>
