/*
 * Stand-in for the tile sources of the app's shrunk osmdroid copy. No tiles are fetched here: a
 * source is only its name.
 */
package maptiles;

public final class TileSources {
    public static final TileSources defaultSource = new TileSources("Mapnik");

    public final String name;

    public TileSources(String name) {
        this.name = name;
    }
}
