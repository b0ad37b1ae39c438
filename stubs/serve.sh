#!/usr/bin/env bash
# Runs a command with the stand-in server (FeedServer.java) up on 127.0.0.1:443 and ends the server
# after it. The key and certificate are made here with keytool into stubs/keys (not committed).
set -e
cd "$(dirname "$0")/.."
keys=stubs/keys
if [ ! -f $keys/trust.p12 ]; then
    mkdir -p $keys
    keytool -genkeypair -alias feeds -keyalg RSA -validity 3650 -dname CN=www.jasonbase.com \
        -ext SAN=dns:www.jasonbase.com,dns:www.googleapis.com -keystore $keys/server.p12 \
        -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias feeds -keystore $keys/server.p12 -storepass changeit -file $keys/server.crt
    keytool -importcert -noprompt -alias feeds -file $keys/server.crt -keystore $keys/trust.p12 \
        -storetype PKCS12 -storepass changeit
fi
java stubs/FeedServer.java stubs/feeds $keys/server.p12 changeit &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do
    (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
    kill -0 $server
    sleep 0.2
done
"$@"
