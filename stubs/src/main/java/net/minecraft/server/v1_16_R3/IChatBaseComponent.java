// Stand-in for the Minecraft server: a chat text, read from its JSON form.
package net.minecraft.server.v1_16_R3;

import com.google.gson.Gson;

public class IChatBaseComponent {
    public String text;

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new Gson().fromJson(json, IChatBaseComponent.class);
        }
    }
}
