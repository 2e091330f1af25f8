#!/usr/bin/env python3
"""Build step: points a library jar that names the old support library's fragments at AndroidX, as the
Android build's Jetifier does for the libraries and processors it uses. Usage: jetify.py JAR (in place).

ARouter's route compiler accepts, and its runtime hands arguments to, fragments only of the support
library's Fragment class; the app's fragments are AndroidX ones. Each class file's constants naming
the support library's Fragment classes (in both spellings) get the AndroidX names.
"""
import struct
import sys
import zipfile

NAMES = {'android.support.v4.app.Fragment': 'androidx.fragment.app.Fragment',
         'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment'}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode('utf-8', 'surrogatepass')
            for old, name in NAMES.items():
                text = text.replace(old, name)
            new = text.encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(new)) + new
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


jar = sys.argv[1]
with zipfile.ZipFile(jar) as source:
    entries = [(info, source.read(info)) for info in source.infolist()]
with zipfile.ZipFile(jar, 'w', zipfile.ZIP_DEFLATED) as target:
    for info, data in entries:
        target.writestr(info, jetify(data) if info.filename.endswith('.class') else data)
