/*
 * A paint brush, known by its key; BRUSHES lists the brushes an editor offers.
 */
package brushes;

import java.util.ArrayList;
import java.util.List;

public class Brush {
    public static final List<Brush> BRUSHES = new ArrayList<>();
    public final String key;

    public Brush(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
