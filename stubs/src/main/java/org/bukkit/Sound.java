// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_PLACE, UI_BUTTON_CLICK, ENTITY_PLAYER_LEVELUP, ENTITY_ELDER_GUARDIAN_CURSE, ENTITY_ENDERMEN_TELEPORT
}
