package Zombies;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class GameArena {
    // The players that see this arena's holograms.
    private final List<Player> displayedPlayers = new ArrayList<>();

    public List<Player> getDisplayedPlayers() {
        return this.displayedPlayers;
    }
}
