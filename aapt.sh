#!/bin/bash
# generate-sources step. In: target/aars/*.aar (copy-dependencies). Out: AAR classes unzipped into target/classes,
# R.java for the app + every library package in target/generated-sources/r, target/resources.ap_ (res + assets).
set -euo pipefail
cd "$(dirname "$0")"; T=target
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
# up to date? (no input newer than the last resource APK)
[ -f $T/resources.ap_ ] && [ -z "$(find pom.xml aapt.sh src/main/AndroidManifest.xml src/main/res src/main/assets $T/aars -newer $T/resources.ap_ | head -1)" ] && exit 0
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r $T/fw/res/values
for a in $T/aars/*.aar; do unzip -qo "$a" -d $T/aar/"$(basename "$a" .aar)"; done
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
# aapt v1 lacks AAPT2 syntax: <id name=../> and format= on android: attr references
sed -i -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
  $T/aar/*/res/values*/*.xml
# framework-res is API 29: add android:attr/lStar (API 31, androidx.core>=1.7) with its real id as a 2nd "android" package
echo '<manifest package="android"/>' > $T/fw/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $T/fw/res/values/a.xml
aapt package -f -x -M $T/fw/AndroidManifest.xml -S $T/fw/res -F $T/fw/fw.apk
pk=(); res=()
for d in $T/aar/*/; do   # R for every library whose R.txt is non-empty; all library res dirs
  [ -s "$d/R.txt" ] && pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I $T/fw/fw.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)" -J $T/generated-sources/r -F $T/resources.ap_ \
  2>&1 | { grep -v 'entryCount\|entry count' || true; }
find $T/generated-sources/r -name R.java -exec sed -i '/^ *\/\*\*/,/\*\//d' {} +   # drop javadoc: 35 MB -> 6 MB
