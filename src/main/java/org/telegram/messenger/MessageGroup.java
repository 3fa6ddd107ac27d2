/*
 * A group of messages shown together.
 */
package org.telegram.messenger;

public class MessageGroup {
}
