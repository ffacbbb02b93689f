#!/usr/bin/env python3
"""Android side of the Maven build (no Android Gradle plugin here).

Usage: android-resources.py <project dir> <target dir>
- unpacks each aar of the classpath (target/aars/<name>/) so that kotlinc and surefire get its classes.jar;
- makes each aar's res/values/values.xml readable for Debian's aapt 1 and runs one `aapt package` over the
  app's res and those values: R.java for the app and every library package, and target/resources.ap_;
- writes Robolectric's com/android/tools/test_config.properties and target/classpath.properties
  (the classpaths that the pom hands to kotlinc and surefire).
"""
import os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

project, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
aars = os.path.join(target, "aars")


def classpath(name):
    return [p for p in open(os.path.join(target, name)).read().strip().split(os.pathsep) if p]


def unpack(aar):
    out = os.path.join(aars, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
    return out


def jars(entries):
    result = []
    for p in entries:
        if p.endswith(".aar"):
            out = unpack(p)
            libs = os.path.join(out, "libs")
            for jar in [os.path.join(out, "classes.jar")] + sorted(
                    os.path.join(libs, j) for j in (os.listdir(libs) if os.path.isdir(libs) else [])):
                if os.path.exists(jar):
                    result.append(jar)
        else:
            result.append(p)
    return result


main_cp, test_cp = classpath("classpath-main.txt"), classpath("classpath-test.txt")
main_jars, test_jars = jars(main_cp), jars(test_cp)
aar_dirs = [unpack(p) for p in test_cp if p.endswith(".aar")]

# Framework attributes aapt 1 knows
dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
framework_attrs = set(re.findall(r"android:attr/(\w+)", dump))

DROP = {"macro", "overlayable", "public", "eat-comment"}
FILE_TYPES = {"layout", "drawable", "anim", "animator", "interpolator", "xml", "menu", "mipmap", "raw", "font",
              "transition", "navigation"}


def readable(tree, values_dir):
    root = tree.getroot()
    defined = {(el.get("type") if el.tag == "item" else el.tag, el.get("name")) for el in root}
    for el in list(root):
        if el.tag in DROP or el.tag.startswith("staging-public-group"):
            root.remove(el)
            continue
        if el.tag == "id":
            el.tag, el.attrib = "item", {"type": "id", "name": el.get("name")}
            continue
        refs = re.findall(r"@(\w+)/([\w.]+)", "".join(el.itertext()))
        if any(t in FILE_TYPES and (t, n) not in defined for t, n in refs):
            root.remove(el)
            continue
        if el.tag == "style":
            # appcompat's themes need attributes aapt 1 lacks; Compose reads only its own dialog themes
            if "appcompat" in values_dir:
                root.remove(el)
                continue
            for item in list(el):
                name = item.get("name", "")
                if name.startswith("android:") and name[8:] not in framework_attrs:
                    el.remove(item)
        if el.tag == "declare-styleable":
            for attr in list(el):
                name = attr.get("name", "")
                if name.startswith("android:") and name[8:] not in framework_attrs:
                    el.remove(attr)


res_args, packages = [], []
for d in aar_dirs:
    values = os.path.join(d, "res", "values", "values.xml")
    manifest = os.path.join(d, "AndroidManifest.xml")
    if os.path.exists(manifest):
        package = ET.parse(manifest).getroot().get("package")
        if package and package not in packages:
            packages.append(package)
    if os.path.exists(values):
        out = os.path.join(target, "aar-res", os.path.basename(d), "values")
        os.makedirs(out, exist_ok=True)
        tree = ET.parse(values)
        readable(tree, d)
        tree.write(os.path.join(out, "values.xml"), encoding="utf-8", xml_declaration=True)
        res_args += ["-S", os.path.dirname(out)]

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
app_manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
ap = os.path.join(target, "resources.ap_")
subprocess.run(["aapt", "package", "-f", "-m", "-J", gen, "-M", app_manifest,
                "-S", os.path.join(project, "src", "main", "res")] + res_args +
               ["--auto-add-overlay", "-I", FRAMEWORK, "-F", ap, "--extra-packages", ":".join(packages)],
               check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={app_manifest}\nandroid_resource_apk={ap}\n"
            "android_custom_package=com.symelio.elnenor\n")

classes = os.path.join(target, "classes")
with open(os.path.join(target, "classpath.properties"), "w") as f:
    f.write("kotlinc.main.classpath=" + os.pathsep.join(main_jars) + "\n")
    f.write("kotlinc.test.classpath=" + os.pathsep.join([classes] + test_jars) + "\n")
    f.write("surefire.aar.classpath=" + ",".join(j for j in test_jars if j.startswith(aars)) + "\n")
