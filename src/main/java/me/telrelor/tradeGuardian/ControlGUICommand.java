/*
 * Opens the ControlGUI for the player who runs the command, while the console gets an error and
 * players lacking villager.admin get a refusal, each sent as a message. Every path returns true,
 * so Bukkit never prints the command's usage text.
 */
package me.telrelor.tradeGuardian;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ControlGUICommand implements CommandExecutor {

    private final ControlGUI controlGui;

    public ControlGUICommand(ControlGUI controlGui) {
        this.controlGui = controlGui;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command!");
            return true;
        }

        if (!player.hasPermission("villager.admin")) {
            player.sendMessage("§cYou don't have permission to use this command!");
            return true;
        }

        controlGui.open(player);
        return true;
    }
}
