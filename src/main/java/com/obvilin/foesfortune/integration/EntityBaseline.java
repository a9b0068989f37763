/*
 * Holds an entity's baseline maximum health and whether size variants may apply to it.
 */
package com.obvilin.foesfortune.integration;

public record EntityBaseline(double maxHealth, boolean sizeVariantsAllowed) {
}
