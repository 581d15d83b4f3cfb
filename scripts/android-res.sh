#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so this takes each AAR that
# maven-dependency-plugin copied to target/aars itself: its classes.jar and libs/ go into
# target/classes, its res/ joins the app's res/ in one run of Debian's aapt. aapt makes R for the
# app, for the SDK's package and for every AAR's package, and the resources apk that Robolectric
# reads (named in com/android/tools/test_config.properties).
set -euo pipefail
base="$1"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=(com.meltara.speech.voicereadsdk)
for a in "$t"/aars/*.aar; do
  d="${a%.aar}/"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  # values written by aapt2 that Debian's aapt1 reads only in their older form: <id> tags, and a
  # format given again to an attribute of the framework's
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fw" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.hongbaole.redpacket
PROPS
