/*
 * Interface for enums that supply a fixed number for encoding.
 */
package encoding;

/**
 * An enum encoded by a fixed number instead of its ordinal.
 */
public interface NumberedEnum {
    int getNumber();
}
