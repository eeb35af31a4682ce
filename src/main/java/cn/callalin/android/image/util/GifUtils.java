package cn.callalin.android.image.util;

import cn.callalin.android.core.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifUtils {
    /**
     * Whether the file is a GIF image: it starts with the signature "GIF87a" or "GIF89a", whatever
     * its name. An unreadable file is not.
     */
    public static boolean isGif(File file) {
        byte[] header = new byte[6];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return false;
                }
                read += n;
            }
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.close(in);
        }
        String signature = new String(header, IoUtils.UTF_8);
        return "GIF87a".equals(signature) || "GIF89a".equals(signature);
    }
}
