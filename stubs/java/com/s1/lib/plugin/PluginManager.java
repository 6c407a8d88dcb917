package com.s1.lib.plugin;

import android.content.Context;
import android.util.Log;

import com.s1.lib.internal.ConfigReader;
import com.s1.lib.plugin.interfaces.PluginInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK base library's PluginManager: makes the plugins that the config's
 * "plugins" key names (name:class, comma separated) and finds them by name or type.
 */
public class PluginManager {

    private static PluginManager sDefault;

    private final Map<String, PluginInterface> plugins = new LinkedHashMap<String, PluginInterface>();

    private Context context;

    public static synchronized PluginManager getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new PluginManager();
        }
        if (context != null) {
            sDefault.context = context.getApplicationContext();
        }
        return sDefault;
    }

    public synchronized boolean loadAllPlugins() {
        plugins.clear();
        for (String entry : ConfigReader.getInstance(context).getValue("plugins").split(",")) {
            String[] nameAndClass = entry.trim().split(":");
            try {
                // Each plugin class needs a public no-argument constructor. The first entry that
                // fails stops loading but leaves the earlier plugins loaded.
                Object plugin = Class.forName(nameAndClass[1]).getDeclaredConstructor().newInstance();
                plugins.put(nameAndClass[0], (PluginInterface) plugin);
            } catch (ReflectiveOperationException | ClassCastException | ArrayIndexOutOfBoundsException e) {
                Log.e("PluginManager", "plugin " + entry + " can't be loaded", e);
                return false;
            }
        }
        return true;
    }

    public synchronized PluginInterface findPlugin(String name) {
        return plugins.get(name);
    }

    public synchronized List<PluginInterface> findAllPlugins(Class<?> type) {
        List<PluginInterface> found = new ArrayList<PluginInterface>();
        for (PluginInterface plugin : plugins.values()) {
            if (type.isInstance(plugin)) {
                found.add(plugin);
            }
        }
        return found;
    }
}
