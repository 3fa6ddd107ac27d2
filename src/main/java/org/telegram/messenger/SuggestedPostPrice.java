/*
 * Pairs a price amount with a schedule date and converts between that pair and a TL SuggestedPost.
 * A missing post is treated as zero stars with no date.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class SuggestedPostPrice {
    public final Amounts.Amount price;
    public final long scheduleDate;

    public SuggestedPostPrice(final Amounts.Amount price, final long scheduleDate) {
        this.price = price;
        this.scheduleDate = scheduleDate;
    }

    public static SuggestedPostPrice zero() {
        return new SuggestedPostPrice(Amounts.Amount.of(0L, Amounts.Currency.STARS), 0L);
    }

    public static SuggestedPostPrice fromPost(final TLRPC.SuggestedPost post) {
        if (post == null) return zero();
        return new SuggestedPostPrice(Amounts.Amount.fromTlAmount(post.price), post.schedule_date);
    }

    public final TLRPC.SuggestedPost toPost() {
        final TLRPC.SuggestedPost post = new TLRPC.SuggestedPost();
        // A null or zero price leaves post.price unset instead of sending an explicit zero.
        if (price != null && !price.isZero()) post.price = price.toTlAmount();
        // Only a positive date is written, and bit 1 of flags marks its presence. The int cast
        // keeps only the low 32 bits of the long.
        if (scheduleDate > 0) {
            post.schedule_date = (int) scheduleDate;
            post.flags |= 1;
        }
        return post;
    }
}
