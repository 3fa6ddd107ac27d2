/*
 * An action picked from a sponsored message's options; its reply reaches ResultDispatchTask.
 */
package addons;

public class SponsoredOptionAction {
}
