/*
 * Base for the storage classes: holds the Context and the last streams handed out, turns a name
 * into a File under a root with MakeFile, lists a folder, and closes the streams.
 */
package com.obmerex.core.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
    protected Context _Context;
    protected FileOutputStream OutPut;
    protected FileInputStream InPut;

    protected File MakeFile(File SuperParent, String Filename) {
        File F = null;
        if (SuperParent != null) {
            if (SuperParent.exists()) {
                int LocSlash = Filename.lastIndexOf("/");
                if (LocSlash > 0) {
                    File Dir = new File(SuperParent, Filename.substring(0, LocSlash));
                    if (!Dir.exists()) {
                        Dir.mkdirs();
                    }
                    ++LocSlash;
                    F = new File(Dir, Filename.substring(LocSlash));
                } else {
                    F = new File(SuperParent, Filename);
                }
            }
        }
        return F;
    }


    protected String[] LoadFileList(File SuperParent, String Path) {
        String[] res = null;
        File Dir = new File(SuperParent, Path);
        if (Dir.exists()) {
            if (Dir.isDirectory()) {
                res = Dir.list();
            }
        }
        return res;
    }

    public void Close() throws IOException {
        if (OutPut != null) {
            OutPut.close();
            // Nulling both fields makes a second Close a no-op.
            OutPut = null;
        }
        if (InPut != null) {
            InPut.close();
            InPut = null;
        }
    }
}
