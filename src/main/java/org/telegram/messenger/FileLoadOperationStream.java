/*
 * A reader of a file while a FileLoadOperation is still loading it; FileLoadTask hands it to
 * the operation to serve.
 */
package org.telegram.messenger;

public class FileLoadOperationStream {
}
