/*
 * One pending request for a file's fresh reference, as FileRefController's request steps are
 * handed it.
 */
package org.telegram.messenger;

public class FileRefRequest {
}
