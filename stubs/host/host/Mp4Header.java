/*
 * Part of the start command's stand-in for the device's media scanner: reads a video's duration,
 * width and height from its MP4 (ISO base media) header, the boxes moov/mvhd and trak/tkhd.
 */
package host;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp4Header {

    public int durationMs;
    public int width;
    public int height;

    /** The header of an MP4 file; all zero where the file has none. */
    public static Mp4Header read(File file) throws IOException {
        Mp4Header header = new Mp4Header();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            header.walk(in, 0, in.length());
        }
        return header;
    }

    private void walk(RandomAccessFile in, long start, long end) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            String box = new String(type, "ISO-8859-1");
            long body = pos + 8;
            if (size == 1) {
                size = in.readLong();
                body += 8;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < 8) {
                return;
            }
            if (box.equals("moov") || box.equals("trak")) {
                walk(in, body, pos + size);
            } else if (box.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                durationMs = timescale == 0 ? 0 : (int) (duration * 1000 / timescale);
            } else if (box.equals("tkhd") && width == 0) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 32 : 20) + 52);
                // 16.16 fixed point; audio tracks have 0
                width = in.readInt() >>> 16;
                height = in.readInt() >>> 16;
            }
            pos += size;
        }
    }
}
