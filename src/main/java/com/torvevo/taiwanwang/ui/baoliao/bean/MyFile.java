/*
 * Extends File with an integer type code kept beside the path; every constructor takes that code
 * along with the usual File arguments.
 */
package com.torvevo.taiwanwang.ui.baoliao.bean;

import java.io.File;
import java.net.URI;

public class MyFile extends File{
	private int fileType;

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	private static final long serialVersionUID = 1L;

	public MyFile(File file, int fileType) {
		super(file.getAbsolutePath());
		this.fileType = fileType;
	}
	
	public MyFile(File dir, String name, int fileType) {
		super(dir, name);
		this.fileType = fileType;
	}


	public MyFile(String dirPath, String name, int fileType) {
		super(dirPath, name);
		this.fileType = fileType;
	}


	public MyFile(String path, int fileType) {
		super(path);
		this.fileType = fileType;
	}


	public MyFile(URI uri, int fileType) {
		super(uri);
		this.fileType = fileType;
	}
	
	/**
	 * Maps the given file's name, not this instance's, to a code by case-sensitive suffix: .png or
	 * .jpg give 1, .amr gives 2, .mp4 gives 3, and anything else gives -1. For example, photo.JPG
	 * gives -1.
	 */
	public int getFileType(File file) {
		if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
			return 1;
		} else if (file.getName().endsWith(".mp4")) {
			return 3;
		} else if (file.getName().endsWith(".amr")) {
			return 2;
		}
		return -1;
	}
}
