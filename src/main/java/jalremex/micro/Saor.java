/*
 * A Robocode tank that fights the nearest enemy it scans, drives between points near the arena
 * corners, and aims by simulating that enemy forward through a learned Markov chain of motion
 * states. Each scan of the target locks the radar, fires, turns the gun toward the most-voted
 * predicted angle and records the state transition for that enemy. onStatus reads targetDistance
 * every turn to pick its next movement point. The fields are static, so learned tables outlive one
 * robot instance.
 */
package jalremex.micro;

import java.awt.geom.Point2D;

import robocode.AdvancedRobot;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.util.Utils;

public class Saor extends AdvancedRobot {
    /**
     * First index is the name hash masked to 512 buckets, second the encoded state; slots 0 to 125
     * hold observed successor states and slot 126 their count.
     */
    private static char[][][] markov=new char[512][579][127];
    private static String targetName;
    private static double targetDistance,targetVelocity,targetHeading;
    private static int targetState,axis;
    private static double myX,myY;
    public void run() {
        setAdjustGunForRobotTurn(true);
        onRobotDeath(null);
    }
    public void onStatus(StatusEvent e) {
        int x,y;
        double turn;
        // Once a move ends, the axis flips, so the robot alternates between the two walls of its
        // corner.
        if(getDistanceRemaining()==0) axis^=1;
        // At distance 400 this gives 55+160=215, so the point is (215,25) or (25,215), mirrored
        // into the robot's own quadrant.
        x=55+(int)(targetDistance/2.5);
        y=25;
        if(axis>0) {y=x;x=25;}
        if((myX=getX())>500) x=1000-x;
        if((myY=getY())>500) y=1000-y;
        // tan keeps turns within a quarter turn; a negative cosine then drives backward.
        setTurnRightRadians(Math.tan(turn=Math.atan2(x-myX,y-myY)-getHeadingRadians()));
        setAhead(Math.cos(turn)*Point2D.distance(myX,myY,x,y));
    }
    public void onScannedRobot(ScannedRobotEvent e) {
        String name=e.getName();
        int i,n,id,state,best,weight;
        double bearing=getHeadingRadians()+e.getBearingRadians();
        double distance=e.getDistance(),power,bulletPower,velocity;
        if(distance<targetDistance||name==targetName) {
            targetName=name;
            if(getGunHeat()<1) setTurnRadarRightRadians(Double.POSITIVE_INFINITY*Math.sin(bearing-getRadarHeadingRadians()));
            // With 100 energy power is 650, giving a bullet power of 2 at distance 325.
            power=325*Math.log10(getEnergy());
            targetDistance=distance;
            bulletPower=power/distance;
            if(getGunTurnRemaining()==0) setFire(bulletPower);
            // state = acceleration sign + (velocity bucket << 2) + (turn rate bucket << 7)
            state=(((int)((velocity=e.getVelocity())+8.5))<<2)+((int)Math.signum(velocity-targetVelocity)+1)
             +(((int)(2.5-2*Utils.normalRelativeAngle(targetHeading-(targetHeading=e.getHeadingRadians()))/Rules.getTurnRateRadians(targetVelocity)))<<7);
            try {
                char[][] table=markov[name.hashCode()&0x1FF];
                int[] histogram=new int[1024];
                best=0;
                for(int its=0;its<64;its++) {
                    double x=myX+Math.sin(bearing)*distance,y=myY+Math.cos(bearing)*distance,h=targetHeading,v=velocity;
                    i=1;
                    id=state;
                    weight=100;
                    // random walk through the Markov chain until the bullet would reach the target
                    do {
                        // With no recorded successors, the current state repeats.
                        if((n=table[id][126])>0) id=table[id][(int)(Math.random()*n)%126];
                        // Sparse rows lower the vote weight of this walk.
                        if(n<8) weight=Math.min(weight,5+12*n);
                        if(Math.max(Math.abs((x+=Math.sin(h+=Rules.getTurnRateRadians(v)*((id>>7)-2)/2)*(v=(id>>2&31)-8))-500),Math.abs((y+=Math.cos(h)*v)-500))>482.5) weight=1;
                    } while(++i*Rules.getBulletSpeed(bulletPower)<Math.hypot(x-myX,y-myY));
                    // 162.97 is 1024/(2π), mapping the bearing to one of 1024 bins; nine
                    // neighbouring bins get votes.
                    for(n=-4;n<=4;n++) if((histogram[i=(int)(162.97466172610083*Math.atan2(x-myX,y-myY))+n&0x3FF]+=weight+1/(Math.abs(n)+1))>histogram[best]) best=i;
                }
                setTurnGunRightRadians(Utils.normalRelativeAngle((2*Math.PI*best/1024)-getGunHeadingRadians()));
                // index 126 holds the number of recorded transitions
                table[n=targetState][table[n][126]++]=(char)state;
            } catch(Exception ex) {}
            targetState=state;
            targetVelocity=velocity;
        }
    }
    public void onRobotDeath(RobotDeathEvent e) {
        targetDistance=Double.POSITIVE_INFINITY;
        setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
    }
}
