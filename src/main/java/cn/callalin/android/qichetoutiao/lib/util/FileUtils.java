/*
 * Creates directories and writes an InputStream to a file. Both methods synchronize on the class,
 * so a save cannot interleave with another save or directory creation.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件读写工具类
 */
public class FileUtils {
	/**
	 * 创建path目录
	 *
	 * @param path 需要确保是文件夹，不是文件
	 */
	public synchronized static boolean createDirectory(String path, boolean isScratch) {
		if (MiscUtils.isEmpty(path))
			return false;

		File folder = new File(path);
		if (folder.exists()) {
			// With isScratch set, an existing folder is deleted through IoUtils.delete and
			// recreated empty.
			if (isScratch) {
				IoUtils.delete(folder);
				folder.mkdirs();
			}
		} else {
			folder.mkdirs();
		}
		// true means only that the path was non-empty, not that mkdirs succeeded.
		return true;
	}

	public synchronized static void saveStream(InputStream inputStream, String path, String fileName) {
		if (inputStream == null || MiscUtils.isEmpty(path) || MiscUtils.isEmpty(fileName))
			return;
		// Plain concatenation, so path must end with a separator: "/data/x/" plus "a.png".
		String fullPath = path + fileName;
		createDirectory(path, false);
		FileOutputStream outputStream = null;
		File file = new File(fullPath);
		byte[] bytes = new byte[1024 * 4];
		int len;
		try {
			if (file.exists()) {
				// Any earlier file is replaced rather than appended to.
				file.delete();
			}
			file.createNewFile();
			outputStream = new FileOutputStream(file);
			while ((len = inputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (file.exists()) {
				// A partial file is removed when copying fails.
				file.delete();
			}
		} finally {
			// Both streams are closed here, including the caller's input stream.
			DisplayUtils.close(inputStream);
			DisplayUtils.close(outputStream);
		}
	}
}
