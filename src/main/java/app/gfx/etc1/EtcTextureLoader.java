package app.gfx.etc1;

import android.opengl.GLES20;

import app.base.AppState;
import app.host.Host;
import app.log.Log2;
import nl.veltabex.gfx.android.core.GlStateCache;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Utility class to try and load ETC1 (.pkm) textures
 */
public class EtcTextureLoader {

    /**
     * the width of the first mipmap level ever uploaded
     */
    public static int baseWidth = 0;

    /**
     * GL_ETC1_RGB8_OES
     */
    public static final int GL_ETC1_RGB8_OES = 0x8D64;

    /**
     * Try and load the specified ETC compressed mipmap levels
     *
     * @param name        the resource names of the mipmap levels, largest first
     * @param widthNeeded the maximum width required for this etc1 texture
     *
     * @return true if the textures loaded into the current GL context
     */
    public static boolean loadEtc1Mipmaps(String[] name, int widthNeeded) {
        GlStateCache state = AppState.currentScene.getGlState();
        // Without ETC1 support, or with no level names, this returns false and uploads nothing.
        if (!state.supportsEtc1() || null == name || 0 == name.length) {
            return false;
        }

        int width = -1;
        int height = -1;
        // number of levels uploaded so far
        int level = 0;

        ByteBuffer compressed = null;
        InputStream in = null;
        try {
            for (int i = 0; i < name.length; i++) {
                in = Host.openAsset(name[i]);
                if (null == in) {
                    // On a Windows host a missing asset ends loading and still reports success.
                    // Any levels already uploaded are kept.
                    if (Host.platform.getClass().getName().contains("Windows")) {
                        return true;
                    }
                    throw new RuntimeException("Failed to open ETC1 resource");
                }
                in.skip(8); // header bytes before the level's size

                // Width and height are read as big-endian 16-bit values, for example bytes 0x01
                // 0x00 give 256.
                int cx = in.read() * 256 + in.read();
                int cy = in.read() * 256 + in.read();

                // skip levels larger than requested
                if ((cx > widthNeeded) || (cy > widthNeeded)) {
                    // A skipped level does not advance the GL level counter, so the first level
                    // that fits becomes level 0.
                    closeQuietly(in);
                    continue;
                }
                // The static field is set only once per process, from the first level ever
                // accepted, and is never reset here.
                if (0 == baseWidth) {
                    baseWidth = cx;
                }

                if (level == 0) {
                    width = cx;
                    height = cy;
                } else {
                    // Each later level expects half the previous size, for example 256 then 128
                    // then 64.
                    width = width >> 1;
                    height = height >> 1;
                }
                // A level smaller than the halved size expected at this point is rejected.
                if ((cx < width) || (cy < height)) {
                    throw new RuntimeException("etc1tsml");
                }
                if (name.length > 1) {
                    // When more than one name is given, the last one must be the 1x1 level or the
                    // chain is treated as incomplete.
                    if (((name.length - 1) == i) && ((width != 1) || (height != 1))) {
                        throw new RuntimeException("etc1incmp");
                    }
                }
                in.skip(4); // rest of the header

                // The level's data length is taken as whatever the stream says remains available
                // after the header.
                int dataLen = in.available();
                if (0 == dataLen) {
                    throw new RuntimeException("0LenPKM");
                }

                if (null == compressed) {
                    // The buffer is sized from the first level that is read. Later, smaller levels
                    // reuse it.
                    compressed = ByteBuffer.allocateDirect(dataLen).order(ByteOrder.nativeOrder());
                }
                if (compressed.capacity() >= dataLen) {
                    Log2.setTracing(true);
                } else {
                    Log2.setTracing(false);
                }

                ((Buffer) compressed).rewind();
                byte[] toCopy = new byte[16 * 1024];
                int bytesToRead = dataLen;
                int len;
                while (bytesToRead > 0) {
                    if (bytesToRead >= toCopy.length) {
                        len = toCopy.length;

                    } else {
                        len = bytesToRead;
                    }
                    // Reads ask for at most len bytes, and only the bytes actually read are copied
                    // into the buffer.
                    len = in.read(toCopy, 0, len);
                    compressed.put(toCopy, 0, len);
                    bytesToRead -= len;
                }

                // The number of bytes written into the buffer becomes the image size passed to GL.
                int dataLength = compressed.position();
                ((Buffer) compressed).rewind();

                state.compressedTexImage2D(GLES20.GL_TEXTURE_2D, level, GL_ETC1_RGB8_OES, width, height, 0, dataLength, compressed);
                state.logMessage("etc1up-lvl-" + i);
                level++;
                closeQuietly(in);
            }


        } catch (Exception e) {
            // Any failure, including the runtime exceptions thrown above, ends in false after a
            // garbage-collection request.
            closeQuietly(in);
            System.gc();
            return false;
        }
        return true;

    }

    private static void closeQuietly(InputStream in) {
        if (null != in) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

}
