package app.barcode

/** A contact barcode's web link: its title and URL. */
class PostalAddress(val title: String?, val url: String?)
