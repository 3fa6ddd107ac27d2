/*
 * Empty marker interface: it declares no methods and adds no behavior.
 */
package org.telegram.ui.Components;

public interface ComponentMarker {
}
