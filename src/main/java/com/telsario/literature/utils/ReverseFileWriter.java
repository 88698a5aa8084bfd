/*
 * Writes a string's bytes into path/name in reverse order through a memory-mapped file. An
 * existing file is deleted and recreated empty. A missing file is created through
 * FileManager.createFile, and the method returns false if that fails.
 */
package com.telsario.literature.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class ReverseFileWriter {
	/**
	 * Writes the bytes of data into path/name in reverse order.
	 */
	public static boolean writeReversedFile(String path, String name, String data) throws Exception {
		boolean bool = true;
		String name_level = path + "/" + name + "";
		File file = new File(name_level); 
		if (!file.exists()) {
			bool = FileManager.createFile(path, name + ""); 
		} else {
			file.delete();
			file.createNewFile();
		}
		
		if (!bool)
			return false;
		
		RandomAccessFile raf = new RandomAccessFile(file, "rw"); 
		FileChannel fileChannel = raf.getChannel();
		// getBytes uses the default charset and the bytes are reversed, not the characters, so
		// multi-byte characters end up as reversed byte sequences; reading the data back means
		// reversing the bytes again.
		byte[] buf = data.getBytes();
		int len = buf.length;
		// Mapping READ_WRITE with size len grows the empty file to len bytes. Byte i goes to
		// offset len-1-i, so "abc" is stored as c, b, a.
		MappedByteBuffer out = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, len);
		for (int i = 0; i < len; i++) {
			out.put(len - 1 - i, buf[i]);
		}
		raf.close();
		return true;
	}
}
