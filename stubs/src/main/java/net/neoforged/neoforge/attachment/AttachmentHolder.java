// Stand-in for NeoForge's AttachmentHolder (not served here): attachment values by type.
package net.neoforged.neoforge.attachment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Unlike NeoForge's AttachmentHolder, this stub has no way to check for or remove an attachment;
 * reading one still stores its default.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        return (T) attachments.put(type, data);
    }

    public <T> T setData(Supplier<AttachmentType<T>> type, T data) {
        return setData(type.get(), data);
    }

    /** Copies the serializable attachments through their codec; after a death only those built with copyOnDeath. */
    public void copyAttachmentsFrom(AttachmentHolder from, boolean isDeath) {
        from.attachments.forEach((type, value) -> copy(type, value, isDeath));
    }

    @SuppressWarnings("unchecked")
    private <T> void copy(AttachmentType<T> type, Object value, boolean isDeath) {
        if (type.serializer != null && (!isDeath || type.copyOnDeath)) {
            attachments.put(type, type.serializer.decode(type.serializer.encode((T) value)));
        }
    }
}
