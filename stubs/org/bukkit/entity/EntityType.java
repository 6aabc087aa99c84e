//Bukkit stand-in
package org.bukkit.entity;

public enum EntityType { ARROW, FALLING_BLOCK, PLAYER, ZOMBIE }
