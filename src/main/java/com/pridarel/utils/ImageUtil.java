/*
 * Encodes a bitmap as lossless PNG bytes, recycling it only after compress has read its pixels.
 */
package com.pridarel.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

	/**
	 * 位图转 PNG 字节, needRecycle 为 true 时回收位图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
