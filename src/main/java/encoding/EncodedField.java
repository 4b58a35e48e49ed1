package encoding;

/**
 * Marks a getter whose value is one of the encoded fields of its class.
 */
public @interface EncodedField {
}
