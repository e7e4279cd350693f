/* Stand-in for Minecraft's NbtIo (class_2507): writes and reads a compound as gzip-compressed binary NBT. */
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
    private class_2507() {}

    public static void method_30614(class_2487 root, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
            out.writeByte(class_2520.COMPOUND);
            out.writeUTF("");
            write(out, root);
        }
    }

    /**
     * The tracker argument is ignored here, so reading has no size limit, unlike Minecraft's
     * NbtIo, which enforces the tracker's quota.
     */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(path)))) {
            if (in.readByte() != class_2520.COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return (class_2487) read(in, class_2520.COMPOUND);
        }
    }

    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Integer i) out.writeInt(i);
        else if (value instanceof Long l) out.writeLong(l);
        else if (value instanceof String s) out.writeUTF(s);
        else if (value instanceof class_2499 list) {
            out.writeByte(list.type());
            out.writeInt(list.size());
            for (Object element : list) write(out, element);
        } else {
            for (Map.Entry<String, Object> e : ((class_2487) value).values.entrySet()) {
                out.writeByte(class_2520.typeOf(e.getValue()));
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
        }
    }

    private static Object read(DataInputStream in, byte type) throws IOException {
        // Only int, long, string, list and compound tags are read; every other tag type throws an
        // IOException, whereas Minecraft's NbtIo reads all tag types.
        switch (type) {
            case class_2520.INT: return in.readInt();
            case class_2520.LONG: return in.readLong();
            case class_2520.STRING: return in.readUTF();
            case class_2520.LIST: {
                byte elementType = in.readByte();
                class_2499 list = new class_2499();
                for (int n = in.readInt(); n > 0; n--) list.add(read(in, elementType));
                return list;
            }
            case class_2520.COMPOUND: {
                class_2487 compound = new class_2487();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.values.put(key, read(in, t));
                }
                return compound;
            }
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }
}
