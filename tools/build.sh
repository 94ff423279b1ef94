#!/usr/bin/env bash
# Builds the app and runs Maven with the given goals (default: test).
# 1. Maven fetches the AARs into target/aar; each is unpacked there, so that its classes.jar
#    (a system dependency in pom.xml) and its res are at hand.
# 2. The first commit's sources less those in tools/not-built.txt, and the stand-ins in stubs/,
#    are copied to target/src, which the pom compiles.
# 3. Debian's aapt links src/main/res with every AAR's res into target/resources.ap_ and the R
#    classes, and writes the Robolectric config that points at both.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mvn -q -B initialize
for aar in "$target"/aar/*.aar; do
  dir="${aar%.aar}"
  [ -f "$dir/AndroidManifest.xml" ] || unzip -q -o "$aar" -d "$dir"
done

rm -rf "$target/src" "$target/classes"
mkdir -p "$target/src"
cp -r src/main/java/. "$target/src/"
[ -d stubs ] && cp -r stubs/. "$target/src/"
{ grep -v -e '^#' -e '^\s*$' tools/not-built.txt || true; } | while read -r file _; do rm -f "$target/src/$file"; done

framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/generated-sources/r" "$target/aar-res" "$target/test-config"
mkdir -p "$target/generated-sources/r" "$target/aar-res" "$target/test-config/com/android/tools"
res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] && [ "$name" != monitor ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  # aapt (v1) rejects <id name="x"/> in values files
  cp -r "$dir/res" "$target/aar-res/$name"
  find "$target/aar-res/$name" -path '*values*' -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  res_args+=(-S "$target/aar-res/$name")
done
# the app's assets (JSON lists the app reads) go into the same package
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.mitevex.attribution
PROPS

mvn -B "${@:-test}"
