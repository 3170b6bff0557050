#!/usr/bin/env python3
"""Moves the anim resources to the type id that the first commit's R.java gives them.

Debian's aapt (v1) insists that attr is the package's first type (0x7f01), while R.java has
anim at 0x7f01. res/values/public.xml therefore pins anim at 0x7f03, and this script swaps type
ids 0x01 and 0x03 of package 0x7f everywhere after linking: in resources.arsc (type specs, types,
the type-name pool, every reference and bag key), in each compiled XML of the apk, and in the
R classes aapt wrote for the library packages.
usage: swap_types.py RESOURCES_AP_ GEN_DIR
"""
import os, re, struct, sys, zipfile

A, B = 0x01, 0x03
REF_TYPES = (0x01, 0x02, 0x07, 0x08)


def swap_id(v):
    if v >> 24 == 0x7F:
        t = (v >> 16) & 0xFF
        if t in (A, B):
            return (v & 0xFF00FFFF) | ((B if t == A else A) << 16)
    return v


def u16(b, o): return struct.unpack_from('<H', b, o)[0]
def u32(b, o): return struct.unpack_from('<I', b, o)[0]
def put32(b, o, v): struct.pack_into('<I', b, o, v)


def fix_value(b, o):  # Res_value at o: size u16, res0 u8, dataType u8, data u32
    if b[o + 3] in REF_TYPES:
        put32(b, o + 4, swap_id(u32(b, o + 4)))


def fix_type_chunk(b, c):
    b[c + 8] = {A: B, B: A}.get(b[c + 8], b[c + 8])
    header, count, start = u16(b, c + 2), u32(b, c + 12), u32(b, c + 16)
    for i in range(count):
        off = u32(b, c + header + 4 * i)
        if off == 0xFFFFFFFF:
            continue
        e = c + start + off
        size, flags = u16(b, e), u16(b, e + 2)
        if flags & 0x0001:  # bag: parent, count, then (name, value) maps
            put32(b, e + 8, swap_id(u32(b, e + 8)))
            m = e + size
            for _ in range(u32(b, e + 12)):
                put32(b, m, swap_id(u32(b, m)))
                fix_value(b, m + 4)
                m += 12
        else:
            fix_value(b, e + size)


def fix_arsc(b):
    c = u16(b, 2)
    while c < len(b):
        if u16(b, c) == 0x0200 and u32(b, c + 8) == 0x7F:  # package
            pool = c + u32(b, c + 268)  # type-name pool: name of type id n is string n-1
            offs = pool + u16(b, pool + 2)
            x, y = u32(b, offs + 4 * (A - 1)), u32(b, offs + 4 * (B - 1))
            put32(b, offs + 4 * (A - 1), y); put32(b, offs + 4 * (B - 1), x)
            put32(b, pool + 16, u32(b, pool + 16) & ~1)  # no longer sorted
            s = c + u16(b, c + 2)
            while s < c + u32(b, c + 4):
                t = u16(b, s)
                if t == 0x0202:
                    b[s + 8] = {A: B, B: A}.get(b[s + 8], b[s + 8])
                elif t == 0x0201:
                    fix_type_chunk(b, s)
                s += u32(b, s + 4)
        c += u32(b, c + 4)


def fix_xml(b):
    c = u16(b, 2)
    while c < len(b):
        t, size = u16(b, c), u32(b, c + 4)
        if t == 0x0180:  # resource map: attr id of each attribute name
            for o in range(c + u16(b, c + 2), c + size, 4):
                put32(b, o, swap_id(u32(b, o)))
        elif t == 0x0102:  # start element
            ext = c + u16(b, c + 2)
            start, asize, count = u16(b, ext + 8), u16(b, ext + 10), u16(b, ext + 12)
            for i in range(count):
                fix_value(b, ext + start + i * asize + 12)
        c += size


def main(apk, gen):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == 'resources.arsc':
                fix_arsc(data)
            elif info.filename.endswith('.xml') and len(data) > 8 and u16(data, 0) == 0x0003:
                fix_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, apk)
    swap = lambda m: '0x7f%02x%s' % ({A: B, B: A}[int(m.group(1), 16)], m.group(2))
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            src = open(p).read()
            new = re.sub(r'0x7f(0[13])([0-9a-f]{4})', swap, src)
            if new != src:
                open(p, 'w').write(new)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
