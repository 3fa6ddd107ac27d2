/*
 * Stand-in for the desugaring library's j$.util.DesugarCollections: the Collections wrappers,
 * answered by java.util.Collections'.
 */
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections {

    public static <T> List<T> unmodifiableList(List<? extends T> list) {
        return Collections.unmodifiableList(list);
    }
}
