#!/bin/bash
# Android resource step for the Maven build (run by exec-maven-plugin in generate-sources).
#  1. unzips each AAR that maven-dependency-plugin copied to target/aars/ and unpacks its
#     classes.jar (and libs/*.jar) into target/aar-classes, which the pom puts on the kotlinc and
#     surefire class paths (not target/classes: kotlinc 1.7 does not resolve nested classes,
#     e.g. KeyEventDispatcher.Component, from a class path folder that is also its -d folder);
#  2. runs aapt over src/main/res, stubs/res (the list library stand-in's layout) plus every AAR's res/ (--auto-add-overlay) to write R.java for
#     the app package and, with the same ids, for the extra packages and every AAR's package;
#  3. packages manifest + resources + src/main/assets into target/resources.ap_ and writes
#     com/android/tools/test_config.properties so Robolectric uses that apk (binary resources).
# Needs: apt-get install -y aapt android-framework-res ; unzip.
# Usage: android-res.sh <basedir> <target dir> <app package> <extra packages, colon separated>
set -euo pipefail
base=$1 target=$2 app_package=$3 extra_packages=$4
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpacked=$target/aar-unpacked
classes=$target/aar-classes
rm -rf "$unpacked" "$classes"
mkdir -p "$unpacked" "$classes"
res_args=(-S "$base/src/main/res" -S "$base/stubs/res")
packages=$extra_packages
for aar in "$target"/aars/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # META-INF/*.kotlin_module must come along: kotlinc finds top-level functions through it.
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 (Debian's) lacks two things aapt2 accepts in AndroidX values files:
    # <id name="x"/> (write it as <item type="id" name="x"/>) and a format on an android: attr
    # inside declare-styleable (aapt 1 takes it as a second definition; aapt2 ignores it).
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done

gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --custom-package "$app_package" --extra-packages "$packages" \
  -J "$gen" -F "$target/resources.ap_"

props=$target/test-classes/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
