package app.asn1

import java.io.ByteArrayOutputStream

/** The DER output over the bytes of an ASN.1 output stream. */
class Asn1Writer(val stream: ByteArrayOutputStream, val kind: Int)
