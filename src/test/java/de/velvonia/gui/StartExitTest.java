/*
 * Runs ExitRunner twice, each time in a separate java process, against one temporary home
 * directory. After the first run, which exits and saves, the test reads the files under .cm. The
 * second run prints what it restored, and the test matches that output. The first run also has
 * metadata.cache.deleteonexit set and a prepared metadata cache file, which must be gone
 * afterwards.
 */
package de.velvonia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Start, exit and the next start of the program, each in a JVM of its own, because exit ends the
 * JVM.
 */
class StartExitTest {

    private static String run(File home, String mode) throws Exception {
        // Under Surefire the test class path is in surefire.test.class.path; otherwise
        // java.class.path is used.
        String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // user.home is pointed at the temporary home so the child process reads and writes its
        // files there; the home path and the mode are also passed as arguments.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", classPath, ExitRunner.class.getName(), home.getPath(), mode)
                .redirectErrorStream(true).start();
        // Output is read to its end before waiting, so a full pipe cannot stall the child, and
        // stderr is merged in so that it shows in the failure message.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor gives false if the process is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue(), output);
        return output;
    }

    @Test
    void exitSavesWhatTheNextStartRestores() throws Exception {
        File home = Files.createTempDirectory("backend-exit").toFile();
        try (Writer out = new FileWriter(new File(home, ConfigLoader.PROPERTIES_FILE))) {
            // The update URL points at port 1 on the loopback address, so any update check stays
            // on this machine.
            out.write("update.url=http://127.0.0.1:1/version.xml\nmetadata.cache.deleteonexit=true\n");
        }
        File metadata = new File(home, ".cm/metatmp/server");
        metadata.mkdirs();
        new File(metadata, "USER.namespace").createNewFile();

        run(home, "first");

        String preferences = Files.readString(new File(home, ".cm/preferences.xml").toPath());
        assertTrue(preferences.contains("NimbusLookAndFeel"));
        assertTrue(preferences.contains("window.width"));
        String servers = Files.readString(new File(home, ".cm/servers.properties").toPath());
        assertTrue(servers.contains("alpha"));
        // The password must not appear in servers.properties, yet the second run prints it, so it
        // is restored from somewhere else.
        assertFalse(servers.contains("secret-pw"));
        assertTrue(new File(home, ".cm/sqlhistory.dat2").exists());
        assertFalse(new File(home, ".cm/metatmp").exists());

        String second = run(home, "second");
        assertTrue(second.contains("bounds java.awt.Rectangle[x=40,y=50,width=700,height=500]"), second);
        assertTrue(second.contains("laf javax.swing.plaf.nimbus.NimbusLookAndFeel"), second);
        int metalSize = new javax.swing.plaf.metal.MetalLookAndFeel().getDefaults().getFont("Label.font").getSize();
        // The restored font is the Metal label font size times 1.8, cut to an int; e.g. a size of
        // 12 gives 21.
        assertTrue(second.contains("font " + (int) (metalSize * 1.8)), second);
        assertTrue(second.contains("password secret-pw"), second);
    }
}
