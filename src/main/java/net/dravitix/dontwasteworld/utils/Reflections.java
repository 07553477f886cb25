/*
 * Server-version helpers. getVersion reads the version segment from the server implementation's
 * package name. Other methods use it to load CraftBukkit classes, read private server fields and
 * choose sound and material names valid on that version. Gamerule toggle clicks in a settings
 * inventory are handled here too.
 */
package net.dravitix.dontwasteworld.utils;

import java.lang.reflect.Field;

import net.dravitix.dontwasteworld.enums.GameRule;
import net.dravitix.dontwasteworld.inventory.SettingsInventory;
import net.dravitix.dontwasteworld.inventory.WorldListInventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Reflections
{
    public static String getVersion() {
        // Takes the fourth dot-separated segment of the server class's package; for
        // "org.bukkit.craftbukkit.v1_12_R1" that is "v1_12_R1". A package with fewer than four
        // segments throws ArrayIndexOutOfBoundsException.
        return Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    }

    public static Class<?> getCraftBukkitClass(String name) {
        try {
            // Builds a fully qualified name under the versioned CraftBukkit package. If the class
            // is absent, prints the stack trace and returns null, so callers must handle null.
            return Class.forName("org.bukkit.craftbukkit." + Reflections.getVersion() + "." + name);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static int getReloadCount()
    {
        // Reads the "reloadCount" field of the CraftServer class from the running server and
        // parses its text form as an int. Any failure, including a null class from
        // getCraftBukkitClass, is printed and gives -1.
        try {
            Class<?> clazz = Reflections.getCraftBukkitClass("CraftServer");
            Object count = clazz.getDeclaredField("reloadCount").get(Bukkit.getServer());
            clazz.getDeclaredField("reloadCount").setAccessible(true);
            return Integer.valueOf(count.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Slots 0 to 12 each toggle one boolean gamerule of the given world and redraw that slot in
     * si.inventory. Slot 49 opens the world list. Any other slot does nothing.
     */
    public static void getV1_8SettingsInventory(InventoryClickEvent event, int slot, World world, SettingsInventory si)
    {
        if(slot == 0) {
            // Boolean.valueOf is true only for "true" ignoring case, so a rule reported as "TRUE"
            // is switched off. A null or any other value counts as false, and the rule is switched
            // on.
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.COMMAND_BLOCK_OUTPUT.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.COMMAND_BLOCK_OUTPUT, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.COMMAND_BLOCK_OUTPUT, true, si.inventory, slot);

            // The click sound is played only after the rule has been written, and only for slots
            // that map to an action.
            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 1) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_DAYLIGHT_CYCLE, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_DAYLIGHT_CYCLE, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 2) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_ENTITY_DROPS.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_ENTITY_DROPS, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_ENTITY_DROPS, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 3) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_FIRE_TICK.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_FIRE_TICK, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_FIRE_TICK, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 4) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_MOB_LOOT.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_LOOT, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_LOOT, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 5) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_MOB_SPAWNING.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_SPAWNING, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_MOB_SPAWNING, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 6) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.DO_TILE_DROPS.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_TILE_DROPS, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.DO_TILE_DROPS, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 7) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.KEEP_INVENTORY.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.KEEP_INVENTORY, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.KEEP_INVENTORY, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 8) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.LOG_ADMINCOMMANDS.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.LOG_ADMINCOMMANDS, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.LOG_ADMINCOMMANDS, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 9) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.MOB_GRIEFING.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.MOB_GRIEFING, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.MOB_GRIEFING, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 10) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.NATURAL_REGENERATION.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.NATURAL_REGENERATION, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.NATURAL_REGENERATION, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 11) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.SEND_COMMAND_FEEDBACK.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.SEND_COMMAND_FEEDBACK, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.SEND_COMMAND_FEEDBACK, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 12) {
            if(Boolean.valueOf(world.getGameRuleValue(GameRule.SHOW_DEATH_MESSAGES.getToGameRuleValue())))
                GameRule.setGameRuleWithSettingsInventory(world, GameRule.SHOW_DEATH_MESSAGES, false, si.inventory, slot);
            else GameRule.setGameRuleWithSettingsInventory(world, GameRule.SHOW_DEATH_MESSAGES, true, si.inventory, slot);

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        } else if(slot == 49) {
            // The cast assumes a player clicked, which holds for inventory clicks; the world list
            // is opened for that player.
            WorldListInventory.open(((Player) event.getWhoClicked()));

            Sounds.UI_BUTTON_CLICK(event.getWhoClicked());
        }
    }

    public static Material getVoid()
    {
        // Only versions whose string contains "v1_12" get STRUCTURE_VOID; every other version,
        // older or newer, gets PAPER. The name is resolved with valueOf at run time rather than as
        // a compile-time constant.
        if(getVersion().contains("v1_12")) return Material.valueOf("STRUCTURE_VOID");
        else return Material.valueOf("PAPER");
    }

    /**
     * Maps one of five modern sound keys to a Sound constant for the running version. On any
     * version containing "v1_8" the old names are used. Sound.valueOf throws
     * IllegalArgumentException if the running server lacks that name.
     */
    public static Sound getSound(String sounds)
    {
        if(getVersion().contains("v1_8"))
            switch (sounds)
            {
                case "BLOCK_ANVIL_PLACE":
                    return Sound.valueOf("ANVIL_LAND");
                case "UI_BUTTON_CLICK":
                    return Sound.valueOf("CLICK");
                case "ENTITY_PLAYER_LEVELUP":
                    return Sound.valueOf("LEVEL_UP");
                case "ENTITY_ELDER_GUARDIAN_CURSE":
                    // On 1.8, "ENTITY_ELDER_GUARDIAN_CURSE" maps to BLAZE_HIT, a different sound
                    // from the one named.
                    return Sound.valueOf("BLAZE_HIT");
                case "ENTITY_ENDERMEN_TELEPORT":
                    return Sound.valueOf("ENDERMAN_TELEPORT");
            }
        else
            switch (sounds)
            {
                // On every non-1.8 version each key is passed to valueOf unchanged, so the key
                // must match the server's enum name exactly.
                case "BLOCK_ANVIL_PLACE":
                    return Sound.valueOf("BLOCK_ANVIL_PLACE");
                case "UI_BUTTON_CLICK":
                    return Sound.valueOf("UI_BUTTON_CLICK");
                case "ENTITY_PLAYER_LEVELUP":
                    return Sound.valueOf("ENTITY_PLAYER_LEVELUP");
                case "ENTITY_ELDER_GUARDIAN_CURSE":
                    return Sound.valueOf("ENTITY_ELDER_GUARDIAN_CURSE");
                case "ENTITY_ENDERMEN_TELEPORT":
                    return Sound.valueOf("ENTITY_ENDERMEN_TELEPORT");
            }
        // Reached for any key not listed in either switch, such as "ENTITY_CAT_AMBIENT". A null
        // key throws NullPointerException at the switch before this point.
        return null;
    }

    public static void registerCommand(String label, Command command) {
        try {
            // The commandMap field is looked up on the server's own runtime class, and
            // setAccessible lets it be read even if it is not public.
            Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            bukkitCommandMap.setAccessible(true);
            CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());

            // The label is passed as the fallback prefix, so the command can also be reached as
            // label:name. Reflection or registration failures are only printed, leaving the
            // command unregistered.
            commandMap.register(label, command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
