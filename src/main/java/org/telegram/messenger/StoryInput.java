/*
 * The story a message answers, as the story viewer hands it to the sender.
 */
package org.telegram.messenger;

public class StoryInput {
}
