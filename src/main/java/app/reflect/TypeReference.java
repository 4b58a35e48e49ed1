package app.reflect;

/**
 * A reference to a type; CompatUtils.toJavaClass reads the class of the ClassBackedType ones.
 */
public interface TypeReference {
}
