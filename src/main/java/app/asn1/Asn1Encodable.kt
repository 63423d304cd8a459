package app.asn1

/** A value that has an ASN.1 form. */
interface Asn1Encodable {
    fun toAsn1Primitive(): Asn1Primitive
}
