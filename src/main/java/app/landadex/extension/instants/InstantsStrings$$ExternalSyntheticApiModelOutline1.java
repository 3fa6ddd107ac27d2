/*
 * Empty abstract class in this package, declaring no members and holding no state.
 */
package app.landadex.extension.instants;

public abstract class InstantsStrings$$ExternalSyntheticApiModelOutline1 {
}
