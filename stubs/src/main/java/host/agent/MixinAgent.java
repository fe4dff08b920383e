// Stand-in host: Java agent that weaves the mod's mixins with the real Mixin library (the game's loaders do this in the real game).
package host.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/asm/", "com/google/", "org/slf4j/", "org/junit/",
            "org/apache/maven/", "host/agent/");
    private static final Pattern TOML_CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {
    }

    /** The errors met while weaving, as "class.Name: exception"; empty when all went well. */
    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (String config : configNames()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer transformer = ((AgentMixinService) MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || SKIPPED.stream().anyMatch(className::startsWith)) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] woven = transformer.transformClassBytes(name, name, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    t.printStackTrace();
                    StringBuilder failure = new StringBuilder(name).append(": ").append(t);
                    for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
                        failure.append(" / caused by ").append(cause);
                    }
                    FAILURES.add(failure.toString());
                    return null;
                }
            }
        });
    }

    /** The mixin configs named by fabric.mod.json and META-INF/neoforge.mods.toml, in order, without repeats. */
    private static Set<String> configNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonElement mixins = JsonParser.parseReader(reader).getAsJsonObject().get("mixins");
                if (mixins != null) {
                    for (JsonElement entry : mixins.getAsJsonArray()) {
                        // The environment of an object entry is ignored, so client-only configs
                        // are added too, unlike Fabric Loader.
                        names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString()
                                : entry.getAsString());
                    }
                }
            }
        }
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            boolean inMixins = false;
            String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
            for (String line : toml.split("\\R")) {
                if (line.trim().startsWith("[")) {
                    inMixins = line.trim().equals("[[mixins]]");
                }
                // Only a double-quoted config on one line inside [[mixins]] is found; NeoForge
                // parses the full TOML, including single quotes and inline tables.
                Matcher config = TOML_CONFIG.matcher(line);
                if (inMixins && config.find()) {
                    names.add(config.group(1));
                }
            }
        }
        return names;
    }
}
