/*
 * A drawable source with a config that can change while it is in use (held in configRef).
 */
package drawing;

import java.util.concurrent.atomic.AtomicReference;

import drawconfig.SourceConfig;

public class ConfiguredDrawableSource implements DrawableSource {
    public final AtomicReference<SourceConfig> configRef;
    private final Loader loader;

    public ConfiguredDrawableSource(SourceConfig config, Loader loader) {
        this.configRef = new AtomicReference<>(config);
        this.loader = loader;
    }

    @Override
    public Loader getLoader() {
        return loader;
    }
}
