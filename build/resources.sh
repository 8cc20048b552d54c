#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the classes of the AARs that Maven
# copied to target/aars, compiles their res/ and src/main/res with aapt2, and links them
# against the framework into target/res/app.apk. The ids of the committed R.java are kept
# (--stable-ids); the libraries' R classes go to target/generated-sources/r.
set -euo pipefail
FRAMEWORK=$1
T=target
R_JAVA=src/main/java/com/zennerio/krypton/R.java
mkdir -p $T/classes $T/test-aar-classes $T/test-classes/com/android/tools $T/res/compiled $T/res/aar

unpack() { # aar, classes dir
  local d=$T/res/aar/$(basename "$1" .aar)
  rm -rf "$d"; unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/*' -d "$2" > /dev/null 2>&1
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o $T/res/compiled/lib-$(basename "$1" .aar).zip
  fi
}
if [ ! -f $T/res/aars.done ]; then
  for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
  for a in $T/aars/test/*.aar; do unpack "$a" $T/test-aar-classes; done
  touch $T/res/aars.done
fi
rm -f $T/res/compiled/app.zip
aapt2 compile --dir src/main/res -o $T/res/compiled/app.zip

# "type/name = id" for every resource of the committed R.java (style names take dots)
awk '$4 == "class" { type = $5 }
     $4 == "int" && $7 ~ /^0x7f/ { name = $5; if (type == "style") gsub(/_/, ".", name);
       sub(/;/, "", $7); print "com.zennerio.krypton:" type "/" name " = " $7 }' $R_JAVA > $T/res/stable-ids.txt

PACKAGES=$(for d in $T/res/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1
done | sort -u | tr '\n' ':')com.kongzue.dialogx.iostheme
OVERLAYS=$(for z in $T/res/compiled/lib-*.zip $T/res/compiled/app.zip; do printf -- '-R %s ' "$z"; done)
rm -rf $T/generated-sources/r
aapt2 link -o $T/res/app.apk -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --stable-ids $T/res/stable-ids.txt --java $T/generated-sources/r \
  --non-final-ids --extra-packages "$PACKAGES" $OVERLAYS
rm -rf $T/generated-sources/r/com/zennerio/krypton

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/res/app.apk
android_custom_package=com.zennerio.krypton
PROPS
