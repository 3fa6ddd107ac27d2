/*
 * Stand-in for the desugaring library's j$.util.DesugarCollections (not served by Maven
 * Central): the members the code calls, answered by java.util.Collections.
 */
package j$.util;

import java.util.Collections;
import java.util.List;

public final class DesugarCollections {

    private DesugarCollections() {
    }

    public static <T> List<T> unmodifiableList(List<? extends T> list) {
        return Collections.unmodifiableList(list);
    }
}
