/*
 * Stand-in for the desugared Java library's j$.util.concurrent.ConcurrentHashMap, which the
 * app's shrinker put in place of java.util.concurrent.ConcurrentHashMap: it is that class under
 * the name the code imports.
 */
package j$.util.concurrent;

public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
