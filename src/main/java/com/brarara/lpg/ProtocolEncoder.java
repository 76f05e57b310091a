/*
 * Packs a file's bytes as text of the form name?base64 and splits such text back into name and
 * bytes. A path containing "tenken" adds a "tnkn" name prefix, and encoded line breaks are
 * removed.
 */
package com.brarara.lpg;

import android.util.Base64;

import java.io.File;

public class ProtocolEncoder{
    public static String GetFileNameFromStreamText(String _text){
        String[] arr=_text.split("\\?");
        return arr[0];
    }

    public static byte[] GetDataFromStreamText(String _text){
        String[] arr=_text.split("\\?");
        return Base64.decode(arr[1], Base64.DEFAULT);
    }


    public static String ToBase64EncodedData(String f_name,byte[] _data){
        File f=new File(f_name);
        if (f_name.contains("tenken")) {
        	return "tnkn"+f.getName()+'?'+Base64.encodeToString(_data, Base64.DEFAULT).replaceAll("\n", "");
        } else {
        	return f.getName()+'?'+Base64.encodeToString(_data, Base64.DEFAULT).replaceAll("\n", "");
        }
    }

}
