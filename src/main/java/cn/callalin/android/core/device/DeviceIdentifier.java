/*
 * Generates and keeps a per-install device id: getDeviceId returns the cached id, or else reads it
 * from the app-private file "id.db", or else makes a new random id and writes that file. It also
 * gives the Android ID and MAC address through the context from ActivityTracker. All public
 * methods are static synchronized, so they share the class lock that guards cachedId.
 */
package cn.callalin.android.core.device;

import android.provider.Settings;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DeviceInfoUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 生成设备的安装ID.
 * 安装ID在应用安装过后, 就会有固定的值.
 * 卸载后重装, 会重新分配ID.
 *
 */
public class DeviceIdentifier {
  /**
   * Stays null until the first getDeviceId call, which sets it through readIdFile or writeIdFile,
   * and it is never reset.
   */
  private static String cachedId = null;

  /**
   * @return AndroidId
   */
  public static synchronized String getAndroidId() {
    return Settings.Secure.getString(ActivityTracker.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * @return mac地址
   */
  public static synchronized String getMacAddress() {
    String macAddress = DeviceInfoUtils.getMacAddress(ActivityTracker.getContext());
    // A null MAC from DeviceInfoUtils becomes an empty string, so callers never get null here.
    return macAddress == null ? "" : macAddress;
  }

  /**
   * 获取设备在系统中的唯一Id
   *
   * @return 设备唯一Id
   */
  public static synchronized String getDeviceId() {
    // Only the first call touches the file; every later call returns the cached value.
    if (cachedId == null) {
      // getFileStreamPath resolves inside the app's private files directory, so the id goes away
      // with an uninstall.
      File sdCardId = ActivityTracker.getContext().getFileStreamPath("id.db");
      if (sdCardId.exists()) {
        try {
          readIdFile(sdCardId);
        } catch (Exception e) {
          // Any read failure, such as a bad header or a truncated file, replaces the file with a
          // new id.
          LogUtils.d("默认替换", e);
          writeIdFile(sdCardId);
        }
      } else {
        writeIdFile(sdCardId);
      }
    }
    return cachedId;
  }

  /**
   * 读取设备在系统中的唯一Id
   */
  private static void readIdFile(File idFile) throws Exception {
    DataInputStream dis = null;
    try {
      dis = new DataInputStream(new FileInputStream(idFile));
      // The file layout is int magic, int version 1, UTF id, then a double in [0, 1]; the id is
      // only accepted after every check passes.
      int magic_number = dis.readInt();
      if (magic_number != 427952160)
        throw new IOException("bad file format1");

      int version = dis.readInt();
      if (version != 1)
        throw new IOException("bad file format2");

      String retStr = dis.readUTF();
      // The double is only range-checked and is otherwise unused when reading.
      double num = dis.readDouble();
      if (num > 1.0 || num < 0.0)
        throw new IOException("bad file format3");

      cachedId = retStr;
    } finally {
      IoUtils.close(dis);
    }
  }

  /**
   * 生成新的设备Id并写入文件
   */
  private static void writeIdFile(File idFile) {
    UUID uuid = UUID.randomUUID();
    // This gives 32 hex characters with the four hyphens removed.
    cachedId = uuid.toString().replace("-", "");
    DataOutputStream dos = null;
    try {
      if (!idFile.exists()) {
        idFile.createNewFile();
      }
      dos = new DataOutputStream(new FileOutputStream(idFile));
      dos.writeInt(427952160);
      dos.writeInt(1);
      dos.writeUTF(cachedId);
      dos.writeDouble(Math.random());
      dos.flush();
    } catch (Exception e) {
      // The new id is still cached for this process even if writing fails.
      LogUtils.d("默认替换", e);
    } finally {
      IoUtils.close(dos);
    }
  }
}
