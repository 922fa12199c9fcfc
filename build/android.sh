#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, makes R and the resource APK with aapt,
# and writes the file through which Robolectric finds the app's resources.
set -euo pipefail
base=$1
t=$base/target
# R ids are inlined where they are used: every build compiles afresh.
rm -rf "$t/aar" "$t/aar-classes" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
mkdir -p "$t/aar" "$t/aar-classes" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$t/aar-classes" && unzip -qqo "$j" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# App files import PictureSelector's R for the app's own ids (an AAR's R held every id): its
# stand-in in stubs/pictureselector has no res, so aapt makes that R too.
pkgs+=(com.luck.picture.lib)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cp -r "$t/aar-classes/." "$t/classes/"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.SyriTro.hzs
PROPS
