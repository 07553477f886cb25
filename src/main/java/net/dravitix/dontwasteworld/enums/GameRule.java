/*
 * Maps each constant to the rule key that Bukkit's World game-rule methods take, and turns a
 * rule's current value in a world into a wool item for a settings inventory. The item shows the
 * key in yellow and the upper-cased value in bold, and carries one lore line. Its data value is 5
 * when the stored value reads as true and 14 otherwise. setGameRule only writes a rule, while
 * setGameRuleWithSettingsInventory writes it and then refreshes the matching inventory slot.
 */
package net.dravitix.dontwasteworld.enums;

import java.util.Arrays;

import net.dravitix.dontwasteworld.inventory.ItemStackBuilder;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public enum GameRule {
    ANNOUNCE_ADVANCEMENTS("announceAdvancements"),
    COMMAND_BLOCK_OUTPUT("commandBlockOutput"),
    DISABLE_ELYTRA_MOVEMENT_CHECK("disableElytraMovementCheck"),
    DO_DAYLIGHT_CYCLE("doDaylightCycle"),
    DO_ENTITY_DROPS("doEntityDrops"),
    DO_FIRE_TICK("doFireTick"),
    DO_LIMITED_CRAFTING("doLimitedCrafting"),
    DO_MOB_LOOT("doMobLoot"),
    DO_MOB_SPAWNING("doMobSpawning"),
    DO_TILE_DROPS("doTileDrops"),
    DO_WEATHER_CYCLE("doWeatherCycle"),
    KEEP_INVENTORY("keepInventory"),
    LOG_ADMINCOMMANDS("logAdminCommands"),
    MOB_GRIEFING("mobGriefing"),
    NATURAL_REGENERATION("naturalRegeneration"),
    SEND_COMMAND_FEEDBACK("sendCommandFeedback"),
    SHOW_DEATH_MESSAGES("showDeathMessages"),
    SPECTATORS_GENERATE_CHUNKS("spectatorsGenerateChunks");

    // Exact key passed to getGameRuleValue and setGameRuleValue; for example, DO_FIRE_TICK carries
    // doFireTick.
    private final String toGameRuleValue;

    GameRule(String gamerule) {
        this.toGameRuleValue = gamerule;
    }

    public String getToGameRuleValue() {
        return toGameRuleValue;
    }

    public ItemStack toItemStackValue(World world) {
        // The value is read twice, once for the label and once for the data byte. Boolean.valueOf
        // is true only for "true" in any letter case, so "false" or any non-boolean text gives 14.
        return ItemStackBuilder.build(
                Material.WOOL,
                "&e" + this.getToGameRuleValue() + ":&f&l " + world.getGameRuleValue(this.getToGameRuleValue()).toUpperCase(),
                Arrays.asList(
                        "&fClick to change."
                ),
                1,
                (byte) (Boolean.valueOf(world.getGameRuleValue(this.getToGameRuleValue())) ? 5 : 14),
                false
        );
    }

    public static void setGameRule(World world, GameRule gamerule, boolean value) {
        // String.valueOf turns the flag into the text "true" or "false" before it is stored.
        world.setGameRuleValue(gamerule.getToGameRuleValue(), String.valueOf(value));
    }

    public static void setGameRuleWithSettingsInventory(World world, GameRule gamerule, boolean value, Inventory inv, int slot) {
        world.setGameRuleValue(gamerule.getToGameRuleValue(), String.valueOf(value));

        // Builds the same item as toItemStackValue, but only after the rule is written, so the
        // slot shows the value read back from the world.
        inv.setItem(slot, ItemStackBuilder.build(
                Material.WOOL,
                "&e" + gamerule.getToGameRuleValue() + ":&f&l " + world.getGameRuleValue(gamerule.getToGameRuleValue()).toUpperCase(),
                Arrays.asList(
                        "&fClick to change."
                ),
                1,
                (byte) (Boolean.valueOf(world.getGameRuleValue(gamerule.getToGameRuleValue())) ? 5 : 14),
                false
        ));
    }
}
