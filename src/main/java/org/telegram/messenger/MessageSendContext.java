/*
 * What a send from a story's reply field carries along (plain holder; nothing reads it yet).
 */
package org.telegram.messenger;

public class MessageSendContext {
}
