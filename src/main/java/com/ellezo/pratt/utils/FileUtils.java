/*
 * Builds file locations under an app folder named ellezo and saves downloaded bodies to disk.
 * getAppDir uses the external cache when external storage is mounted and the internal files
 * directory otherwise. The two photo helpers create a photos subfolder there and an empty jpg
 * inside it. Contract PDFs go instead to an ellezo folder at the external storage root, where
 * writeResponseBodyToDisk streams an OkHttp body.
 */
package com.ellezo.pratt.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ellezo.pratt.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    /**
     * The same name maps to the same file: name 7 gives photos/7tempPic.jpg, so a later call
     * reuses an existing file without clearing it. Returns null if creating it throws IOException.
     */
    public  static File getChangelessFilePath(String name,Context context){
        String photoName=name+"tempPic.jpg";
        try {
            File appDir=new File(getAppDir(context),"photos");
            if(!appDir.exists()){
                // One mkdir is enough because getAppDir has already created the parent. Its result
                // is ignored, so a failure shows up as the IOException from createNewFile.
                appDir.mkdir();
            }
            File file=new File(appDir,photoName);
            if(!file.exists()){
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public  static File getFilePath(){
        // The millisecond timestamp gives each call a new name, but two calls in the same
        // millisecond get the same file.
        long name=System.currentTimeMillis();
        String photoName=name+"tempPic.jpg";
        try {
            File appDir=new File(getAppDir(MyApplication.getInstance()),"photos");
            if(!appDir.exists()){
                appDir.mkdir();
            }
            File file=new File(appDir,photoName);
            if(!file.exists()){
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public  static File getAppDir(Context context) throws IOException {
        File dirFile;
        if(SDCardUtils.mediaMounted()){
            dirFile = new File(context.getExternalCacheDir(),"ellezo");
        }else{
            //sd卡不能用
            dirFile = new File(context.getFilesDir(),"ellezo");
        }
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        return dirFile;
    }
    public static  String getCacheFilePath(){
        String folder = Environment.getExternalStorageDirectory()
                + File.separator + "ellezo" + File.separator;
        File f = new File(folder);
        // The path is returned with its trailing separator whether or not mkdirs created the
        // folder, so callers can append a file name directly.
        if(f.mkdirs()){
            return  folder;
        }
        return  folder;
    }
    public static File getContractFile(String orderContractName){
        // For example, "A01" becomes "<external storage>/ellezo/A01.pdf".
        String filePath=getCacheFilePath()+orderContractName+".pdf";
        return new File(filePath);
    }

    public static boolean writeResponseBodyToDisk(ResponseBody body,String orderContractName) {
        try {
            File filePdf=getContractFile(orderContractName);

            InputStream inputStream=null;
            OutputStream outputStream=null;
            try {
                // Copies in 4096-byte chunks. contentLength may be -1 when the length is unknown,
                // which only affects the log line.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filePdf);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("TAG", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                // If a close in the finally block throws, that IOException replaces this return
                // and the outer catch yields false.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
