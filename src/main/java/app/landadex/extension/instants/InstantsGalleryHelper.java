/*
 * Finds the host app's Activity for the Instants helpers, which get no Context handed in. The host
 * process keeps its running activities in ActivityThread; getActivity reads them by reflection, as
 * StoryLikeHistoryRecorder reads the Application, and returns the one in front.
 */
package app.landadex.extension.instants;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

final class InstantsGalleryHelper {

    private InstantsGalleryHelper() {
    }

    /**
     * The host's resumed Activity; null when none is resumed or the lookup fails.
     */
    static Activity getActivity() {
        try {
            Class<?> type = Class.forName("android.app.ActivityThread");
            Object thread = type.getMethod("currentActivityThread").invoke(null);
            Field field = type.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                if (!(Boolean) read(record, "paused")) return (Activity) read(record, "activity");
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object read(Object record, String name) throws Exception {
        Field field = record.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(record);
    }
}
