// Stand-in for Okio's Buffer under its obfuscated name (i_2): Okio's own Buffer, which okhttp brings.
package nu

typealias i_2 = okio.Buffer
