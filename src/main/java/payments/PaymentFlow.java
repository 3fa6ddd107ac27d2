/*
 * The flow that takes an invoice through its payment form.
 */
package payments;

public class PaymentFlow {
}
