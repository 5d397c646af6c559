#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied into target/aars.
# Unpacks each AAR, puts its classes on the class path (target/classes; the test AARs'
# into target/test-aar-classes) and compiles the app's resources with Debian's aapt:
# R.java for the app and for each library, and target/resources.ap_ for Robolectric.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
res=(-S src/main/res)
packages=()
unpack() { # aar, folder for its classes
    local dir="$t/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
    return 0
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do unzip -qo "$aar" classes.jar -d "$t/aar/test" \
    && unzip -qo "$t/aar/test/classes.jar" -d "$t/test-aar-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
