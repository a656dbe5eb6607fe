// Stand-in for Cobblemon's SpeciesDexRecord (not served here): what a player knows of one species.
package com.cobblemon.mod.common.api.pokedex;

public class SpeciesDexRecord {
    private PokedexEntryProgress knowledge = PokedexEntryProgress.NONE;

    public PokedexEntryProgress getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(PokedexEntryProgress knowledge) {
        this.knowledge = knowledge;
    }
}
