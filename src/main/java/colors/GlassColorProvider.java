/*
 * The colours of a glass surface: its fill and its icon colour.
 */
package colors;

public interface GlassColorProvider {

    int getFillColor();

    int getIconColor();
}
