#!/bin/sh
# Builds the app with Capacitor and the AARs, then runs the tests.
set -e
npm ci
mvn -q dependency:copy-dependencies -DincludeTypes=aar
cap=node_modules/@capacitor/android/capacitor/src/main
rm -rf target/aar target/src
mkdir -p target/src target/aar
cp -r src/main/java/. $cap/java/. target/src
res="-S src/main/res -S $cap/res"
pkgs=
for a in target/dependency/*.aar; do
  d=target/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  fi
done
grep -rl '<id ' target/aar | xargs sed -i 's/<id /<item type="id" /'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets -A $cap/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk -J target/src \
  --custom-package com.getcapacitor.android --extra-packages ${pkgs#:}
mvn test
