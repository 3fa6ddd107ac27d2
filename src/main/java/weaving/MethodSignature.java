/*
 * The signature of a woven method, as its join point describes it.
 */
package weaving;

public interface MethodSignature {
    String describe();
}
