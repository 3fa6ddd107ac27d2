/*
 * Stand-ins for three classes of the patched host app whose names Java source can't spell:
 * X.0Kc7 (the story like toggle, A00 holding its holder), X.0A86 (the holder, A05 holding the
 * reel item) and X.04gU (A02 holding the LIKED state). They are written here as X.Kc7, X.A86 and
 * X.GU; main, run by the pom at process-test-classes, copies them under the host's names with
 * ASM's ClassRemapper.
 */
package X;

import com.instagram.feed.media.Media;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public final class HostNames {
    public static void main(String[] args) throws Exception {
        Map<String, String> names = Map.of("X/Kc7", "X/0Kc7", "X/A86", "X/0A86", "X/GU", "X/04gU");
        Path classes = Path.of(args[0]);
        for (Map.Entry<String, String> name : names.entrySet()) {
            ClassReader reader = new ClassReader(Files.readAllBytes(classes.resolve(name.getKey() + ".class")));
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, new SimpleRemapper(names)), 0);
            Files.write(classes.resolve(name.getValue() + ".class"), writer.toByteArray());
        }
    }
}

class Kc7 {
    Object A00;
}

class A86 {
    Object A05;
}

class GU {
    public static Object A02 = Media.LikeState.LIKED;
}
