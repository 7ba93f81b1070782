#!/bin/bash
# Stages the sources that compile (src/main/java less build/excluded-sources.txt, and stubs/java),
# puts the unpacked AARs' classes into the build and links the app's resources with theirs:
# R.java (the app's package and each AAR's own), the resource APK and Robolectric's test config.
set -e
export LC_ALL=C
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/staged-src"; mkdir -p "$T/staged-src"
(cd "$B/src/main/java" && find . -name '*.java' | sed 's|^\./||' | sort |
  comm -23 - <(sort "$B/build/excluded-sources.txt" | comm -23 - <(sort -u ${2:+"$2"} /dev/null)) | tar -cf - -T -) | tar -xf - -C "$T/staged-src"
(cd "$B/stubs/java" && tar -cf - .) | tar -xf - -C "$T/staged-src"
[ -z "${3:-}" ] || (cd "$3" && tar -cf - .) | tar -xf - -C "$T/staged-src"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(); P=()
# AARs are copied as group.artifact.aar; drop any left from a build that named them otherwise
for a in "$T"/aar/*.aar; do case "$(basename "$a" .aar)" in *.*) ;; *) rm -rf "$a" "${a%.aar}" ;; esac; done
for a in "$T"/aar/*.aar; do
  d="${a%.aar}/"
  [ -d "$d" ] && [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" -d "$d"; }
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
  done
  case "$d" in */androidx.test.*) continue ;; esac
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    S+=(-S "${d}res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${P[*]}")
# the app's assets merged with the AARs' (threetenabp's time-zone data)
rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
for d in "$T"/aar/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$T/merged-assets"/; done
cp -r "$B/src/main/assets"/. "$T/merged-assets"/
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" -A "$T/merged-assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/merged-assets
android_custom_package=com.melvoza.independence
EOT
