/*
 * Type checks: asType answers the object as the given type, or null when it is not one.
 */
package typeutils;

public final class TypeChecks {

    public static Object asType(Object object, Class<?> type) {
        return type.isInstance(object) ? object : null;
    }
}
