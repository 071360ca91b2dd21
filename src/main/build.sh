#!/usr/bin/env bash
# Android side of the build: R.java and resources.ap_ (aapt), the native libraries (gcc),
# and androidx.test:monitor's classes.jar for Robolectric. Args: target dir, java.home.
set -euo pipefail
shopt -s nullglob
target=$1
jdk=$2
mkdir -p "$target/generated-sources/r" "$target/native" "$target/monitor"
aapt package -f -m -J "$target/generated-sources/r" -S src/main/res -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
# Each folder under src/main/jni is one library; calendar/ is the engine that two of them share.
for dir in src/main/jni/*/; do
    lib=$(basename "$dir")
    [ "$lib" = calendar ] && continue
    shared=()
    [ "$lib" != Server ] && shared=(src/main/jni/calendar/*.c)
    gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -Isrc/main/jni \
        -o "$target/native/lib$lib.so" "$dir"*.c "${shared[@]}" -lm
done
[ -f "$target/monitor.aar" ] && unzip -o -q "$target/monitor.aar" classes.jar -d "$target/monitor"
exit 0
