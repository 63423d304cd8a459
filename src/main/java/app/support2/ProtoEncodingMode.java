package app.support2;

/**
 * How a protobuf integer field is written; DEFAULT is the plain varint.
 */
public enum ProtoEncodingMode {
    DEFAULT
}
