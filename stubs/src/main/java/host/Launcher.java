// Stand-in host: does the part of Minecraft and its mod loader (Fabric, NeoForge or Forge) that starts the mod,
// loads the game's data and runs server console commands. The mixins are woven by host.agent.MixinAgent.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LootEvent;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.load.registration.SubtypeRegistration;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/** Usage: {@code host.Launcher fabric|neoforge|forge [server]}; the client is the default. */
public final class Launcher {
    public final ServerLevel level = new ServerLevel();
    public final RecipeManager recipes = new RecipeManager();
    public final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final SubtypeRegistration jeiSubtypes = new SubtypeRegistration();
    private final boolean client;

    private Launcher(boolean client) {
        this.client = client;
    }

    public static void main(String[] args) throws Exception {
        String loader = args.length > 0 ? args[0] : "fabric";
        boolean client = !(args.length > 1 && "server".equals(args[1]));
        Launcher game = boot(loader, client);
        CommandSourceStack console = new CommandSourceStack(
                message -> System.out.println(ChatFormatting.stripFormatting(message.getString())),
                PermissionSet.ALL_PERMISSIONS, "Server");
        System.out.println("Done (" + loader + ", " + (client ? "client" : "server") + ")! Type a command, or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Typing stop ends this loop; in Minecraft, stop is a registered command that shuts the
        // server down.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String command = line.trim().startsWith("/") ? line.trim().substring(1) : line.trim();
            if (!command.isEmpty()) game.performCommand(console, command);
        }
        System.out.println("Stopping the server");
    }

    /** Starts the mod the way the loader does, then loads the game's data and commands. */
    public static Launcher boot(String loader, boolean client) throws Exception {
        Launcher game = new Launcher(client);
        Items.AIR.asItem(); // the vanilla items are registered first
        switch (loader) {
            case "fabric" -> game.startFabric();
            case "neoforge" -> game.startNeoForge();
            case "forge" -> game.startForge();
            default -> throw new IllegalArgumentException("Unknown loader " + loader + ": fabric, neoforge or forge");
        }
        game.loadData();
        CommandRegistrationEvent.EVENT.invoker().register(game.commands, new CommandBuildContext() {},
                client ? Commands.CommandSelection.INTEGRATED : Commands.CommandSelection.DEDICATED);
        if (client) game.loadJeiPlugins(loader);
        return game;
    }

    /** Runs a command as the source; an unknown or forbidden command is reported to it. */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        }
    }

    /** Loads a loot table, letting mods add to it; builtin is false for a data pack's table. */
    public LootTable loadLootTable(ResourceKey<LootTable> key, boolean builtin) {
        LootTable.Builder table = LootTable.lootTable();
        LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(key, table::withPool, builtin);
        return table.build();
    }

    private void startFabric() throws Exception {
        for (JsonObject metadata : fabricMetadata()) {
            FabricLoader.getInstance().addMod(metadata.get("id").getAsString());
            for (Object entrypoint : entrypoints(metadata, "main")) ((ModInitializer) entrypoint).onInitialize();
            // Fabric Loader runs every mod's main entrypoints before any mod's client entrypoints;
            // here each mod's client entrypoints follow straight after its own main ones.
            if (client) {
                for (Object entrypoint : entrypoints(metadata, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
    }

    private void startNeoForge() throws Exception {
        net.neoforged.fml.loading.FMLEnvironment.setDist(client
                ? net.neoforged.api.distmarker.Dist.CLIENT : net.neoforged.api.distmarker.Dist.DEDICATED_SERVER);
        for (Class<?> modClass : annotatedClasses("META-INF/neoforge.mods.toml", "Lnet/neoforged/fml/common/Mod;")) {
            NeoForgeBus bus = new NeoForgeBus();
            // Only a constructor taking exactly an IEventBus is found here; NeoForge also accepts
            // constructors that take a ModContainer or Dist as well.
            modClass.getConstructor(net.neoforged.bus.api.IEventBus.class).newInstance(bus);
            // NeoForge also posts common setup and other lifecycle events; here only client setup
            // is posted, and only on a client.
            if (client) bus.post(new net.neoforged.fml.event.lifecycle.FMLClientSetupEvent());
        }
    }

    private void startForge() throws Exception {
        net.minecraftforge.fml.loading.FMLEnvironment.dist = client
                ? net.minecraftforge.api.distmarker.Dist.CLIENT : net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
        for (Class<?> modClass : annotatedClasses("META-INF/mods.toml", "Lnet/minecraftforge/fml/common/Mod;")) {
            ForgeBus bus = new ForgeBus();
            LoadingModList.get().add(modClass.getAnnotation(net.minecraftforge.fml.common.Mod.class).value());
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            modClass.getConstructor().newInstance();
            FMLJavaModLoadingContext.set(null);
            // As with NeoForge, Forge's common setup and other lifecycle events are not posted
            // here.
            if (client) bus.post(new net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent());
        }
    }

    /** Recipes from data/<namespace>/recipe/, translations from assets/<namespace>/lang/, built-in loot tables. */
    private void loadData() throws Exception {
        for (Path data : classpathResources("data")) {
            for (Path file : files(data, "[^/]+/recipe/[^/]+\\.json")) recipes.load(readJson(file));
        }
        Map<String, String> translations = new HashMap<>();
        for (Path assets : classpathResources("assets")) {
            // Only en_us is read; a Minecraft client also loads the chosen language over it.
            for (Path file : files(assets, "[^/]+/lang/en_us\\.json")) {
                readJson(file).entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        Language.inject(translations);
        // Every built-in table is loaded with builtin true and data packs are not read, so a
        // replaced table never arises on this path.
        for (ResourceKey<LootTable> key : BuiltInLootTables.ALL) lootTables.put(key, loadLootTable(key, true));
    }

    /** JEI finds plugins by the "jei" entrypoint on Fabric and by the @JeiPlugin annotation elsewhere. */
    private void loadJeiPlugins(String loader) throws Exception {
        List<Object> plugins = new ArrayList<>();
        if (loader.equals("fabric")) {
            for (JsonObject metadata : fabricMetadata()) plugins.addAll(entrypoints(metadata, "jei"));
        } else {
            String metadata = loader.equals("forge") ? "META-INF/mods.toml" : "META-INF/neoforge.mods.toml";
            for (Class<?> plugin : annotatedClasses(metadata, "Lmezz/jei/api/JeiPlugin;")) plugins.add(plugin.getConstructor().newInstance());
        }
        // JEI also calls its plugins' other registration methods, such as those for categories and
        // recipes; only item subtypes are registered here.
        for (Object plugin : plugins) ((IModPlugin) plugin).registerItemSubtypes(jeiSubtypes);
    }

    private static List<JsonObject> fabricMetadata() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (Path file : classpathResources("fabric.mod.json")) mods.add(readJson(file));
        return mods;
    }

    private static List<Object> entrypoints(JsonObject metadata, String name) throws Exception {
        List<Object> instances = new ArrayList<>();
        JsonArray classes = metadata.getAsJsonObject("entrypoints").getAsJsonArray(name);
        if (classes == null) return instances;
        for (var className : classes) instances.add(Class.forName(className.getAsString()).getConstructor().newInstance());
        return instances;
    }

    /** The classes carrying the annotation in each mod file (the jar or folder holding the metadata file). */
    private static List<Class<?>> annotatedClasses(String metadata, String annotation) throws Exception {
        List<Class<?>> found = new ArrayList<>();
        for (Path file : classpathResources(metadata)) {
            for (Path classFile : files(file.getParent().getParent(), ".*\\.class")) {
                ClassReader reader = new ClassReader(Files.readAllBytes(classFile));
                boolean[] annotated = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        annotated[0] |= descriptor.equals(annotation);
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (annotated[0]) found.add(Class.forName(reader.getClassName().replace('/', '.')));
            }
        }
        return found;
    }

    /** The resource of that name (file or folder) in every jar and folder of the class path. */
    private static List<Path> classpathResources(String name) throws Exception {
        List<Path> found = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources(name))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // opened for an earlier resource of the same jar
                }
            }
            found.add(Path.of(uri));
        }
        return found;
    }

    private static List<Path> files(Path folder, String relativePattern) throws IOException {
        try (Stream<Path> walk = Files.walk(folder)) {
            return walk.filter(path -> folder.relativize(path).toString().matches(relativePattern)).toList();
        }
    }

    private static JsonObject readJson(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** A mod event bus; the host posts only the client setup event on it. */
    private static class ModBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        <T> void listen(Consumer<T> listener) {
            listeners.add(event -> listener.accept((T) event));
        }

        void post(Object event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }

    private static final class NeoForgeBus extends ModBus implements net.neoforged.bus.api.IEventBus {
        @Override
        public <T extends net.neoforged.bus.api.Event> void addListener(Consumer<T> listener) {
            listen(listener);
        }
    }

    private static final class ForgeBus extends ModBus implements net.minecraftforge.eventbus.api.IEventBus {
        @Override
        public <T extends net.minecraftforge.eventbus.api.Event> void addListener(Consumer<T> listener) {
            listen(listener);
        }
    }
}
