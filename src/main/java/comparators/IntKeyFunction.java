/*
 * Int sort keys: kind 2 puts pinned gift auctions before the others.
 */
package comparators;

import java.util.function.ToIntFunction;

import org.telegram.messenger.GiftAuction;

public final class IntKeyFunction implements ToIntFunction<Object> {
    public final int kind;

    public IntKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(Object value) {
        return ((GiftAuction) value).pinned ? 0 : 1;
    }
}
