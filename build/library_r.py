"""Writes an R class for each library package, with the ids that aapt gave the whole app.

usage: library_r.py APP_R_TXT OUT_DIR MANIFEST...  (each library's R.txt lies beside its manifest)
"""
import os, re, sys

app = {}
for line in open(sys.argv[1]):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    app[(rtype, name)] = (kind, value)

for manifest in sys.argv[3:]:
    r_txt = os.path.join(os.path.dirname(manifest), "R.txt")
    match = re.search(r'package="([^"]+)"', open(manifest).read())
    if not match or not os.path.exists(r_txt) or match.group(1) == "livechat.videochat.dream_girl":
        continue
    package = match.group(1)
    classes = {}
    for line in open(r_txt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            kind, value = app[(parts[1], parts[2])]
            if kind == "int[]":
                value = "new int[] " + value
            classes.setdefault(parts[1], []).append(
                "        public static %s %s = %s;" % (kind, parts[2], value))
    out = os.path.join(sys.argv[2], *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for rtype, fields in sorted(classes.items()):
            f.write("    public static final class %s {\n%s\n    }\n" % (rtype, "\n".join(fields)))
        f.write("}\n")
