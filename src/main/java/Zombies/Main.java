/*
 * Stores the enabled plugin statically; getInstance returns null until the server has called
 * onEnable.
 */
package Zombies;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;

    @Override
    public void onEnable() {
        instance = this;
    }

    public static Main getInstance() {
        return instance;
    }
}
