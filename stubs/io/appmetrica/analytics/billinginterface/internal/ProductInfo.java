/*
 * Stand-in for AppMetrica's billing product record (billing analytics SDK; not rebuilt).
 */
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
