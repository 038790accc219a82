#!/bin/sh
# Builds R and the resource apk: called by exec-maven-plugin at generate-sources, in the project directory.
# target/aar holds the AARs copied by maven-dependency-plugin.
set -eu
T=target RES= PKGS=
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  # AAR code goes on the compile and test class path by way of target/classes
  unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # AAPT1 rejects <id name="x"/> ("Found tag id where item is expected")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id #<item type="id" #g' -e 's#</id>#</item>#g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
# the first commit holds zza, and zzaj is its stand-in: the served classes of those names are not the ones used
rm -f $T/classes/com/google/android/gms/auth/api/zza.class $T/classes/com/google/android/gms/internal/auth/zzaj.class
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/app.ap_
# Robolectric's build-system API (read by RobolectricTestRunner from the test class path)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
