/*
 * Stand-in for Gson's class-exclusion strategy under the name the shrinker gave it (a tells
 * whether objects of a class are left out of serialization). The served Gson library has no
 * class by this name.
 */
package com.google.gson;

public interface aux_2 {
    boolean a(Class cls);
}
