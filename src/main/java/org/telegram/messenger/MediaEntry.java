/*
 * One entry of a media list (a recent sticker, a saved GIF...), ordered by its place in a
 * reference list.
 */
package org.telegram.messenger;

public class MediaEntry {
}
