/*
 * What a tap on a chat preview row opens: the peer it shows.
 */
package org.telegram.ui.Cells;

import org.telegram.tgnet.TLObject;

public class PreviewTarget {
    public TLObject peer;
}
