#!/usr/bin/env python3
"""The Android part of the build, run by Maven at generate-sources (argument: the build directory).

1. Copies the files of src/main/java that build/sources.txt names (glob lines; a line starting with
   '-' takes files out again) into <build>/src-main, the sources Maven compiles.
2. Puts the classes.jar of each AAR that Maven copied into <build>/aars on the class path, by
   unzipping it into <build>/classes; its res and manifest go to <build>/aars/<name>/.
3. Runs Debian's aapt over src/main/res and the AARs' res: the R classes of the app and of every
   AAR package, and the resource APK that Robolectric loads (named in test_config.properties).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
java = os.path.join(root, "src/main/java")

# 1. sources
src = os.path.join(out, "src-main")
shutil.rmtree(src, ignore_errors=True)
chosen = set()
for line in open(os.path.join(root, "build/sources.txt")):
    line = line.split("#")[0].strip()
    if not line:
        continue
    drop = line.startswith("-")
    files = {os.path.relpath(f, java) for f in glob.glob(os.path.join(java, line.lstrip("-").strip()), recursive=True)
             if os.path.isfile(f)}
    chosen = chosen - files if drop else chosen | files
for rel in chosen:
    os.makedirs(os.path.dirname(os.path.join(src, rel)), exist_ok=True)
    shutil.copy2(os.path.join(java, rel), os.path.join(src, rel))

# 2. AAR classes
classes = os.path.join(out, "classes")
stamp = os.path.join(out, "aars.done")
if not os.path.exists(stamp):
    for aar in glob.glob(os.path.join(out, "aars", "*.aar")):
        folder = aar[:-4]
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder, [n for n in z.namelist() if n.startswith("res/") or n in ("AndroidManifest.xml", "classes.jar")])
        # Debian's aapt reads only the older form of an id declaration.
        for values in glob.glob(os.path.join(folder, "res", "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            open(values, "w", encoding="utf-8").write(re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text))
        jar = os.path.join(folder, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
    open(stamp, "w").close()
aars = sorted(d for d in glob.glob(os.path.join(out, "aars", "*")) if os.path.isdir(d))

# 3. resources
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
gen = os.path.join(out, "generated-sources/r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
# The Pangle test tool's screens read their resources through a library R of their own package.
packages, res = ["com.bytedance.sdk.openadsdk.mtestsuite"], [os.path.join(root, "src/main/res")]
for aar in aars:
    m = os.path.join(aar, "AndroidManifest.xml")
    if os.path.exists(m):
        packages.append(re.search(r'package="([^"]+)"', open(m).read()).group(1))
    if os.path.isdir(os.path.join(aar, "res")) and os.listdir(os.path.join(aar, "res")):
        res.append(os.path.join(aar, "res"))
apk = os.path.join(out, "resources.ap_")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I",
       "/usr/share/android-framework-res/framework-res.apk", "-J", gen, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
for r in res:
    cmd += ["-S", r]
if os.path.isdir(os.path.join(root, "src/main/assets")):
    cmd += ["-A", os.path.join(root, "src/main/assets")]
subprocess.run(cmd, check=True)
config = os.path.join(classes, "com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n")
