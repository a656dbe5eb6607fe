// Stand-in for Cobbreeding's BreedingUtilities (not served here): target of the egg shiny mixin.
package ludichat.cobbreeding;

public final class BreedingUtilities {
    private BreedingUtilities() {}
}
