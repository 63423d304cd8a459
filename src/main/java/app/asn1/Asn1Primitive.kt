package app.asn1

import app.support.TaggedHolder

/** An ASN.1 value in its own form: it writes itself, with or without its tag, to the output stream. */
abstract class Asn1Primitive : Asn1Encodable {
    override fun toAsn1Primitive(): Asn1Primitive = this

    abstract fun encode(out: TaggedHolder, withTag: Boolean)
}
