#!/usr/bin/env bash
# Run by Maven (generate-sources) after the dependency plugin copied the AARs into
# target/aar/main (the app's) and target/aar/test (all, the tests' too). Maven puts no AAR on a
# class path, so this unpacks each one: its classes go into target/classes (the app's AARs) or
# target/test-classes (the rest), and the app's resources are linked with theirs by Debian's
# aapt into R.java for every package and into target/app.ap_, the resource apk Robolectric loads.
set -euo pipefail

target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    unzip -qo "$aar" -d "$dir"
    classes=$target/test-classes
    [ -f "$target/aar/main/$name.aar" ] && classes=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ]; then
        # aapt v1 does not know the short form <id name="x"/>.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"
