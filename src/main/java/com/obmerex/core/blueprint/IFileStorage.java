/*
 * Declares storage operations centred on one file: save or append text and bytes, load them back,
 * open raw input and output streams, check read and write access, query space, delete, and list
 * files by extension.
 */
package com.obmerex.core.blueprint;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public interface IFileStorage {
    public void Close() throws IOException;
    public void SetFilename(String filename) throws FileNotFoundException;
    /**
     * The two SaveFile overloads take text or raw bytes, and each reports through a boolean and
     * may throw IOException.
     */
    public boolean SaveFile(String txt) throws IOException;
    public boolean SaveFile(byte[] data) throws IOException;
    public boolean AppendFileData(byte[] data) throws IOException;
   public  String LoadFile() throws IOException;
    public byte[] LoadFileByte() throws IOException;


    public FileInputStream getReader() throws FileNotFoundException;
    public FileOutputStream getWriter() throws FileNotFoundException;
    public FileOutputStream getWriterAppend() throws FileNotFoundException;

    public boolean CanWrite();
    public boolean CanRead();

    public long getTotalAvailabelSpace();

    public String getFileLocation();
    public boolean DeleteFile();
    public String getFilename();
    public String[] getFileList(String ext);
}
