#!/usr/bin/env bash
# Starts the app as its host would: Robolectric launches the launcher activity, follows it to the
# home screen and writes a picture of that screen (HomeScreenExample). Starts the back-end
# stand-in unless it is running.
set -euo pipefail
cd "$(dirname "$0")"
server=$(bash stubs/backend/serve.sh)
trap '[ -z "$server" ] || kill "$server"' EXIT
mvn -q -B test -Dtest=HomeScreenExample -Dsurefire.failIfNoSpecifiedTests=false
echo "Home screen: $(pwd)/target/home-screen.png"
