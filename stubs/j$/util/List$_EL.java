/*
 * Stand-in for the desugaring library's List helpers (j$.util.List$-EL): List's default methods,
 * answered by java.util.List's.
 */
package j$.util;

import java.util.Comparator;
import java.util.List;

public final class List$_EL {

    @SuppressWarnings("unchecked")
    public static void sort(List list, Comparator comparator) {
        list.sort(comparator);
    }
}
