/*
 * On server start, when FTB Quests is loaded, copies a bundled chapter into its config folder and
 * merges bundled lang snippets into the fr_fr and en_us lang files. The chapter is written when
 * absent, or when the existing file carries one of the marker strings and its content differs; a
 * same-named file without a marker is left alone. Lang sync strips earlier copies of the managed
 * entries with a regex and re-appends the snippet before the closing brace. Each step returns
 * whether it wrote, and the summary log appears only after a write.
 */
package com.solbelix.compat;

import com.solbelix.SolbeLix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * Installs the ShinyCharm FTB Quests chapter and syncs its lang into fr_fr/en_us on startup.
 * Does not touch other lang entries.
 */
public final class FtbQuestsInstaller {

    /**
     * A chapter file containing this string, or the legacy one, counts as managed here and may be
     * overwritten.
     */
    private static final String CHAPTER_MARKER = "4074047CCD2C866D";
    private static final String CHAPTER_FILE = "cobblemon_shiny_charm.snbt";
    private static final String CHAPTER_TITLE = "Cobblemon : ShinyCharm";
    private static final String LEGACY_CHAPTER_MARKER = "CSC0000000000001";
    /**
     * Captures the digits after the first order_index key. It is used both to read an existing
     * ordering and to rewrite the bundled chapter's value.
     */
    private static final Pattern ORDER_INDEX =
            Pattern.compile("order_index:\\s*(\\d+)");
    /** Lines we own in the shared fr_fr/en_us file — stripped before merging into {@code {}}. */
    private static final Pattern MANAGED_LANG_BLOCK = Pattern.compile(
            "(?ms)^\\s*(?:"
            + "chapter\\.(?:" + CHAPTER_MARKER + "|" + LEGACY_CHAPTER_MARKER + ")\\.(?:title|subtitle)"
            + "|quest\\.(?:16B9075CB82BB295|CSC0000000000005)\\.(?:title|quest_subtitle)"
            + "|quest\\.(?:16B9075CB82BB295|CSC0000000000005)\\.quest_desc\\s*:\\s*\\[.*?\\]"
            + "|reward\\.(?:77E003AA992F424B|CSC0000000000004)\\.title"
            + ")(?:\\s*:\\s*.*?)?(?:\\R|$)");

    private FtbQuestsInstaller() {}

    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        if (!ModList.get().isLoaded("ftbquests")) {
            return;
        }

        Path questsRoot = FMLPaths.CONFIGDIR.get()
                .resolve("ftbquests")
                .resolve("quests");
        // All three steps share one try, so an I/O error in the chapter step skips both lang
        // syncs. The error is only logged and server start continues.
        try {
            boolean wroteChapter = installOrUpdateChapter(questsRoot);
            boolean wroteFr = syncLang(questsRoot.resolve("lang").resolve("fr_fr.snbt"),
                    "lang_fr_fr.snbt");
            boolean wroteEn = syncLang(questsRoot.resolve("lang").resolve("en_us.snbt"),
                    "lang_en_us.snbt");
            if (wroteChapter || wroteFr || wroteEn) {
                SolbeLix.LOGGER.info(
                        "FTB Quests chapter \"{}\" ready under config/ftbquests/quests/. "
                                        + "Run /ftbquests reload if needed.",
                        CHAPTER_TITLE);
            }
        } catch (Exception e) {
            SolbeLix.LOGGER.error("Failed to install FTB Quests chapter", e);
        }
    }

    /**
     * Preserves existing order_index and only rewrites the chapter when content changed.
     */
    private static boolean installOrUpdateChapter(Path questsRoot) throws IOException {
        Path chaptersDir = questsRoot.resolve("chapters");
        Files.createDirectories(chaptersDir);
        Path target = chaptersDir.resolve(CHAPTER_FILE);
        String chapter = readResource("data/solbelix/ftbquests/chapter.snbt");

        String existing = Files.exists(target)
                ? Files.readString(target, StandardCharsets.UTF_8)
                : null;
        // Example: an existing managed file with order_index: 7 keeps 7. A fresh install into a
        // folder whose chapters hold 0, 3 and 5 gets 6.
        int orderIndex = existing != null && isManagedChapter(existing)
                ? readOrderIndex(existing)
                : nextOrderIndex(chaptersDir);

        // Only the first order_index in the bundled text is replaced.
        chapter = ORDER_INDEX.matcher(chapter).replaceFirst("order_index: " + orderIndex);

        if (existing != null) {
            if (!isManagedChapter(existing)) {
                return false;
            }
            // Compared after normalizing, so differences only in CRLF line endings or trailing
            // whitespace never cause a rewrite.
            if (normalizeText(existing).equals(normalizeText(chapter))) {
                return false;
            }
        }

        Files.writeString(target, chapter, StandardCharsets.UTF_8);
        SolbeLix.LOGGER.info("{} FTB Quests chapter {}",
                existing == null ? "Wrote" : "Updated", target);
        return true;
    }

    private static int readOrderIndex(String text) {
        Matcher matcher = ORDER_INDEX.matcher(text);
        // A file without order_index reads as 0.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    private static String normalizeText(String text) {
        return text.replace("\r\n", "\n").stripTrailing();
    }

    private static boolean isManagedChapter(String text) {
        return text.contains(CHAPTER_MARKER) || text.contains(LEGACY_CHAPTER_MARKER);
    }

    /**
     * Scans every .snbt chapter and takes the first order_index of each. An empty folder, or one
     * where no file has an order_index, yields -1 + 1 = 0.
     */
    private static int nextOrderIndex(Path chaptersDir) throws IOException {
        int max = -1;
        if (!Files.isDirectory(chaptersDir)) {
            return 0;
        }
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(chaptersDir, "*.snbt")) {
            for (Path path : stream) {
                String text = Files.readString(path, StandardCharsets.UTF_8);
                Matcher matcher = ORDER_INDEX.matcher(text);
                if (matcher.find()) {
                    max = Math.max(max, Integer.parseInt(matcher.group(1)));
                }
            }
        }
        return max + 1;
    }

    /**
     * Inserts or replaces only our managed entries, keeping other entries intact.
     */
    private static boolean syncLang(Path langFile, String resourceName) throws IOException {
        // The snippet comes back with trailing whitespace stripped, so the appended '\n' below
        // leaves exactly one line break.
        String snippet = readResource("data/solbelix/ftbquests/" + resourceName);
        Files.createDirectories(langFile.getParent());

        if (!Files.exists(langFile)) {
            Files.writeString(langFile, "{\n" + snippet + "\n}\n", StandardCharsets.UTF_8);
            return true;
        }

        String existing = Files.readString(langFile, StandardCharsets.UTF_8);
        String trimmed = normalizeText(existing);
        // The last closing brace is taken as the end of the map. Anything after it, already
        // trimmed, is discarded in the rebuilt file.
        int brace = trimmed.lastIndexOf('}');
        if (brace < 0) {
            // Invalid / empty file — replace with a minimal valid SNBT map.
            Files.writeString(langFile, "{\n" + snippet + "\n}\n", StandardCharsets.UTF_8);
            return true;
        }

        // The part kept holds the opening brace and every entry, including the managed ones that
        // are removed next.
        String before = trimmed.substring(0, brace);
        // Multiline mode anchors each managed key at a line start, and each match takes its line
        // break with it. DOTALL plus the lazy match lets a quest_desc array spanning several lines
        // be removed up to its first closing bracket.
        String cleaned = MANAGED_LANG_BLOCK.matcher(before).replaceAll("");
        cleaned = cleaned.replaceAll("(?m)^[ \\t]*\\r?\\n", ""); // drop blank lines left behind
        cleaned = cleaned.stripTrailing();

        StringBuilder merged = new StringBuilder(cleaned);
        // A newline follows what is left, the opening brace included, as when the file is
        // created; none is added when nothing is left.
        if (!cleaned.isEmpty()) {
            merged.append('\n');
        }
        // Example: "{\n  a: \"x\"\n}" keeps "{\n  a: \"x\"", then becomes "{\n  a: \"x\"\n" +
        // snippet + "\n}\n".
        merged.append(snippet).append('\n').append("}\n");

        String updated = merged.toString();
        // If the rebuilt text differs only in line endings or trailing whitespace, nothing is
        // written and false is returned.
        if (normalizeText(existing).equals(normalizeText(updated))) {
            return false;
        }
        Files.writeString(langFile, updated, StandardCharsets.UTF_8);
        SolbeLix.LOGGER.info("Synchronized ShinyCharm FTB Quests lang into {}", langFile);
        return true;
    }

    private static String readResource(String path) throws IOException {
        // A class-loader lookup, so paths carry no leading slash. A missing resource becomes an
        // IOException that the server-start handler logs.
        try (InputStream in = FtbQuestsInstaller.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IOException("Missing resource: " + path);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).stripTrailing();
        }
    }
}
