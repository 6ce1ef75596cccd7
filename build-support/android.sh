#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). It prepares what the Android Gradle plugin
# would: the Kotlin sources less the excluded files, the AARs' classes on the class path, and the R
# classes and resource APK that aapt2 links from the AARs' resources and src/main/res.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
cd "$base"

# 1. Sources: src/main/java less the files listed in excluded-for-good.txt (one path a line,
#    relative to src/main/java; '#' starts a comment).
rm -rf "$target/main-sources"
mkdir -p "$target/main-sources"
excludes=$(mktemp)
cat build-support/excluded-for-good.txt | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' > "$excludes" || true
(cd src/main/java && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||' | grep -vxF -f "$excludes" | tar -cf - -T - | tar -xf - -C "$target/main-sources")
rm -f "$excludes"

# 2. The AARs (copied to target/aars by maven-dependency-plugin): classes into target/classes.
stamp="$target/aars/.unpacked"
if [ ! -f "$stamp" ]; then
  command -v aapt2 >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null; }
  rm -rf "$target/aar-x" && mkdir -p "$target/aar-x" "$target/classes" "$target/flat"
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-x/$name"
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
    # framework-res.apk is API 29; android:lStar (API 31) is declared by androidx.core.
    if [ -d "$dir/res" ]; then
      { grep -rl '<attr name="android:lStar"' "$dir/res" || true; } | xargs -r sed -i '/<attr name="android:lStar"/d'
      aapt2 compile --dir "$dir/res" -o "$target/flat/$name.zip"
    fi
  done
  touch "$stamp"
fi

# 3. Resources. The merged manifest (linked into the resource APK, which Robolectric reads) adds
#    the bare ComponentActivity that Compose UI tests host screens in, as the ui-test-manifest
#    library would. Then link the AARs' and the app's resources, write R.java for every
#    package, and compile them.
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  src/main/AndroidManifest.xml > "$target/merged-manifest.xml"
rm -rf "$target/gen" && mkdir -p "$target/gen"
app_flat="$target/flat-app.zip"
rm -f "$app_flat"
res_args=()
for f in "$target"/flat/*.zip; do res_args+=(-R "$f"); done
if [ -d src/main/res ]; then
  aapt2 compile --dir src/main/res -o "$app_flat"
  res_args+=(-R "$app_flat")
fi
packages=$(for m in "$target"/aar-x/*/AndroidManifest.xml; do
  [ -d "$(dirname "$m")/res" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | paste -sd: -)
aapt2 link --auto-add-overlay --manifest "$target/merged-manifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  --java "$target/gen" --extra-packages "$packages" -o "$target/resources.ap_"
corer="$target/gen/androidx/core/R.java"
if [ -f "$corer" ] && ! grep -q ColorStateListItem_android_lStar "$corer"; then
  idx=$(sed -n 's/.*int ColorStateListItem_lStar=\([0-9]*\);.*/\1/p' "$corer")
  sed -i "s/\(public static final int ColorStateListItem_lStar=$idx;\)/\1 public static final int ColorStateListItem_android_lStar=$idx;/" "$corer"
fi
find "$target/gen" -name '*.java' > "$target/gen-files.txt"
javac -nowarn -d "$target/classes" @"$target/gen-files.txt"

# 4. Robolectric reads the merged manifest and resource APK from this file.
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/merged-manifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example
PROPS
