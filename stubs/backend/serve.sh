#!/usr/bin/env bash
# Starts the back-end stand-in (BackendServer.java) in the background unless something already
# answers on 127.0.0.1:80, and waits until it answers. Prints the pid of the server that it
# started, nothing when one was running. Run from the project's root.
up() { curl -s -o /dev/null http://127.0.0.1/lightbulb/lightbulb.json; }
up && exit 0
mkdir -p target
java stubs/backend/BackendServer.java > target/backend.log 2>&1 &
echo $!
for i in $(seq 100); do up && exit 0; sleep 0.2; done
echo "BackendServer did not start: see target/backend.log" >&2
exit 1
