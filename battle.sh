#!/usr/bin/env bash
# Builds the robot jar and runs battles/melee.battle headless with Robocode's own launcher,
# in a Robocode home under target/robocode, then prints the results table.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/cp.txt
home=target/robocode
rm -rf "$home" && mkdir -p "$home/robots"
cp target/jalremex-1.0.jar "$home/robots/"
mvn -q -B dependency:copy -Dartifact=net.sf.robocode:robocode.samples:1.9.4.7 -DoutputDirectory="$home/robots"
cd "$home"
java -Djava.security.manager=allow --add-opens java.base/sun.net.www.protocol.jar=ALL-UNNAMED \
  -cp "$(cat ../cp.txt)" robocode.Robocode \
  -battle ../../battles/melee.battle -nodisplay -nosound -results results.txt
cat results.txt
