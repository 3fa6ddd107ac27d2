/*
 * A drawable source's config with option flags (bit 2: the source is left out of preloading).
 */
package drawconfig;

public class SourceOptionsConfig extends SourceConfig {
    public final Options options = new Options();

    public static class Options {
        public int flags;
    }
}
