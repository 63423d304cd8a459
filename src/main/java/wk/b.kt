package wk

/** A polynomial over a Galois field, under the name the Reed-Solomon encoder uses. */
typealias b = app.galois.GenericGFPoly
