/*
 * The editor of a message's formatted text, whose save request's reply reaches PendingAction
 * kind 2.
 */
package org.telegram.messenger;

public class EntityEditor {
}
