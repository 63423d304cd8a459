package matrix

/** A barcode's modules as a matrix of bits (zxing's). */
typealias BitMatrix = com.google.zxing.common.BitMatrix
