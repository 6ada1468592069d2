/*
 * Provides static helpers that load, downscale, rotate and save images on external storage, plus
 * file copying, extension tests and size checks. The compressImageTo200KB and compressImageTo30KB
 * paths share one flow. They read the image bounds without pixels, pick an inSampleSize, decode,
 * straighten the bitmap from its EXIF orientation with rotateBitMap, and pass the result to
 * writerimages. writerimages saves it under COMPRESS_PATH and recycles it. compressImage follows
 * its own path: it loads through the image loader, scales the longest side to 1280, rotates, and
 * writes a JPEG to a separate folder. Only the constant paths and sizes are shared between
 * methods.
 */
package com.torvevo.taiwanwang.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class PictureUtil {
	/**
	 * Serves as both the buffered stream size and the chunk length in copyFile, so each read fills
	 * at most one 8 KB array.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 8192;
	/**
	 * Resolved once when the class loads, and COMPRESS_PATH is built from it, so both keep the
	 * storage root present at that moment.
	 */
	private static String SDPATH = Environment.getExternalStorageDirectory() + "/";
	// 图片压缩路径
	private static final String COMPRESS_PATH = SDPATH + "LouDi/compression";
	/**
	 * 200 * 1024 = 204800 bytes; getFileLengh and compressImageTo200KB compare raw file lengths
	 * against this value.
	 */
	public static final long SIZE_200K = 200 * 1024;
	public static final long SIZE_30K = 30 * 1024;

	/**
	 * 获取文件的扩展名
	 * 
	 * @param url
	 * @return 扩展名，没有时返回空字符串
	 */
	public static String getFileExtensionFromUrl(String url) {
		// Null and empty input both fall through to the empty string.
		if (!TextUtils.isEmpty(url)) {
			// Uses the last dot with case kept, so "a/photo.JPG" yields "JPG"; if the only dot is
			// in a folder name, everything after it is returned, slashes included.
			int dotPos = url.lastIndexOf('.');
			if (0 <= dotPos) {
				// A trailing dot gives an empty extension.
				return url.substring(dotPos + 1);
			}
		}

		return "";
	}

	/**
	 * 删除临时文件
	 * 
	 * @param path
	 */
	public static void deleteTempFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 根据图片的大小自适应的缩放图片
	 * 
	 * @param url
	 *            图片的地址
	 * @return 返回的bitmap
	 */
	public static Bitmap fitSizeImg(String url) {
		Bitmap bitmap = null;
		if (url != null && url.length() >= 1) {
			File file = new File(url);
			Options opt = new Options();
			// The sample size comes from the byte length on disk, not from the pixel size; a 100
			// KB file gets 4, about a quarter of the width and height. A missing file has length 0
			// and gets 1.
			if (file.length() < 20 * 1024) {
				opt.inSampleSize = 1;
			} else if (file.length() < 50 * 1024) {
				opt.inSampleSize = 2;
			} else if (file.length() < 300 * 1024) {
				opt.inSampleSize = 4;
			} else if (file.length() < 800 * 1024) {
				opt.inSampleSize = 6;
			} else if (file.length() < 1024 * 1024) {
				opt.inSampleSize = 8;
			} else {
				opt.inSampleSize = 10;
			}
			bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
		}
		return bitmap;
	}

	/**
	 * 根据图片的地址生成bitmap
	 * 
	 * @param url
	 *            图片的地址
	 * @return 返回的bitmap
	 */
	public static Bitmap getImageByUrl(String url) {
		Bitmap bitmap = null;
		Options opt = new Options();
		// Fixed sample size whatever the file size; a 4000x3000 image decodes to about 800x600. An
		// unreadable path yields null.
		opt.inSampleSize = 5;
		bitmap = BitmapFactory.decodeFile(url, opt);
		if (bitmap == null) {
			bitmap = null;
		}
		return bitmap;

	}

	/**
	 * 判断文件大小
	 * 
	 * @param filePath
	 * @return 如果小于压缩后的长度返回true
	 */
	public static boolean getFileLengh(String filePath) {
		boolean flag = false;
		File f = new File(filePath);
		// A missing file returns false, the same as a file at or above the limit.
		if (f.exists()) {
			long lengh = f.length();
			// Strict comparison: a file of exactly 204800 bytes is not counted as small.
			if (SIZE_200K > lengh) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 拷贝文件，成功返回true，失败返回false
	 * 
	 * @param sourceFile
	 *            源文件
	 * @param destFile
	 *            目标文件
	 * @return
	 */
	public static boolean copyFile(File sourceFile, File destFile) {
		boolean isCopyOk = false;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		String parentPath = "";
		try {
			// Canonical path of the destination itself; the block below cuts at the last separator
			// to get its parent folder. If canonicalizing fails, the path stays empty and no
			// folder is created.
			parentPath = destFile.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 如果目标文件的上层目录不存在，则创建目录
		if (!destFile.exists() && parentPath.lastIndexOf(File.separator) >= 0) {
			parentPath = parentPath.substring(0, parentPath.lastIndexOf(File.separator));
			File parentDir = new File(parentPath);
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
		}
		try {
			bis = new BufferedInputStream(new FileInputStream(sourceFile), DEFAULT_BUFFER_SIZE);

			bos = new BufferedOutputStream(new FileOutputStream(destFile), DEFAULT_BUFFER_SIZE);
			byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			int len;
			// read returns -1 at end of stream, and only len bytes are written, so a short final
			// chunk is copied exactly.
			while ((len = bis.read(buf, 0, DEFAULT_BUFFER_SIZE)) != -1) {
				bos.write(buf, 0, len);
			}
			// Flushed before the length comparison so buffered bytes are on disk; otherwise
			// destFile.length() could be short and report failure.
			bos.flush();
			// Success means equal byte counts, not a content comparison.
			isCopyOk = sourceFile != null && sourceFile.length() == destFile.length();
		} catch (IOException e) {
			e.printStackTrace();
			isCopyOk = false;
		} finally {
			// 关闭流
			try {
				// The output is closed before the input; an exception from either close is only
				// printed and does not change the result.
				if (bos != null)
					bos.close();
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.i("wh", "copyFile.sourceFile = " + sourceFile + ", destFile = " + destFile + ", isCopyOk = " + isCopyOk);
		return isCopyOk;
	}

	/**
	 * 判断图片类型是否是png
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isPNG(String url) {
		boolean flag = false;
		if (!TextUtils.isEmpty(url)) {
			String type = getFileExtensionFromUrl(url);
			// Case-insensitive, so "IMG.PNG" matches; only the name is checked, never the file
			// contents.
			flag = "png".equalsIgnoreCase(type);
		}
		return flag;
	}

	/**
	 * 根据图片的路径，判断图片格式是否是jpeg或者jpg格式
	 * 
	 * @param url
	 *            图片路径
	 * @return
	 */
	public static boolean isJPG(String url) {
		boolean flag = false;
		if (!TextUtils.isEmpty(url)) {
			String type = getFileExtensionFromUrl(url);
			// Accepts jpg, jpeg and jpe in any letter case.
			flag = "jpg".equalsIgnoreCase(type) 
					|| "jpeg".equalsIgnoreCase(type) 
					|| "jpe".equalsIgnoreCase(type);
		}
		return flag;
	}

	/**
	 * write bitmap to file
	 * 
	 * @param bitmap
	 * @param format
	 * @param quality
	 * @param targetFile
	 * @return
	 */
	public static boolean writeBitmapToFile(Bitmap bitmap, CompressFormat format, int quality, File targetFile) {
		boolean isSave = false;
		// A recycled bitmap cannot be compressed, so it returns false without touching the
		// filesystem.
		if (targetFile == null || bitmap == null || bitmap.isRecycled()) {
			return isSave;
		}
		FileOutputStream fos = null;
		try {
			if (!targetFile.exists()) {
				String parentPath = targetFile.getCanonicalPath();
				if (parentPath.lastIndexOf(File.separator) >= 0) {
					parentPath = parentPath.substring(0, parentPath.lastIndexOf(File.separator));
					File parentDir = new File(parentPath);
					if (!parentDir.exists()) {
						parentDir.mkdirs();
					}
				}
				// Parent folders are made first because createNewFile throws IOException when the
				// parent is missing.
				targetFile.createNewFile();
			}
			// Checked again in case createNewFile left no file; then nothing is written and false
			// is returned.
			if (targetFile.exists()) {
				fos = new FileOutputStream(targetFile);
				// The result is the value of compress; an IOException while opening or flushing
				// leaves false.
				isSave = bitmap.compress(format, quality, fos);
				fos.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSave;
	}

	/**
	 * 写入当前bitmap，释放后，返回当前bitmap路径地址
	 * 
	 * @param bitmap
	 * @param format
	 * @param quality
	 * @return
	 */
	public static String writerimages(Bitmap bitmap, CompressFormat format, int quality) {
		String result = "";
		// The name is the current millisecond count plus ".jpg", whatever format is passed.
		String name = String.valueOf(System.currentTimeMillis() + ".jpg");
		File targetFile = new File(COMPRESS_PATH, name);
		// targetFile is never null here, so only the bitmap checks can cause the early
		// empty-string return.
		if (targetFile == null || bitmap == null || bitmap.isRecycled()) {
			return result;
		}
		FileOutputStream fos = null;
		try {
			if (!targetFile.exists()) {
				String parentPath = targetFile.getCanonicalPath();
				if (parentPath.lastIndexOf(File.separator) >= 0) {
					parentPath = parentPath.substring(0, parentPath.lastIndexOf(File.separator));
					File parentDir = new File(parentPath);
					if (!parentDir.exists()) {
						parentDir.mkdirs();
					}
				}
				targetFile.createNewFile();
			}
			if (targetFile.exists()) {
				fos = new FileOutputStream(targetFile);
				// Unlike writeBitmapToFile, the boolean from compress is not used; the path is
				// returned once the stream is flushed.
				bitmap.compress(format, quality, fos);
				fos.flush();
				// 释放资源
				if (null != bitmap && !bitmap.isRecycled()) {
					Log.i("wh", "释放当前bitmap");
					bitmap.recycle();
					System.gc();
				}
				// Set only after writing, so any IOException leaves the empty string.
				result = targetFile.getAbsolutePath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 处理旋转后的图片
	 * 
	 * @param originalPath
	 *            原图路径
	 * @param originalBitmap
	 *            原图
	 * 
	 * @return 返回修复完毕后的图片
	 */
	private static Bitmap rotateBitMap(String originalPath, Bitmap originalBitmap) throws IOException, OutOfMemoryError {
		// EXIF is read before the bitmap null check, so an unreadable path throws IOException even
		// when the bitmap is null.
		ExifInterface exif = new ExifInterface(originalPath);
		int orientation = 0;
		float degree = 0f;
		if (exif != null) {
			// 读取图片中相机方向信息
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only the three plain rotations are mapped; mirrored, normal and undefined
			// orientations leave the degree at 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180f;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270f;
				break;
			}
		}
		if (originalBitmap == null) {
			return null;
		}
		// Setup the matrix
		Matrix matrix = new Matrix();
		matrix.setRotate(degree, originalBitmap.getWidth(), originalBitmap.getHeight());

		// Create a new bitmap
		Bitmap newBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		// createBitmap can hand back the same object, so the source is recycled only when a
		// distinct rotated copy exists; callers get either that copy or the untouched original.
		if (originalBitmap != newBitmap) {
			// Recycle the original bitmap
			originalBitmap.recycle();
			originalBitmap = newBitmap;
		}
		return originalBitmap;
	}

	public static byte[] bitmapToBytes(Bitmap bitmap, CompressFormat format) {
		// Quality 100; PNG ignores the value.
		return bitmapToBytes(bitmap, format, 100);
	}

	/**
	 * Returns null for a null bitmap or when compress throws.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, CompressFormat format, int quality) {
		byte[] ret = null;
		ByteArrayOutputStream baos = null;
		if (bitmap != null) {
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(format, quality, baos);
				baos.flush();
				// ByteArrayOutputStream keeps its data in memory, so toByteArray returns
				// everything written by compress.
				ret = baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (baos != null)
						baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 针对拍照生成的图片压缩成200K
	 * 
	 * @param srcFile
	 * @return
	 */
	public static String compressImageTo200KB(File srcFile) {
		// Returns null when srcFile is null or missing, or after an IOException or
		// OutOfMemoryError.
		String filePath = null;
		FileInputStream fs = null;
		if (null != srcFile && srcFile.exists()) {
			try {
				Options opts = null;
				// 压缩格式
				CompressFormat compressFormat = CompressFormat.PNG;
				// 枚举表示quality的范围，0－100，0 compress for small size,
				// 100compress for maximum quality. PNG忽略此参数
				int quality = 0;
				int reqHeight = 800;// 高
				int reqWidth = 480;// 宽
				// Both branches write PNG. This one handles files up to 204800 bytes with a jpg or
				// png name. It differs only by quality 1 instead of 0, which PNG ignores, and by
				// one extra log line.
				if (SIZE_200K >= srcFile.length() && (isJPG(srcFile.getAbsolutePath()) || isPNG(srcFile.getAbsolutePath()))) {
					// 当前图片为200K以下且为jpg或png
					quality = 1;
					opts = new Options();
					// 设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度，即opts.width和opts.height。
					opts.inJustDecodeBounds = true;
					fs = new FileInputStream(srcFile.getAbsolutePath());
					FileDescriptor fd = fs.getFD();
					// Bounds-only decode: it fills outWidth and outHeight without allocating
					// pixels, which calculateInSampleSize needs.
					BitmapFactory.decodeFileDescriptor(fd, null, opts);
					opts.inJustDecodeBounds = false;
					// Target is 480 wide by 800 high; a landscape 3264x2448 gives 3264 / 480 = 6,
					// decoding at about 544x408.
					opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
					Log.i("wh", "options.inSampleSize == " + opts.inSampleSize);
					Log.i("wh", "quality == " + quality);
					// The same descriptor is read a second time for the pixel decode.
					Bitmap imgSrc = BitmapFactory.decodeFileDescriptor(fd, null, opts);
					// rotateBitMap recycles imgSrc when it rotates, and writerimages then recycles
					// imgDest, so neither bitmap is usable afterwards.
					Bitmap imgDest = rotateBitMap(srcFile.getAbsolutePath(), imgSrc);
					filePath = writerimages(imgDest, compressFormat, quality);
				} else {
					compressFormat = CompressFormat.PNG;
					quality = 0;
					opts = new Options();
					opts.inJustDecodeBounds = true;
					fs = new FileInputStream(srcFile.getAbsolutePath());
					FileDescriptor fd = fs.getFD();
					BitmapFactory.decodeFileDescriptor(fd, null, opts);
					opts.inJustDecodeBounds = false;
					opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
					Log.i("wh", "quality == " + quality);
					Bitmap imgSrc = BitmapFactory.decodeFileDescriptor(fd, null, opts);
					Bitmap imgDest = rotateBitMap(srcFile.getAbsolutePath(), imgSrc);
					filePath = writerimages(imgDest, compressFormat, quality);
				}
			} catch (IOException e) {
				Log.i("wh", "compressImageTo200KB方法 - IOException异常");
			} catch (OutOfMemoryError e) {
				Log.i("wh", "compressImageTo200KB方法 - OutOfMemoryError异常");
				// 释放资源
				System.gc();
			} finally {
				// Closed in finally so the descriptor is released on every path, including errors.
				if (null != fs) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return filePath;
	}

	/**
	 * 获取使JPEG压缩结果不超过150K的质量值
	 * 
	 * @param image
	 *            当前图片
	 * @return
	 */
	private static int getImageOptions(Bitmap image) {
		int options = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(CompressFormat.JPEG, 100, baos);
		while (true) {
			if (baos.toByteArray().length / 1024 > 150) {
				baos.reset();
				image.compress(CompressFormat.JPEG, options, baos);
				options -= 5;
			} else {
				break;
			}
		}
		return options;
	}

	/**
	 * 根据目标宽高计算inSampleSize，最小为1
	 * 
	 * @param options
	 *            Contains the width and height of the image.
	 * @param reqWidth
	 *            目标宽度
	 * @param reqHeight
	 *            目标高度
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 原始图片的宽与高
		final int height = options.outHeight;
		// Both values come from a bounds-only decode; non-positive values skip both branches and
		// give 1.
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Square images match neither branch and keep 1 whatever their size. Integer division
		// rounds down: 3264 / 480 = 6.8, giving 6.
		if (width > height && width > reqWidth) { // 如果宽度大的话根据宽度固定大小缩放
			inSampleSize = width / reqWidth;
		} else if (width < height && height > reqHeight) { // 如果高度大的话根据高度固定大小缩放
			// Portrait example: 2448x3264 gives 3264 / 800 = 4.
			inSampleSize = height / reqHeight;
		}
		if (inSampleSize < 1)
			inSampleSize = 1;
		return inSampleSize;
	}

	/**
	 * 针对拍照生成的图片压缩成30K
	 * 
	 * @param srcFile
	 * @return
	 */
	public static String compressImageTo30KB(File srcFile) {
		// Returns null when the file is null or missing or an error is caught, and an empty string
		// when writerimages fails.
		String filePath = null;
		FileInputStream fs = null;
		if (null != srcFile && srcFile.exists()) {
			try {
				Options opts = null;
				// 压缩格式（根据原图JPG或是PNG决定）
				CompressFormat compressFormat = CompressFormat.PNG;
				// Longest-side target: 180 px when written as PNG, and 300 px for JPEG, which is
				// written at quality 100.
				int maxSize = 180;
				// 枚举表示quality的范围，0－100，0 compress for small size, 100compress for maximum quality.
				// PNG忽略此参数
				int quality = 0;
				if (isJPG(srcFile.getAbsolutePath())) {
					Log.i("wh", "jpg的图片");
					compressFormat = CompressFormat.JPEG;
					maxSize = 300;
					quality = 100;
				}
				opts = new Options();
				opts.inJustDecodeBounds = true;
				fs = new FileInputStream(srcFile.getAbsolutePath());
				FileDescriptor fd = fs.getFD();
				BitmapFactory.decodeFileDescriptor(fd, null, opts); // decode to get Bitmap
																	// outWidth,outHeight
				opts.inJustDecodeBounds = false;
				// 取宽高中的较大值
				int bestSampleSize = 1;
				int srcSize = Math.max(opts.outWidth, opts.outHeight);
				int desSize = maxSize;
				if (srcSize > desSize) {
					// Math.rint rounds to the nearest whole number. A 4000x3000 JPEG gives 4000 /
					// 300 = 13.33, so 13. A 1000x800 PNG gives 1000 / 180 = 5.56, so 6.
					bestSampleSize = (int) (Math.rint((double) srcSize / desSize));
				}
				// Ratios under 1.5 round to 1, so a 400 px image with a 300 px target decodes at
				// full size.
				if (bestSampleSize <= 1) {
					bestSampleSize = 1;
				}
				opts.inSampleSize = bestSampleSize;
				Bitmap imgSrc = BitmapFactory.decodeFileDescriptor(fd, null, opts);
				Bitmap imgDest = rotateBitMap(srcFile.getAbsolutePath(), imgSrc);
				filePath = writerimages(imgDest, compressFormat, quality);
			} catch (IOException e) {
				Log.i("wh", "compressImageTo200KB方法 - IOException异常");
			} catch (OutOfMemoryError e) {
				Log.i("wh", "compressImageTo200KB方法 - OutOfMemoryError异常");
				// 释放资源
				System.gc();
			} finally {
				if (null != fs) {
					try {
						fs.close();
					} catch (IOException e) {
						Log.i("wh", "compressImageTo200KB方法 finally - OutOfMemoryError异常");
					}
				}
			}
		}
		return filePath;
	}

	/**
	 * 针对拍照生成的图片压缩成30K
	 * 
	 * @param srcPath
	 *            压缩前图片的路径
	 * @return 压缩后的路径，压缩失败时返回原路径
	 */
	public static String compressImageTo30KB(String srcPath) {
		// Starts as the source path, which is returned unchanged for files under 200K, for a
		// missing file, and when an exception is caught.
		String filePath = srcPath;
		FileInputStream fs = null;
		File srcFile = new File(srcPath);
		// Calls the File overload, which also logs the size in whole KB.
		if (!getFileLengh(srcFile)) {
			// 文件不小于200K
			if (null != srcFile && srcFile.exists()) {
				try {
					Options opts = null;
					// 压缩格式（根据原图JPG或是PNG决定）
					CompressFormat compressFormat = CompressFormat.PNG;
					int maxSize = 180;
					// 枚举表示quality的范围，0－100，0 compress for small size,
					// 100compress for maximum quality. PNG忽略此参数
					int quality = 0;
					if (isJPG(srcFile.getAbsolutePath())) {
						Log.i("wh", "jpg的图片");
						compressFormat = CompressFormat.JPEG;
						maxSize = 300;
						quality = 100;
					}
					opts = new Options();
					opts.inJustDecodeBounds = true;
					fs = new FileInputStream(srcFile.getAbsolutePath());
					FileDescriptor fd = fs.getFD();
					// decode to get outWidth,outHeight
					BitmapFactory.decodeFileDescriptor(fd, null, opts);
					opts.inJustDecodeBounds = false;
					// 取宽高中的较大值
					int bestSampleSize = 1;
					int srcSize = Math.max(opts.outWidth, opts.outHeight);
					int desSize = maxSize;
					if (srcSize > desSize) {
						bestSampleSize = (int) (Math.rint((double) srcSize / desSize));
					}
					if (bestSampleSize <= 1) {
						bestSampleSize = 1;
					}
					opts.inSampleSize = bestSampleSize;
					Bitmap imgSrc = BitmapFactory.decodeFileDescriptor(fd, null, opts);
					Bitmap imgDest = rotateBitMap(srcFile.getAbsolutePath(), imgSrc);
					// writerimages returns an empty string on write failure, and that replaces the
					// source path here.
					filePath = writerimages(imgDest, compressFormat, quality);
				} catch (IOException e) {
					Log.i("wh", "compressImageTo200KB方法 - IOException异常");
				} catch (OutOfMemoryError e) {
					Log.i("wh", "compressImageTo200KB方法 - OutOfMemoryError异常");
					// 释放资源
					System.gc();
				} finally {
					if (null != fs) {
						try {
							fs.close();
						} catch (IOException e) {
							Log.i("wh", "compressImageTo200KB方法 finally - OutOfMemoryError异常");
						}
					}
				}
			}
		} else {
			// 文件小于200K，不压缩
			filePath = srcFile.getPath();
		}
		return filePath;
	}

	/**
	 * 判断文件大小
	 * 
	 * @param file
	 * @return 如果小于压缩后的长度返回true
	 */
	public static boolean getFileLengh(File file) {
		boolean flag = false;
		if (file.exists()) {
			long lengh = file.length();
			// Integer division, so 204799 bytes logs as 199.
			Log.i("wh", "文件大小==" + lengh / 1024);
			if (SIZE_200K > lengh) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 图片压缩
	 * 
	 * @param path
	 * @return 压缩后的路径，失败时返回null
	 */
	public static String compressImage(String path) {
		String compressPath = null;
		String targetPath = null;

		// Writes to its own folder, separate from COMPRESS_PATH.
		String sdPath = Environment.getExternalStorageDirectory().toString();
		targetPath = sdPath + "/am/compression";

		UUID uuid = UUID.randomUUID();
		// The first six characters of a random UUID are added to the timestamp so names stay
		// distinct when two calls fall in the same second.
		String randomId = uuid.toString().substring(0, 6);
		System.out.println("randomId:" + randomId);

		String filename = "BAO_" + Utils.formatData(new Date(), "yyyyMMdd_HHmmss") + "_" + randomId + ".jpg";

		File targetFile = new File(targetPath, filename);
		// The folder is created before FileOutputStream opens the file inside it.
		if (!targetFile.getParentFile().exists())
			targetFile.getParentFile().mkdirs();

		Bitmap srcbitmap = null;
		Bitmap newBitMap = null;
		int outWidth;
		int outHeight;
		int newWidth;
		int newHeight;
		float scaleWidth;
		float scaleHeight;
		int degree;
		FileOutputStream out;

		// Loaded through ImageLoaderInterface.imageLoader with a file URI, and the result is used
		// directly for the sizes below.
		srcbitmap = ImageLoaderInterface.imageLoader.loadImageSync("file://" + path);
		outWidth = srcbitmap.getWidth();
		outHeight = srcbitmap.getHeight();
		newWidth = outWidth;
		newHeight = outHeight;

		int orgLongLenght = Math.max(outWidth, outHeight);
		float scale = 1.0f;
		// Scaling starts only above 1280 on the longest side. For 4000x3000 the scale is 3.125,
		// the new size is 1280x960 and both factors are 0.32. Smaller images keep factors of 1.0.
		if (orgLongLenght > 1280) {
			scale = ((float) orgLongLenght) / 1280f;
			System.out.println("scale:" + scale);
			newWidth = (int) (outWidth / scale);
			newHeight = (int) (outHeight / scale);
		}

		scaleWidth = ((float) newWidth) / outWidth;
		scaleHeight = ((float) newHeight) / outHeight;

		// create matrix for the manipulation
		Matrix matrix = new Matrix();
		// 改变bitMap的大小
		matrix.postScale(scaleWidth, scaleHeight);

		// With filter false, the scaled pixels are sampled without smoothing.
		newBitMap = Bitmap.createBitmap(srcbitmap, 0, 0, outWidth, outHeight, matrix, false);
		// 获取图片旋转的角度
		degree = getBitmapDegree(path);
		if (degree != 0) {
			// rotateBitmapByDegree recycles its input when it makes a new bitmap, so the result
			// must replace newBitMap.
			newBitMap = rotateBitmapByDegree(newBitMap, degree);
		}
		try {
			out = new FileOutputStream(targetFile);
			// Always JPEG at quality 70, whatever the source format.
			newBitMap.compress(CompressFormat.JPEG, 70, out);
			out.flush();
			out.close();
			// Set only after close succeeds, so a null return signals failure.
			compressPath = targetFile.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 释放资源
			if (null != srcbitmap && !srcbitmap.isRecycled()) {
				srcbitmap.recycle();
			}

			// The isRecycled check skips a second recycle when newBitMap is the same object as
			// srcbitmap.
			if (null != newBitMap && !newBitMap.isRecycled()) {
				newBitMap.recycle();
			}
		}

		return compressPath;
	}

	/**
	 * 获取图片的旋转角度
	 * 
	 * @param path
	 * @return
	 */
	public static int getBitmapDegree(String path) {
		// Returns 0 when EXIF cannot be read or the orientation is not one of the three rotations.
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片按照某个角度进行旋转
	 * 
	 * @param bm
	 *            需要旋转的图片
	 * @param degree
	 *            旋转角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Bitmap returnBm = null;

		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		// The source is recycled only when a new bitmap was produced, so callers must use the
		// returned value.
		if (bm != null && bm != returnBm) {
			bm.recycle();
		}

		return returnBm;
	}
}
