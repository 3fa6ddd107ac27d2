/*
 * Receives the outcome of an invoice (payment form) request.
 */
package org.telegram.ui.Components;

public interface InvoiceCallback {
}
