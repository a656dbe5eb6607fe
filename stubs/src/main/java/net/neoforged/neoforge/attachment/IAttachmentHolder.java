// Stand-in for NeoForge's IAttachmentHolder (not served here): what carries data attachments.
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
}
