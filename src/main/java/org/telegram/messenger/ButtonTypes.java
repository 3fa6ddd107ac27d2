/*
 * Checks on the type of a page button.
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_iv;

public final class ButtonTypes {

    public static final class TypeChecks {
        /** True when the button's inline type is of the given class. */
        public static boolean hasType(TL_iv.textButton button, Class<?> type) {
            return button != null && type.isInstance(button.type);
        }
    }
}
