// Stand-in for Fabric Loader's launcher: as the JVM's system class loader it defines the game's, Fabric API's
// and the mod's classes, woven by the real Mixin library, and calls the mod's client entrypoints.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {
    // Every class that names a game class comes from here, or the JVM would hold two copies of it.
    private static final String[] WOVEN = {"net.minecraft.", "net.fabricmc.fabric.", "com.fentador."};

    private IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean woven = false;
        for (String prefix : WOVEN) woven |= name.startsWith(prefix);
        if (!woven) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) { throw new ClassNotFoundException(name, e); }
        }
    }

    // Mixin comes up on the first class woven: the system class loader can't be asked for while it is built.
    private IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            for (JsonElement config : modJson().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
            // Mixin can't tell the side here, and skips client mixins without it.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            GameMixinService.phases.accept(MixinEnvironment.Phase.INIT);
            GameMixinService.phases.accept(MixinEnvironment.Phase.DEFAULT);
            transformer = GameMixinService.transformerFactory.createTransformer();
        }
        return transformer;
    }

    // Calls each client entrypoint that fabric.mod.json names, as the game starts.
    public static void startClient() throws ReflectiveOperationException, IOException {
        // Only plain class-name entries in this one fabric.mod.json are read. Fabric Loader also
        // takes object entries and reads every mod's file.
        for (JsonElement entrypoint : modJson().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString(), true, ClassLoader.getSystemClassLoader());
            ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static JsonObject modJson() throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("fabric.mod.json")) {
            return new JsonParser().parse(new InputStreamReader(in)).getAsJsonObject();
        }
    }
}
