// Stand-in for Cobblemon's config (not served here): the base shiny rate, a 1-in-N denominator.
package com.cobblemon.mod.common.config;

public class CobblemonConfig {
    private float shinyRate = 8192f;

    public float getShinyRate() {
        return shinyRate;
    }

    public void setShinyRate(float shinyRate) {
        this.shinyRate = shinyRate;
    }
}
