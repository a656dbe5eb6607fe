// Stand-in for NeoForge's ModConfig (not served here): one registered config file and its loaded config.
package net.neoforged.fml.config;

/**
 * Unlike NeoForge's ModConfig, this stub keeps no config type or owning mod id.
 */
public final class ModConfig {
    private final IConfigSpec spec;
    private final String fileName;
    private IConfigSpec.ILoadedConfig loadedConfig;

    public ModConfig(IConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public IConfigSpec.ILoadedConfig getLoadedConfig() {
        return loadedConfig;
    }

    public void setConfig(IConfigSpec.ILoadedConfig loadedConfig) {
        this.loadedConfig = loadedConfig;
        spec.acceptConfig(loadedConfig);
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
