/*
 * Per-dialog values gathered while updates are applied, keyed by dialog id.
 */
package org.telegram.messenger.utils;

import androidx.collection.LongSparseArray;

public class UpdateData {
    public final LongSparseArray<Object> dialogValues = new LongSparseArray<>();
}
