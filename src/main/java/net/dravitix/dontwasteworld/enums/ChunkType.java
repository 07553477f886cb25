/*
 * Lists the template kinds a player's world-creation state can hold; DataPlayer starts at DEFAULT.
 */
package net.dravitix.dontwasteworld.enums;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public enum ChunkType {
    THE_VOID,
    TEMPLATE,
    DEFAULT
}
