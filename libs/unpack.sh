#!/usr/bin/env bash
# Expands each unpacked AAR's classes.jar into target/classes and rewrites its values
# the way Debian's aapt takes them: <id name="x"/> becomes <item type="id" name="x"/>,
# and android: attributes inside declare-styleable lose their format.
set -euo pipefail
target=$1
mkdir -p "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$target/aar/$name" && mkdir -p "$target/aar/$name" && unzip -qo "$aar" -d "$target/aar/$name"
done
for dir in "$target"/aar/*/; do
  if [ -f "$dir/classes.jar" ]; then
    # classes and the .kotlin_module files that let Kotlin see top-level extensions
    (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
  fi
  for f in "$dir"res/values*/*.xml; do
    [ -f "$f" ] || continue
    perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/(<attr)\s+format="[^"]*"(\s+name="android:[^"]*")/$1$2/g;
      s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g' "$f"
  done
done
