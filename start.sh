#!/usr/bin/env bash
# The start: builds, starts the backend stand-in and launches the app at LogoActivity under Robolectric (the host),
# then prints the screen it lands on and its texts, and saves target/screen.png. See README.
cd "$(dirname "$0")"
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -v '^\[Robolectric\] WARN'
