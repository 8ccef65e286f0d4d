#!/bin/sh
# Links res/ into target/app.apk under R.java's ids; puts the monitor AAR's classes in test-classes.
set -e
cd target
awk '/final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name); sub(";", "", $6)
    print "br.com.jalrivo.streamflix:" type "/" name " = " $6 }' ../src/main/java/br/com/jalrivo/streamflix/R.java > ids.txt
aapt2 compile --dir ../src/main/res -o compiled.zip
aapt2 link -I "$1" --manifest ../src/main/AndroidManifest.xml --stable-ids ids.txt -o app.apk compiled.zip
mkdir -p test-classes && cd test-classes && jar xf "$2" classes.jar && jar xf classes.jar && rm classes.jar
