#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the class path) and runs
# Debian's aapt over the app's and the libraries' resources: R.java for the app and for each library
# package whose classes use their own R, and the resource package that Robolectric loads.
# Usage: build/resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes" "$target/aar-res"

unpack() { # $1: folder of AARs, $2: classes folder, $3: yes to add their resources
    local aar dir
    while IFS= read -r aar; do
        dir=$target/aar-res/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-8)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        if [ "$3" = yes ] && [ -d "$dir/res" ]; then echo "$dir/res" >> "$target/aar-res/res-dirs"; fi
    done < <(find "$1" -name '*.aar' | sort)
}

rm -f "$target/aar-res/res-dirs"
touch "$target/aar-res/res-dirs"
unpack "$target/aars/main" "$target/classes" yes
if [ -d "$target/aars/test" ]; then unpack "$target/aars/test" "$target/test-classes" no; fi

args=()
while IFS= read -r res; do args+=(-S "$res"); done < "$target/aar-res/res-dirs"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${args[@]}" \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.bumptech.glide:com.makeramen.roundedimageview \
    -J "$gen" -F "$target/app.ap_"
