/*
 * Runs a two-round melee of Deise against three sample robots and checks that the first result
 * belongs to Deise and that its bullet damage is above zero.
 */
package jalremex.mini;

import static org.junit.jupiter.api.Assertions.assertTrue;

import jalremex.Battles;
import org.junit.jupiter.api.Test;
import robocode.BattleResults;

class DeiseTest {

    @Test
    void firesAndDealsBulletDamageInMelee() throws Exception {
        BattleResults[] r = Battles.run(2, "jalremex.mini.Deise*", "sample.Walls", "sample.SpinBot", "sample.Crazy");
        assertTrue(r[0].getTeamLeaderName().startsWith("jalremex.mini.Deise"), r[0].getTeamLeaderName());
        assertTrue(r[0].getBulletDamage() > 0, "Deise bullet damage " + r[0].getBulletDamage());
    }
}
