/*
 * Stand-in for an AppMetrica billing helper (billing analytics SDK; not rebuilt): reports nothing.
 */
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j {
    public static void a(j helper, ProductInfo info) {
    }
}
