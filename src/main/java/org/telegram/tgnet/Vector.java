/*
 * A response that is a bare list of objects.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

public class Vector extends TLObject {
    public ArrayList<Object> objects = new ArrayList<>();
}
