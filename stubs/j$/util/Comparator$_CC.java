/*
 * Stand-in for the desugaring library's Comparator helpers (j$.util.Comparator$-CC): the static
 * Comparator methods, answered by java.util.Comparator's.
 */
package j$.util;

import java.util.Comparator;
import java.util.function.ToIntFunction;

public final class Comparator$_CC {

    public static <T> Comparator<T> comparingInt(ToIntFunction<? super T> keyExtractor) {
        return Comparator.comparingInt(keyExtractor);
    }
}
