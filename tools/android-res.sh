#!/bin/sh
# Build step (run by the pom in generate-sources): unpacks the aars Maven copied into
# target/aars (app) and target/test-aars (test only), puts their classes where javac and
# surefire find them, and runs Debian's aapt on the app's resources plus the aars' own, which
# writes R for the app and for each aar's package, and the resource apk Robolectric reads.
set -e
target=$1
apk=$2
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
overlays=""
packages=""
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  case "$aar" in
    "$target"/test-aars/*) (cd "$target/test-classes" && jar xf "$dir/classes.jar"); continue ;;
  esac
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && overlays="$overlays -S $dir/res"
  packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
extra=$(echo $packages | tr ' ' '\n' | sort -u | paste -sd: -)
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" $overlays $assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$apk"
