/*
 * Runs a two-round one-on-one battle between Saor and sample.SpinBot and checks that Saor is named
 * in the first result, with positive bullet damage.
 */
package jalremex.micro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import jalremex.Battles;
import org.junit.jupiter.api.Test;
import robocode.BattleResults;

class SaorTest {

    @Test
    void firesAndDealsBulletDamageOneOnOne() throws Exception {
        BattleResults[] r = Battles.run(2, "jalremex.micro.Saor*", "sample.SpinBot");
        assertTrue(r[0].getTeamLeaderName().startsWith("jalremex.micro.Saor"), r[0].getTeamLeaderName());
        assertTrue(r[0].getBulletDamage() > 0, "Saor bullet damage " + r[0].getBulletDamage());
    }
}
