package TorbeDor;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs the private configuration step on the scheduler. Exceptions, including rethrown reflection
 * failures, are printed instead of propagating.
 */
class Hologram$1 extends BukkitRunnable {
    final Object armorStand;
    final String text;
    final Location location;
    final Hologram hologram;

    Hologram$1(Hologram hologram, Object armorStand, String text, Location newLocation) {
        this.hologram = hologram;
        this.armorStand = armorStand;
        this.text = text;
        this.location = newLocation;
    }

    public void run() {
        try {
            Hologram.configure(this.hologram, this.armorStand, this.text, this.location);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
