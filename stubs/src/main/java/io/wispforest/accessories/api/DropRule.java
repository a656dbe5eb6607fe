// Stand-in for Accessories' DropRule (not served here): what happens to a worn accessory on death.
package io.wispforest.accessories.api;

public enum DropRule {
    KEEP,
    DROP,
    DESTROY,
    DEFAULT
}
