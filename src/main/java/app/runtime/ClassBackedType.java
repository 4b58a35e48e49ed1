/*
 * Adds to TypeReference the single raw Java Class it stands for.
 */
package app.runtime;

import app.reflect.TypeReference;

/**
 * A type reference that stands for one Java class.
 */
public interface ClassBackedType extends TypeReference {

    Class getJavaClass();
}
