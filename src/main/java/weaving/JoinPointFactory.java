/*
 * Builds the join points of woven methods.
 */
package weaving;

public final class JoinPointFactory {
    public static final JoinPointFactory INSTANCE = new JoinPointFactory();
}
