/*
 * The config of a drawable source.
 */
package drawconfig;

public class SourceConfig {
}
