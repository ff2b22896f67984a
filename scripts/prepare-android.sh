#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes onto the class path,
# makes R with Debian's aapt from src/main/res and the libraries' res/, and writes the
# resources and config that Robolectric reads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "${1:-$base/target}" && cd "${1:-$base/target}" && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-aar-classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

unpack() { # aar-folder classes-destination
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="${a%.aar}"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a"); fi
    [ -f "$d/classes.jar" ] && (cd "$2" && unzip -qo "$d/classes.jar" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ])
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-aar-classes"

# Libraries whose resources the app or their own classes use: link their res/ and make their R.
# ActionBarSherlock's res/ clashes with appcompat's attributes and no screen takes its themes:
# only its classes (menus) are used, and its R holds the menu styleables of
# src/main/res/values/sherlock_menu_attrs.xml.
res_args=(-S "$base/src/main/res")
pkgs=(com.actionbarsherlock)
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$d" in *actionbarsherlock*/) continue;; esac
  res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  ${extra:+--extra-packages "$extra"} \
  -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$fw" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.calvitia.sports
PROPS
