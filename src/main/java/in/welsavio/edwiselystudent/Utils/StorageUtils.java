/*
 * Stores files and bitmaps in an "uploads" folder under the app's external files directory for
 * "EdwiselyStudent". Each copy is named by a hash the caller gives, or by the MD5 of its content.
 * saveFile packs one source path into a file list and a matching JSON array; doSaveFiles walks
 * them by index and hands each file to copyFile for the byte copy. saveBitmap writes a PNG, hashes
 * it with getHash and copies it into the same folder. Failures are printed and swallowed, and the
 * String-returning methods give null instead.
 */
package in.welsavio.edwiselystudent.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import in.welsavio.edwiselystudent.BaseActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageUtils {

    /**
     * Activity whose external files directory saveFile writes into.
     */
    BaseActivity baseActivity;

    public StorageUtils(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }
    /**
     * Name passed to getExternalFilesDir; saved files go into its "uploads" child.
     */
    public static final String file_root_directory = "EdwiselyStudent";

    /**
     * Copies the file at file_path into uploads as f_hash_name plus "." plus f_file_type, e.g.
     * hash "ab12" and type "pdf" give "ab12.pdf". A missing source file does nothing.
     */
    public void saveFile(String f_hash_name, String f_file_type, String file_path){

        try {

            ArrayList<File> f_array_files = new ArrayList<>();
            JSONArray file_array = new JSONArray();
            // Going through Uri.parse and getPath keeps only the path component of the string.
            Uri uri = Uri.parse(new File(file_path).toString());
            File f_file =  new File(uri.getPath());

            if(f_file.exists()) {
                JSONObject file_object = new JSONObject();
                file_object.put("fHashName",f_hash_name);
                file_object.put("fFileType",f_file_type);
                file_array.put(file_object);
                f_array_files.add(f_file);
            }

            if(f_array_files.size()>0){
                doSaveFiles(baseActivity,f_array_files,file_array,f_file_type);
            }



        }catch (Exception e){
           e.printStackTrace();
        }
    }

    /**
     * arrayList and file_array must line up by index, because each file is saved under the
     * fHashName at the same position plus file_ext.
     */
    private void doSaveFiles(BaseActivity current_Activity, ArrayList<File> arrayList, JSONArray file_array,String file_ext){
        try {
            File destination = new File(current_Activity.getExternalFilesDir(StorageUtils.file_root_directory) + "/uploads");
            if (!destination.exists()) {
                destination.mkdirs();
            }
            // A .nomedia file tells the Android media scanner to skip this folder, so uploads stay
            // out of galleries.
            File nomedia = new File(destination ,".nomedia");
            if (!nomedia.exists()) {
                boolean created = nomedia.createNewFile();
                Log.d("NOMEDIA",created ? "CREATED" : "FAILED TO CREATE");
            }
            for (int fi = 0; fi < arrayList.size(); fi++){

                String filename = file_array.getJSONObject(fi).getString("fHashName") + "." + file_ext;
                arrayList.get(fi).createNewFile();
                copyFile(arrayList.get(fi),filename,destination);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Writes f to filePath/filename, replacing any existing file there; try-with-resources closes
     * both streams even if a write fails.
     */
    private void copyFile(File f,String filename,File filePath){
        File destination = new File(filePath + "/" + filename);
        try {
            if(f.exists()){
                try (InputStream in = new FileInputStream(f);
                     OutputStream out = new FileOutputStream(destination)) {

                    // Copy the bits from InputStream to OutputStream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which the > 0 test also stops on.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                Log.v("FILE", "Copy file successful.");

            } else {
                Log.v("FILE", "Copy file failed. Source file missing.");
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the lowercase MD5 hex of the PNG bytes, which is also the file name of the copy in
     * uploads. Returns null if writing, hashing or copying fails.
     */
    public String saveBitmap(Context context, Bitmap bmImg) throws IOException {

        try {

            File destination = new File(context.getExternalFilesDir(StorageUtils.file_root_directory) + "/uploads");
            if (!destination.exists()) {
                destination.mkdirs();
            }
            File nomedia = new File(destination ,".nomedia");
            if (!nomedia.exists()) {
                boolean created = nomedia.createNewFile();
                Log.d("NOMEDIA",created ? "CREATED" : "FAILED TO CREATE");
            }

            // The bitmap first goes to a fixed scratch name in the directory from
            // Common_Functions.getExternalStorage, so each call replaces the previous scratch
            // image.
            File filePath = new File(Common_Functions.getExternalStorage(context) + File.separator + "bbb.png");

            if (filePath.exists()) {
                //delete img
                filePath.delete();
            }

            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // compress returns false on failure; throwing turns that into the catch below,
                // which returns null.
                if (!bmImg.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("PNG compress failed");
                }
                out.flush();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


            // Hashing runs after the output stream has closed, so the digest covers the whole PNG.
            String hash = getHash(context, Uri.fromFile(filePath));
            // This copy has no extension, unlike the files saveFile writes.
            File destfile = new File(destination + "/" + hash);
            try (InputStream in = new FileInputStream(filePath);
                 OutputStream out = new FileOutputStream(destfile)) {

                // Copy the bits from InputStream to OutputStream
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

            return hash;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }



    }

    /**
     * Reads the content behind uri through the ContentResolver and an MD5 DigestInputStream. The
     * empty loop only drains the stream so the digest sees every byte. Returns 32 lowercase hex
     * characters, or null on any failure.
     */
    protected static String getHash(Context context, Uri uri) {
        String md5 = null;
        byte[] buff = new byte[1024];
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream is = context.getContentResolver().openInputStream(uri);
                 BufferedInputStream bis = new BufferedInputStream(is);
                 DigestInputStream dis = new DigestInputStream(bis, digest)) {
                while (dis.read(buff, 0, buff.length) != -1)
                    ;
            }
            byte[] hashKey = digest.digest();
            md5 = bytesToHex(hashKey);
            return md5.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Turns each byte into two uppercase hex digits, high nibble first. For example, 0xA7 gives
     * v=167; 167>>>4=10 maps to 'A' and 167&0x0F=7 maps to '7'. The 0xFF mask keeps negative bytes
     * from producing negative indexes.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
}
