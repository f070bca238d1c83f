/*
 * Builds class names from the running server's versioned package, and reads fields and finds
 * methods by name at run time.
 */
package Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public class Reflection {
    // The running server's classes sit in a package named after its version, such as v1_16_R3.
    private static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps the text after the last dot, so a package org.bukkit.craftbukkit.v1_16_R3 gives
        // v1_16_R3.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static Class<?> getCraftClass(String name) throws ClassNotFoundException {
        return Class.forName("org.bukkit.craftbukkit." + getVersion() + "." + name);
    }

    public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + getVersion() + "." + name);
    }

    public static Object getValue(Object instance, String name) throws Exception {
        // getDeclaredField looks only at the instance's own class, so a field declared in a
        // superclass throws NoSuchFieldException here.
        Field field = instance.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(instance);
    }

    public static Method getMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getMethod finds public methods only, inherited ones included, and the parameter types
        // must match exactly.
        return instance.getClass().getMethod(name, parameterTypes);
    }
}
