// Stand-in for Minecraft's Entity (not served here): a level, a position, a UUID and data attachments.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private final Level level;
    private final UUID uuid;
    private Vec3 position = new Vec3(0, 0, 0);

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double distanceToSqr(Vec3 other) {
        return position.distanceToSqr(other);
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    /**
     * Always false here, unlike Minecraft, where it follows the entity type.
     */
    public boolean fireImmune() {
        return false;
    }
}
