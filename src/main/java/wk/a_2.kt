package wk

/** The Galois field, under the name the Reed-Solomon encoder uses. */
typealias a_2 = app.galois.GaloisField
