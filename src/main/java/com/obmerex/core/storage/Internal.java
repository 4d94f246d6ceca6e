/*
 * Stores one named file under the app's internal files directory. SetFilename must be called
 * before any read, write or delete: it uppercases and keeps the name and resolves it through
 * MakeFile into FileObject, which the other per-file methods use. Bytes, strings and serialized
 * objects all funnel through SaveFile(byte[]), AppendFileData and LoadFileByte, while
 * deleteAllFiles and DeleteFolder remove whole trees through DeleteRecursive.
 */
package com.obmerex.core.storage;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class Internal<T> extends com.obmerex.core.storage.FileStorage implements com.obmerex.core.blueprint.IFileStorage {
    private File FileObject;
    private String Filename;

    public Internal(Context context) {
        this._Context = context;
    }

    /**
     * Unlike External, a null or blank name throws NullPointerException instead of being ignored,
     * and the stored Filename is replaced by its trimmed uppercase form.
     */
    private void AccessFile() {
        if (Filename == null)
            throw new NullPointerException("Filename cannot be null");
        Filename = Filename.trim().toUpperCase();
        if (Filename.length()>0) {
            FileObject = MakeFile(_Context.getFilesDir(), Filename);
        } else
            throw new NullPointerException("Filename cannot be null");
    }

    @Override
    public long getTotalAvailabelSpace() {
        File path = _Context.getFilesDir();
        // -1 marks a missing files directory; otherwise the result is the byte count usable on
        // that volume.
        long availableSpace = -1L;
        if(path != null){
            availableSpace = path.getUsableSpace();
        }
        return availableSpace;
    }

    @Override
    public boolean SaveFile(byte[] Data) throws IOException {
        if (Data != null) {
            // Opening without append truncates, so the file holds only Data afterwards; null Data
            // returns false and leaves the file untouched.
            FileOutputStream OutPut = getWriter();
            if (OutPut != null) {
                OutPut.write(Data);
                OutPut.close();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean SaveFile(String Data) throws IOException {
        // Empty strings are rejected here, whereas External writes an empty file.
        if ((Data!=null) && (Data.length()>0)) {
            return this.SaveFile(Data.getBytes());
        }
        return false;
    }

    public boolean SaveFile(T Data) throws IOException {
        if (Data != null) {
            byte[] bytes;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutput objectOutput = new ObjectOutputStream(bos);
            objectOutput.writeObject(Data);
            objectOutput.flush();
            bytes = bos.toByteArray();
            bos.close();
            objectOutput.close();
            return this.SaveFile(bytes);
        }
        return false;
    }

    @Override
    public boolean AppendFileData(byte[] Data) throws IOException {
        if (Data != null) {
            // Append mode creates the file if needed and adds Data after any existing bytes.
            FileOutputStream OutPutA = getWriterAppend();
            if (OutPutA!=null) {
                OutPutA.write(Data);
                OutPutA.close();
                return true;
            }
        }
        return false;
    }

    @Override
    public byte[] LoadFileByte() throws IOException {
        byte[] Data = null;
        // There is no existence check: a missing file surfaces as FileNotFoundException from
        // getReader, not as a null result as in External.
        FileInputStream InPut = getReader();
        if (InPut != null) {
            DataInputStream in = new DataInputStream(InPut);
            // The length comes from the open channel, so the buffer matches the file as it was
            // opened.
            int LenF = (int)InPut.getChannel().size();
            byte[] Buffer = new byte[LenF];
            in.readFully(Buffer);
            in.close();
            InPut.close();
            Data = Buffer;
        }
        return Data;
    }

    public T LoadFileObjct() throws IOException, ClassNotFoundException {
        byte[] Data = LoadFileByte();
        T Res = null;
        if (Data != null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(Data);
            ObjectInput in = new ObjectInputStream(bis);
            Object obj = in.readObject();
            if (obj != null) {
                // Unchecked cast: a different stored class fails only where the caller uses the
                // value as T.
                Res = (T)obj;
            }
        }
        return Res;
    }

    @Override
    public String LoadFile() throws IOException {
        byte[] Data = LoadFileByte();
        if (Data!=null) {
            return new String(Data);
        }
        return null;
    }

    @Override
    public void SetFilename(String Filename) {
        this.Filename = Filename;
        AccessFile();
    }

    @Override
    public boolean CanWrite() {
        // File.canWrite and canRead return false for a file that does not exist yet, so both
        // report false before the first save.
        if (FileObject!=null)
            return FileObject.canWrite();
        return false;
    }

    @Override
    public boolean CanRead() {
        if (FileObject!=null)
            return FileObject.canRead();
        return false;
    }

    @Override
    public String getFilename() {
        // Returns the full uppercase relative name as set, e.g. a/b.txt gives A/B.TXT, unlike
        // External, which returns only the last segment.
        return Filename;
    }

    @Override
    public FileOutputStream getWriterAppend() throws FileNotFoundException {
        // Streams are kept in the inherited fields so Close can release them.
        return OutPut = new FileOutputStream(FileObject, true);
    }

    @Override
    public FileOutputStream getWriter() throws FileNotFoundException {
        return OutPut = new FileOutputStream(FileObject, false);
    }

    @Override
    public FileInputStream getReader() throws FileNotFoundException {
        return InPut = new FileInputStream(FileObject);
    }

    @Override
    public String[] getFileList(String Path) {
        return LoadFileList( _Context.getFilesDir(), Path);
    }

    @Override
    public String getFileLocation() {
        return _Context.getFilesDir().getAbsolutePath();
    }
    public void deleteAllFiles() {
        // Also deletes the files directory itself, since DeleteRecursive ends by deleting its
        // argument.
        DeleteRecursive(_Context.getFilesDir());
    }

    public void DeleteFolder(String Filename) {
        // The name is used as given, not uppercased, so a folder created through SetFilename must
        // be passed in uppercase.
        DeleteRecursive(new File(_Context.getFilesDir().getAbsolutePath()+"/"+Filename));
    }

    /**
     * Needs SetFilename first; returns the result of File.delete, which is false when nothing was
     * there.
     */
    @Override
    public boolean DeleteFile() {
        // Deletes the file SetFilename made, so a nested name such as "A/B" works too.
        return  FileObject.delete();
    }

    /**
     * Recursively delete {@code fileOrDirectory} and everything in it.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        // child.delete removes files outright but fails on non-empty folders; the recursion then
        // empties such a folder, and its own final delete removes it.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                DeleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

}
