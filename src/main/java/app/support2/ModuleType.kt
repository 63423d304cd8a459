package app.support2

/** Which barcode module a scanner session runs on: the bundled (thick) one or the downloaded (thin) one. */
enum class ModuleType {
    TYPE_THICK,
    TYPE_THIN,
}
