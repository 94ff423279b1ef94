#!/usr/bin/env bash
# Starts the app under Robolectric and lets a person use it from standard input (see AppConsole).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/build.sh -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/test-config:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.mitevex.attribution.AppConsole
