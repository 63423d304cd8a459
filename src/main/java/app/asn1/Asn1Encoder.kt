package app.asn1

import java.io.ByteArrayOutputStream

/** The definite-length (DL) output over the bytes of an ASN.1 output stream. */
class Asn1Encoder(val stream: ByteArrayOutputStream, val kind: Int)
