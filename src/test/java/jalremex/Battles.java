package jalremex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.BattleResults;
import robocode.control.RobotSpecification;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;

/**
 * Runs a real Robocode battle in-process on a home under target/, whose development path is the
 * compiled classes (robots named with a star) and whose robots/ folder holds the samples jar.
 */
public final class Battles {

    private Battles() {}

    /** The results of a battle on 1000 x 1000 among the named robots, in the order named. */
    public static BattleResults[] run(int rounds, String... robots) throws Exception {
        File home = new File("target/robocode-test").getAbsoluteFile();
        new File(home, "config").mkdirs();
        new File(home, "robots").mkdirs();
        Path samples = Path.of(sample.Walls.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Files.copy(samples, home.toPath().resolve("robots/" + samples.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        try (Writer w = new FileWriter(new File(home, "config/robocode.properties"))) {
            w.write("robocode.options.development.path=" + new File("target/classes").getAbsolutePath()
                    .replace("\\", "/") + "\n");
        }
        RobocodeEngine engine = new RobocodeEngine(home);
        BattleResults[][] results = new BattleResults[1][];
        engine.addBattleListener(new BattleAdaptor() {
            @Override
            public void onBattleCompleted(BattleCompletedEvent e) {
                results[0] = e.getIndexedResults();
            }
        });
        try {
            RobotSpecification[] specs = engine.getLocalRepository(String.join(",", robots));
            assertEquals(robots.length, specs.length, "robots found");
            engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(1000, 1000), specs), true);
        } finally {
            engine.close();
        }
        assertNotNull(results[0], "battle completed");
        return results[0];
    }
}
