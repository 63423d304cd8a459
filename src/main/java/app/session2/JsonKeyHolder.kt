/*
 * Holds one immutable string key passed in at construction.
 */
package app.session2

class JsonKeyHolder(val jsonKey: String)
