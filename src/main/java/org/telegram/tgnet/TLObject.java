/*
 * Base of every TL data class.
 */
package org.telegram.tgnet;

public abstract class TLObject {
}
