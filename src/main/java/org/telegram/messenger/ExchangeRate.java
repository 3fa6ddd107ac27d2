/*
 * The wallet's exchange rate as the account last received it: how much one unit is worth in the
 * local currency. Zero means no rate is known yet.
 */
package org.telegram.messenger;

public class ExchangeRate {
    public double rate;
}
