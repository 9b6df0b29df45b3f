// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, then runs console lines.
package org.bukkit;

import java.io.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final World world = new World();
    private final Villager villager = new Villager(new MerchantRecipe());
    private final Player steve = new Player("Steve");
    private final CommandSender console = message -> print("Console: " + message);
    private final PrintStream out;
    private final JavaPlugin plugin;

    /**
     * Bukkit's Server is an interface; this one builds its own world (two villagers, the second at
     * 3 uses, then Steve) and enables the plugin.yml main class right away.
     */
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        MerchantRecipe used = new MerchantRecipe();
        used.setUses(3);
        world.entities.addAll(List.of(villager, new Villager(used), steve));

        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
            server.run(line);
        }
        server.plugin.onDisable();
    }

    public void run(String line) {
        String[] words = (line + " 0").split(" +");
        switch (words[0]) {
            case "click", "shift" -> {
                ClickType click = words[0].equals("click") ? ClickType.LEFT : ClickType.SHIFT_LEFT;
                if (call(new InventoryClickEvent(steve.getOpenInventory(), steve, Integer.parseInt(words[1]), click))) {
                    print("click cancelled");
                }
            }
            case "op" -> {
                steve.setOp(!steve.isOp());
                print("Steve is op: " + steve.isOp());
            }
            case "trade" -> {
                if (!call(new PlayerInteractEntityEvent(steve, villager))) {
                    MerchantRecipe recipe = villager.getRecipes().get(0);
                    recipe.setUses(recipe.getUses() + 1);
                }
                printUses();
            }
            case "breed" -> print(call(new EntityBreedEvent(new Villager())) ? "breeding cancelled" : "villagers bred");
            case "hit" -> {
                EntityDamageEvent event = new EntityDamageEvent(villager, Double.parseDouble(words[1]));
                print("damage taken: " + (call(event) ? 0 : event.getDamage()));
            }
            case "wait" -> {
                // Ticks run back to back here, twenty per waited second, not in real time as on a
                // server.
                for (int tick = 0; tick < Integer.parseInt(words[1]) * 20; tick++) {
                    scheduler.tick();
                }
                printUses();
            }
            default -> {
                PluginCommand command = commands.get(words[0].replace("/", ""));
                if (command != null) {
                    // Unlike Bukkit's console, a leading slash runs the command as Steve; a bare
                    // name runs it as the console.
                    command.execute(words[0].startsWith("/") ? steve : console, words[0], new String[0]);
                }
            }
        }
    }

    private boolean call(Event event) {
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    private void printUses() {
        String uses = "trade uses:";
        for (Villager each : world.getEntitiesByClass(Villager.class)) {
            uses += " " + each.getRecipes().get(0).getUses();
        }
        print(uses);
    }

    public void print(String text) { out.println(text.replaceAll("§.", "")); }

    public List<World> getWorlds() { return List.of(world); }

    public BukkitScheduler getScheduler() { return scheduler; }

    public PluginManager getPluginManager() { return pluginManager; }

    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
}
