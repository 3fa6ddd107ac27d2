/*
 * Money amounts in the app's two currencies: stars, counted in whole stars, and TON,
 * counted in nanotons. Amount converts to and from the TL StarsAmount forms.
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_stars;

public final class Amounts {

    public enum Currency {
        STARS,
        TON
    }

    public static final class Amount {
        public final long value;
        public final Currency currency;

        private Amount(long value, Currency currency) {
            this.value = value;
            this.currency = currency;
        }

        public static Amount of(long value, Currency currency) {
            return new Amount(value, currency);
        }

        public static Amount fromTlAmount(TL_stars.StarsAmount amount) {
            if (amount instanceof TL_stars.TL_starsTonAmount) {
                return of(amount.amount, Currency.TON);
            }
            if (amount == null) {
                return of(0L, Currency.STARS);
            }
            return of(amount.amount, Currency.STARS);
        }

        public boolean isZero() {
            return value == 0;
        }

        public TL_stars.StarsAmount toTlAmount() {
            TL_stars.StarsAmount amount = currency == Currency.TON ? new TL_stars.TL_starsTonAmount() : new TL_stars.TL_starsAmount();
            amount.amount = value;
            return amount;
        }
    }
}
