/*
 * A Robocode melee robot that drives toward the least risky nearby point and aims by replaying
 * each enemy's recorded movement. Each pass of the run loop scores 36 candidate points against
 * enemy positions in bots and fire waves in waves, then drives toward the best one. Scans fill
 * those arrays, record movement-state transitions in markov and pick a target. The target is then
 * aimed at by simulating that enemy's chain until a bullet would reach it. Robot-death and
 * bullet-hit events update the shared per-id tables that the target choice reads.
 */
package jalremex.mini;

import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.BulletHitEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * Melee bot: moves to the lowest point of a risk map built from enemy positions
 * and their fire waves, and aims with a Markov chain of each enemy's movement.
 */
public class Deise extends AdvancedRobot {

    // per enemy: state -> recorded successor states, slot 126 holds the count
    private static char[][][] 
        markov = new char[17][579][127];

    // per enemy: last scan time, heading, velocity, state, shots fired, hits
    private static double[][]
                 last = new double[17][6];
                    
    /**
     * Maps a name hash masked to 18 bits to an id starting at 1, so 0 marks a name not yet seen.
     */
    private static int[] ids = new int[262144];
    private static int   seen;

    /**
     * bots holds x, y, energy and danger weight per id. waves is a 64-slot ring of origin x, y,
     * fire time, bullet speed, two heading guesses and the shooter's weight.
     */
    private static double[][]
                     bots,
                    waves;
                    
    /**
     * Grows without bound, and only its low six bits pick the wave slot.
     */
    private static int   nextWave ;
    private static int   target   ;
    private static double targetDistance;
    private static double targetScore   ;

    public void run(){
        setAdjustGunForRobotTurn(true);
        setAdjustRadarForGunTurn(true);

        // Recreated each round, while markov, last and ids persist. The infinite score lets the
        // first scan become the target.
        bots  = new double[17][];
        waves = new double[64][];
        targetScore = Double.POSITIVE_INFINITY;
        setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
        
        for(;;) {
            double x = getX();
            double y = getY();
            // For example, a target at 200 gives a reach of 90.
            double reach = Math.max(36, Math.min(160, targetDistance * 0.45));
            double bestX = x, bestY = y;
            double best = Double.POSITIVE_INFINITY;
            
            final double time = getTime();
            
            int j = 0;
            double z;
            
            // test 36 candidate points on a circle around us
            do {
                // 0.1745 radians is 10 degrees, so j from 0 to 35 sweeps a full circle.
                z = j * 0.17453292519943295;
                
                double x1  = x + Math.sin(z) *  reach
                      ,y1  = y + Math.cos(z) *  reach;
                      
                // In a do-while, continue jumps to the condition, so j still advances past points
                // near a wall.
                if (     out(x1,y1) ) { continue; }
                    
                z = 0;

                for (int i = 0; i < 17; i++) { 
                    double[] bot;
                    
                    // Full-weight enemies add 320000/dist² and those with weight 0.25 add
                    // 160000/dist², half as much.
                    if(null!=(bot=bots[i])) z += (106667+213333*bot[3])/Point2D.distanceSq(x1,y1, bot[0],bot[1]); 
                }
                
                for (int i  = 0; i < 64; i++) {
                    double[] wave;
                    double h;
                    
                    // h is the point's distance from the wave origin, and a wave is skipped once
                    // its radius has passed that point by 30.
                    if(null==(wave=waves[i])||(time-wave[2])*wave[3]>=(h = Point2D.distance(x1,y1,wave[0],wave[1]))+30) continue;

                    // Each of the two heading guesses is placed at radius h and adds
                    // weight*4000/(800+dist²).
                    for(int k = 4; k < 6; k++) z += wave[6]*4000/(800+Point2D.distanceSq(x1,y1,wave[0]+Math.sin(wave[k])*h,wave[1]+Math.cos(wave[k])*h));
                }                
                               
                if(z<best) { best = z; bestX=x1; bestY=y1; }
            } while(++j<36);
            
            // When cos(z) is negative the robot backs up. tan(z) keeps the turn sign right for
            // either direction, so it never turns around.
            z = Math.atan2(bestX - x, bestY - y) - getHeadingRadians();
            setTurnRightRadians(Math.tan(z));
            setAhead(Math.cos(z)*reach);
            execute();
        }
    }
    
    public void onScannedRobot(ScannedRobotEvent ev){        
        double turn = 0;
        final double enemyEnergy = ev.getEnergy();
        final double time = getTime();
        final int hash = ev.getName().hashCode()&0x3ffff;
        
        // ids[hash] is 0 only for a name not seen before, so the first scan of that name takes the
        // next id.
        if (ids[hash] == 0) ids[hash] = ++seen;
        
        final int id = ids[hash];
        
        // lastBot is read before bots[id] is replaced, so the energy drop compares with the
        // previous scan.
        double[] info       = last[id],
                 lastBot    = bots[id];
        
        final double
                 elapsed    = time - info[0],
                 x          = getX(),
                 y          = getY(),
                 bearing    = getHeadingRadians() + ev.getBearingRadians(),
                 d          = ev.getDistance(),
                 x2         = x + Math.sin(bearing) * d,
                 y2         = y + Math.cos(bearing) * d;
                 
        char[][] chain      = markov[id];

        double[] bot = bots[id] = new double[] { x2, y2, enemyEnergy, 1 };

        // enemies with another bot closer to them than we are are less dangerous
        for (int i = 0; i < 17; i++) { 
            double[] other;
            // Another bot within 90% of our distance to this enemy lowers its weight, and other !=
            // bot skips itself.
            if(null!=(other = bots[i])&&Point2D.distanceSq(x2,y2, other[0],other[1])<d*0.81*d&&other != bot) bot[3] = 0.25;                    
        }
        
        // an energy drop in bullet power range means the enemy fired
        double drop;
        // A drop from 0.1 to 3 matches a bullet power.
        if(lastBot!=null
           && (drop=lastBot[2]-enemyEnergy) > 0.09
           && drop < 3.01
          ) {
            double speed, head;
            // Fire time is set halfway back across the scan gap, capped at 4 ticks. A drop of 2
            // gives speed 14. The second heading adds a lead for our lateral speed.
            waves[nextWave++ & 63] 
              = new double[] { x2, y2, time - Math.min(8.0, elapsed)/2, speed = 20 - drop*3,
                               head = bearing + Math.PI,
                               head + Math.asin(getVelocity()*Math.sin(ev.getBearingRadians())/speed), bot[3] };
        }
        
        final double
                 velocity   = ev.getVelocity(),
                 heading    = ev.getHeadingRadians();
        double   lastVelocity = velocity;
                 
        char[] successor = null;
        
        // Only a previous scan 1 to 8 ticks old yields a turn rate and a transition. Otherwise
        // turn is 0 and acceleration counts as zero.
        if (elapsed>=1 && elapsed<=8) {
            lastVelocity = info[2];
            turn         = Utils.normalRelativeAngle(heading - info[1]) / elapsed;
            successor    = chain[(int) info[3]];
        }
        
        // state: acceleration sign in bits 0-1, velocity in bits 2-6, turn rate class from bit 7
        int state = (int)Math.signum(velocity - lastVelocity) + 1
                    + ((int)(velocity+8.5) << 2)
                    + (Math.max(0, Math.min(4, (int)(turn*2/Rules.getTurnRateRadians(lastVelocity) + 2.5))) << 7);
        
        // States run from 0 to 578, matching 579 rows. For example, a steady velocity of 8 with no
        // turn gives 1+64+256=321.
        if (successor != null) {
            int slot;
            // once the row is full, overwrite a random transition
            if (successor[126] < 126) successor[126] = (char)((slot = successor[126]) + 1);
            else slot = (int)(Math.random()*126);
            successor[slot] = (char) state;
        }
        
        // Kept so the next scan can derive turn, acceleration and the transition source.
        info[0] = time;
        info[1] = heading;
        info[2] = velocity;
        info[3] = state;
        
        double score;
        // Distance is scaled by sqrt((shots+10)/(hits+1.5)), so enemies we hit often score lower.
        // The current target is always re-accepted so its score stays fresh.
        if((score=d*Math.sqrt((info[4]+10)/(info[5]+1.5))) < targetScore || id == target) {
            target = id;
            targetDistance = d;
            targetScore = score;
            
            // An infinite magnitude with the sign of sin turns the radar at full rate back across
            // the target.
            if (getGunHeat() < 1)
                setTurnRadarRightRadians(Double.POSITIVE_INFINITY * Math.sin(bearing - getRadarHeadingRadians()));
            
            // For example, 100 energy at distance 217 gives about 3.
            double power = Math.max(0.1, Math.min(3, Math.log10(getEnergy())*325/d));
                        
            if (getGunTurnRemaining() == 0 && getEnergy() > power && setFireBullet(power) != null)
                info[4] += 1.0;

            // play the Markov chain forward 400 times and pick the most visited angle bin
            int[] bins = new int[1024];
            int bestIndex = 0;
            // 162.97 converts radians to 1024 bins. At distance 300, atan(0.03) spans 4 bins each
            // side.
            final int facingOff = (int)(Math.atan(9/d) * 162.97466172610083);
            int i = 0;
            
            do {
                double futurex = x2,
                       futurey = y2,
                       h       = heading,
                       v       = velocity;
                int s = state, factor = 100, iBullet = 0;
                
                // Steps one tick per pass until a bullet of this power would have covered the
                // distance to the predicted point.
                while(++iBullet*Rules.getBulletSpeed(power) < Point2D.distance(futurex,futurey,x,y)) {
                    int n;
                    // A state with no recorded successors repeats itself.
                    if((n=chain[s][126])>0) {
                        s = chain[s][(int)(Math.random()*n)];
                    } 
                          
                    // Sparse rows weaken the vote. For example, n=0 gives a factor of 5.
                    if (n<8) factor = Math.min(factor,12*n+5);
                    
                    // Turn classes 0 to 4 map to -1 to +1 times half the turn rate.
                    h       += ((s >> 7)-2)*Rules.getTurnRateRadians(v) / 2;
                    
                    futurex += Math.sin(h) * (v = (s >> 2 & 31) - 8);
                    futurey += Math.cos(h) * v;
                    
                    // Paths that leave the field still vote, but with weight 1.
                    if (out(futurex,futurey)) {
                        factor = 1;
                    }
                }
                
                // 1024 bins over a full circle
                int center = (int)(Math.atan2(futurex-x, futurey-y) * 162.97466172610083);
                
                int iBin = -facingOff;
                do {
                    int bin = center+iBin&1023;
                    // Integer division makes 1/(iBin²+1) equal 1 only at the center bin.
                    if ((bins[bin] += factor+1/(iBin*iBin+1)) > bins[bestIndex]) bestIndex = bin;
                } while(++iBin <= facingOff);
            } while(++i < 400);
            
            // 0.00614 is 2π/1024, which converts the bin back to radians.
            setTurnGunRightRadians(Utils.normalRelativeAngle(bestIndex * 0.006135923151542565 - getGunHeadingRadians()));
        }
    }

    private static boolean out(double x, double y) {
        // True for points within 18 of any edge of a 1000 by 1000 area.
        return Math.min(Math.min(x, y), 1000 - Math.max(x, y)) < 18;
    }

    public void onRobotDeath(RobotDeathEvent ev) {
        // Clearing the entry removes it from the risk map and the crowding test. The reset score
        // lets the next scan choose a fresh target.
        bots[id(ev.getName())] = null;

        targetScore = Double.POSITIVE_INFINITY;
    }

    public void onBulletHit(BulletHitEvent bhe) {
        // The hit count lowers that enemy's targeting score.
        last[id(bhe.getName())][5]++;
    }

	/**
	 * Returns 0 for a name never scanned.
	 */
	private static int id(String name) {
		return ids[name.hashCode() & 0x3ffff];
	}
}
