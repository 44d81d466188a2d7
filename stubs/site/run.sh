#!/bin/bash
# Runs the command it is given with the stand-in for the two sites (StandIn.java) up on
# 127.0.0.1:443: makes its certificate with keytool, a trust store and a hosts file that point
# both names at this machine (the build's JVM settings read them from target/standin), starts it,
# waits until it answers, runs the command and stops the stand-in by its pid.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=$here/../../target/standin
mkdir -p "$out"
if [ ! -f "$out/trust.jks" ]; then
    rm -f "$out"/*.jks
    keytool -genkeypair -keystore "$out/server.jks" -storepass changeit -keypass changeit -alias standin \
        -keyalg RSA -dname CN=standin -ext SAN=dns:alpha.wallhaven.cc,dns:ringtones.example -validity 3650
    keytool -exportcert -rfc -keystore "$out/server.jks" -storepass changeit -alias standin -file "$out/standin.cer"
    keytool -importcert -noprompt -keystore "$out/trust.jks" -storepass changeit -alias standin -file "$out/standin.cer"
fi
printf '127.0.0.1 alpha.wallhaven.cc\n127.0.0.1 ringtones.example\n' > "$out/hosts"
java "$here/StandIn.java" "$here" "$out/server.jks" &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for i in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    kill -0 $pid 2>/dev/null || { echo "stand-in did not start" >&2; exit 1; }
    sleep 0.3
done
"$@"
