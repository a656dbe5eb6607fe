/*
 * Checks what a host start with ftbquests among its arguments writes under
 * config/ftbquests/quests: a chapter file ordered after the existing chapters, and lang entries
 * merged into en_us and fr_fr that replace stale ones instead of piling up. Each test gets its own
 * empty game directory, seeds it through write where it needs existing files, then reads the
 * results back as text. Later starts must leave current files untouched, a chapter file of the
 * same name with another id must survive, and a start without ftbquests must create nothing.
 */
package com.solbelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: the FTB Quests chapter and its lang lines, written at server start. */
class FtbQuestsTest {

    /**
     * JUnit injects a new empty directory for each test, so files one test writes never reach
     * another.
     */
    @TempDir
    Path gameDir;

    Path quests() {
        return gameDir.resolve("config/ftbquests/quests");
    }

    /**
     * Parents are created first because Files.writeString fails when the chapters or lang folder
     * does not exist yet.
     */
    void write(String file, String text) throws Exception {
        Files.createDirectories(quests().resolve(file).getParent());
        Files.writeString(quests().resolve(file), text);
    }

    /**
     * Counts literal occurrences: quote keeps the dots in keys from acting as regex wildcards, and
     * limit -1 keeps trailing empty pieces, so a match at the very end still counts; for example
     * "a.b." split on "." gives three pieces, hence 2.
     */
    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void chapterGoesAfterExistingOnesAndLangIsMergedOnce() throws Exception {
        // Existing order indexes are 0 and 3, so the new chapter must take 4, one past the
        // highest, not the chapter count of 2.
        write("chapters/first.snbt", "{\n\tid: \"1111111111111111\"\n\torder_index: 0\n}\n");
        write("chapters/second.snbt", "{\n\tid: \"2222222222222222\"\n\torder_index: 3\n}\n");
        // A foreign chapter title that must survive, beside an old quest_desc under another quest
        // id that must be gone afterwards.
        write("lang/en_us.snbt", "{\n\tchapter.1111111111111111.title: \"Start\"\n"
                + "\tquest.CSC0000000000005.quest_desc: [\"old one-line description\"]\n}\n");
        // A stale multi-line quest_desc under the mod's quest id must be replaced as a whole,
        // brackets and inner lines included.
        write("lang/fr_fr.snbt", "{\n\tchapter.2222222222222222.title: \"Suite\"\n"
                + "\tquest.16B9075CB82BB295.quest_desc: [\n\t\t\"ancienne\"\n\t\t\"description\"\n\t]\n}\n");
        ExampleHost.start(gameDir, "ftbquests");

        String chapter = Files.readString(quests().resolve("chapters/cobblemon_shiny_charm.snbt"));
        assertTrue(chapter.contains("order_index: 4") && chapter.contains("4074047CCD2C866D"));
        String en = Files.readString(quests().resolve("lang/en_us.snbt"));
        assertTrue(en.contains("chapter.1111111111111111.title: \"Start\""));
        assertFalse(en.contains("old one-line description"));
        assertEquals(1, count(en, "quest_desc"));
        assertTrue(en.contains("chapter.4074047CCD2C866D.title: \"Cobblemon : ShinyCharm\""));
        String fr = Files.readString(quests().resolve("lang/fr_fr.snbt"));
        assertTrue(fr.contains("chapter.2222222222222222.title: \"Suite\""));
        assertFalse(fr.contains("ancienne"));
        assertEquals(1, count(fr, "quest_desc"));
        assertEquals(1, count(fr, "reward.77E003AA992F424B.title"));

        // A second start finds everything current and rewrites nothing.
        FileTime old = FileTime.fromMillis(0);
        // Timestamps set to epoch zero reveal any rewrite, even one that writes the same bytes
        // back.
        for (String file : new String[] {"chapters/cobblemon_shiny_charm.snbt", "lang/en_us.snbt", "lang/fr_fr.snbt"}) {
            Files.setLastModifiedTime(quests().resolve(file), old);
        }
        ExampleHost.start(gameDir, "ftbquests");
        for (String file : new String[] {"chapters/cobblemon_shiny_charm.snbt", "lang/en_us.snbt", "lang/fr_fr.snbt"}) {
            assertEquals(old, Files.getLastModifiedTime(quests().resolve(file)), file);
        }
        assertEquals(en, Files.readString(quests().resolve("lang/en_us.snbt")));
    }

    @Test
    void langFilesTheModCreatedStayUnchangedAtLaterStarts() throws Exception {
        ExampleHost.start(gameDir, "ftbquests");
        String en = Files.readString(quests().resolve("lang/en_us.snbt"));
        String fr = Files.readString(quests().resolve("lang/fr_fr.snbt"));
        for (int start = 2; start <= 3; start++) {
            ExampleHost.start(gameDir, "ftbquests");
            assertEquals(en, Files.readString(quests().resolve("lang/en_us.snbt")), "start " + start);
            assertEquals(fr, Files.readString(quests().resolve("lang/fr_fr.snbt")), "start " + start);
        }
        // After three starts each of the mod's keys must still appear exactly once in each file,
        // so repeated merges append no copies.
        for (String key : new String[] {"chapter.4074047CCD2C866D.title", "quest.16B9075CB82BB295.title",
                "quest.16B9075CB82BB295.quest_desc", "reward.77E003AA992F424B.title"}) {
            assertEquals(1, count(en, key), key);
            assertEquals(1, count(fr, key), key);
        }
    }

    @Test
    void foreignChapterOfThatNameIsLeftAlone() throws Exception {
        // Same file name as the mod's chapter but another id and index: the start must leave it
        // byte for byte.
        write("chapters/cobblemon_shiny_charm.snbt", "{ id: \"ABCDEF0123456789\" order_index: 7 }\n");
        ExampleHost.start(gameDir, "ftbquests");
        assertEquals("{ id: \"ABCDEF0123456789\" order_index: 7 }\n",
                Files.readString(quests().resolve("chapters/cobblemon_shiny_charm.snbt")));
    }

    @Test
    void nothingIsWrittenWithoutFtbQuests() throws Exception {
        ExampleHost.start(gameDir);
        assertFalse(Files.exists(gameDir.resolve("config/ftbquests")));
    }
}
