// Stand-in for Cobblemon's Pokédex screen (not served here): target of a mixin, whose shadowed fields stand on the mixin.
package com.cobblemon.mod.common.client.gui.pokedex;

public class PokedexGUI {
}
