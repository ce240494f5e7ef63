/*
 * Checks AimMembers weighting and mixing. The default instance has 19 members, and its member 1
 * starts at the prior 0.1 * 3 / 18. learn() moves each weight by comparing a member's hit ratio
 * against a baseline, and skips NaN scores. danger() mixes a view value with the non-NaN aim
 * values, each weighted by its member's weight.
 */
package jalremex.core.move;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AimMembersTest {

    @Test
    void learnMovesTheWeightsByHitRatio() {
        AimMembers members = new AimMembers();
        assertEquals(19, members.members());
        double prior = members.weight(1);
        // The prior is 0.3 / 18, about 0.0167.
        assertEquals(0.1 * 3 / 18, prior, 1e-12);
        double[] scores = new double[members.members()];
        // NaN marks a member with no result for this bullet; member 4 stays NaN, and its weight is
        // later shown unchanged.
        Arrays.fill(scores, Double.NaN);
        scores[1] = 0.4;
        scores[2] = 0.2;
        scores[3] = 0;
        // With 0.1 as the uniform share, member 2 at 0.2 sits exactly at twice it, member 1 at 0.4
        // is above it, and member 3 at 0 is below it.
        members.learn(scores, 0.1);
        // Twice the uniform baseline is neutral; more gains weight, none loses it.
        assertTrue(members.weight(1) > prior);
        assertEquals(prior, members.weight(2), 1e-12);
        assertTrue(members.weight(3) < prior / 2);
        assertEquals(prior, members.weight(4), 1e-12);
        assertEquals(1, members.bullets());
        // A learn call with 0 as the second argument does not add to the bullet count.
        members.learn(scores, 0);
        assertEquals(1, members.bullets());
        // keepingScoresWithAimPrior(0.2) doubles member 1's learned weight, since 0.2 is twice
        // 0.1; withAimPrior(0.2) instead returns twice the original prior, so the learned change
        // is not carried over.
        AimMembers kept = members.keepingScoresWithAimPrior(0.2);
        assertEquals(2 * members.weight(1), kept.weight(1), 1e-12);
        assertEquals(prior * 2, members.withAimPrior(0.2).weight(1), 1e-12);
    }

    @Test
    void dangerIsTheWeightedMeanOfTheViewAndTheNonNanAims() {
        AimMembers members = new AimMembers(3, true);
        assertEquals(0.1, members.weight(AimMembers.MEMBERS), 1e-12);
        assertEquals(1.0, members.weight(members.members() - 1), 1e-12);
        double w = members.weight(1);
        assertEquals(0.5, members.danger(0.5, new double[] {Double.NaN, Double.NaN}), 1e-12);
        // With the view at 0 and weight 1, a single aim of 1 weighted w gives w * 1 / (1 + w).
        assertEquals(w / (1 + w), members.danger(0, new double[] {1, Double.NaN}), 1e-12);
        double[] all = new double[40];
        // The array is longer than members(); the fill starts at the last member's index and runs
        // to the end.
        Arrays.fill(all, members.members() - 1, all.length, 100);
        all[members.members() - 2] = 1;
        // The pattern member weighs 1 like the view; entries past the last member are ignored.
        assertEquals(1 / (2 + 18 * w + 0.3), members.danger(0, all), 1e-12);
    }
}
