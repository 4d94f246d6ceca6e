/*
 * Stores one file at a time under a Data folder inside the app's external Downloads directory.
 * SetFilename must come first: it uppercases the name, resolves it through MakeFile into F and
 * records whether the media can be read or written, and every later call works on that F. Bytes,
 * strings and serialized objects all pass through SaveFile(byte[]) and LoadFileByte. The streams
 * opened by getWriter and getReader are kept in the inherited fields so Close can release them.
 */
package com.obmerex.core.storage;

import android.content.Context;
import android.os.Environment;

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

public class External<T> extends com.obmerex.core.storage.FileStorage implements com.obmerex.core.blueprint.IFileStorage {
    /**
     * Set only by AccessFile from the external storage state; CanWrite gates SaveFile, but loading
     * does not check CanRead.
     */
    private boolean CanWrite;
    private boolean CanRead;
    private File F;

    public External(Context context) throws FileNotFoundException {
        this._Context = context;
    }


    /**
     * A null or blank name returns without changing F or the flags, so the previously selected
     * file stays in use; otherwise the name is trimmed and uppercased, e.g. " notes.txt " becomes
     * NOTES.TXT.
     */
    private void AccessFile(String Filename) throws FileNotFoundException {
        if (Filename!=null) {
            Filename = Filename.trim().toUpperCase();
            if (Filename.length()>0) {
                F = MakeFile(getAppDirectory(), Filename);
                if (F==null) {
                    throw new FileNotFoundException(Filename + " Not Found");
                }

                // MEDIA_MOUNTED allows both reading and writing, MEDIA_MOUNTED_READ_ONLY allows
                // reading only, and any other state clears both flags.
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    //we can read and write the media
                    CanWrite = true;
                    CanRead = true;
                } else {
                    //we  set write to false
                    CanWrite = false;
                    if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                        //we can read the media
                        CanRead = true;
                    } else {
                        CanRead = false;
                    }
                }
            }
        }
    }

    @Override
    public void SetFilename(String Filename) throws FileNotFoundException {
        AccessFile(Filename);
    }

    @Override
    public boolean CanWrite() {
        return CanWrite;
    }

    @Override
    public boolean CanRead() {
        return CanRead;
    }

    @Override
    public long getTotalAvailabelSpace() {
        File path = getAppDirectory();
        return path.getUsableSpace();
    }

    private File getAppDirectory() {
        // Recomputed on each call, and the Data folder is created when it is missing, so a folder
        // deleted in between is made again.
        File path = _Context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        path = new File(path, "Data");
        if(!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    @Override
    public boolean SaveFile(byte[] Data) throws IOException {
        if (CanWrite) {
            // Deleting first leaves no old content behind; when CanWrite is false the method
            // returns false without touching the file.
            if (F.exists()){
                F.delete();
            }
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
        // An empty string still writes an empty file. getBytes uses the platform default charset,
        // which LoadFile's new String also uses, so text round-trips.
        if (Data!=null)
            return this.SaveFile(Data.getBytes());
        return false;
    }

    /**
     * Uses Java serialization, so Data's runtime class must be Serializable or writeObject throws
     * NotSerializableException; flush pushes buffered block data into bos before toByteArray.
     */
    public boolean SaveFile(T Data) throws IOException {
        if (Data!=null) {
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
    public byte[] LoadFileByte() throws IOException {
        byte[] Data = null;
        // Returns null when the file is absent rather than throwing; the buffer is sized from
        // F.length(), and readFully throws EOFException if fewer bytes arrive.
        if (F.exists()) {
            FileInputStream InPut = getReader();
            if (InPut!=null) {
                DataInputStream in = new DataInputStream(InPut);
                byte[] Buffer = new byte[(int) F.length()];
                in.readFully(Buffer);
                in.close();
                InPut.close();
                Data = Buffer;
            }
        }
        return Data;
    }

    @Override
    public boolean AppendFileData(byte[] Data) throws IOException {
        // Appending is not done on external storage: callers always get false and the file is
        // unchanged.
        return false;
    }

    @Override
    public String LoadFile() throws IOException {
        byte[] Data = LoadFileByte();
        if (Data!=null)
            return new String(Data);
        return null;
    }

    /**
     * The cast is unchecked, so a stored object of another class fails with ClassCastException
     * only where the caller uses the result as T.
     */
    public T LoadFileObjct() throws IOException, ClassNotFoundException {
        byte[] Data = LoadFileByte();
        T Res = null;
        if (Data!=null) {
            ByteArrayInputStream bis = new ByteArrayInputStream(Data);
            ObjectInput in = new ObjectInputStream(bis);
            Object obj = in.readObject();
            if (obj!=null) {
                Res = (T)obj;
            }
        }
        return Res;
    }

    @Override
    public boolean DeleteFile() {
        // False both when the file is missing and when deletion fails.
        if (F.exists()) {
            return F.delete();
        }
        return false;
    }

    @Override
    public String getFilename() {
        // Only the last path segment, in uppercase, e.g. a/b.txt gives B.TXT.
        return F.getName();
    }

    @Override
    public FileOutputStream getWriterAppend() throws FileNotFoundException {
        // Each stream is kept in the inherited OutPut or InPut field so Close can shut it; opening
        // another replaces the reference.
        return OutPut = new FileOutputStream(F, true);
    }

    @Override
    public FileOutputStream getWriter() throws FileNotFoundException {
        return OutPut = new FileOutputStream(F, false);
    }

    @Override
    public FileInputStream getReader() throws FileNotFoundException {
        return InPut = new FileInputStream(F);
    }

    @Override
    public String[] getFileList(String Path) {
        // Path is relative to the Data folder; the result is null when that folder is missing or
        // is not a directory.
        return LoadFileList(getAppDirectory(), Path);
    }

    @Override
    public String getFileLocation() {
        return getAppDirectory().getAbsolutePath();
    }
}
