/*
 * Loads two optional settings files from the app's data folder into static maps and answers
 * lookups from them by code. conf_posCode reads comma-separated code/position pairs; conf_comment
 * reads tab-separated lines, where lines keyed "common" are joined into one shared text and the
 * rest map a code to a comment. Lookups give "" for unknown codes, so the loaders must run first.
 * Errors are printed and end loading, keeping what was already read.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class ConfComment{

static HashMap<String,String> map=new HashMap<String,String>();
static HashMap<String,String> map4pos=new HashMap<String,String>();
static String common_comment="";

//-----position code set-----
public static void conf_posCode(){

  BufferedReader in;
  String str;
  File f=new File(Aken.sd+"zlpg4/data/pos.utf");

  // No position file leaves the map as it was.
  if(f.exists()){
    try{
      in = new BufferedReader(new FileReader(f));
      while((str=in.readLine()) != null){
        if(str.equals(""))continue;
        // Only the first two fields count; a repeated code keeps its last value.
        String[] tmp=str.split(",");
        map4pos.put(tmp[0],tmp[1]);
      }
      in.close();

    }catch(IOException e){
     System.out.println("confcomment.java :"+e);
    }catch(Exception e){
     System.out.println("confcomment.java :"+e);
    }
  }
}
//--position code set OK----------

public static void conf_comment(){
  // Reset so a reload does not repeat the common text; map entries are only replaced by repeated
  // codes.
  common_comment="";
  BufferedReader in;
  String str;
  File f=new File(Aken.sd+"zlpg4/data/comment.utf");

  try{
    in = new BufferedReader(new FileReader(f));
    while((str=in.readLine()) != null){
      if(str.equals(""))continue;
      String[] tmp=str.split("\t");
      // Each "common" line is appended with a trailing newline.
      if(tmp[0].equals("common"))common_comment+=tmp[1]+"\n";
      else map.put(tmp[0],tmp[1]);
    }
    in.close();

  }catch(Exception e){
   System.out.println("confcomment.java :"+e);
  }
}

public static String getCommonComment(){
  return common_comment;
}

public static String getComment(String code){
  String comment="";
  if(map.containsKey(code)){
    comment=map.get(code);
  }
  return comment;
}

public static String getPosCode(String code){
  String posCode="";
  if(map4pos.containsKey(code)){
    posCode=map4pos.get(code);
  }
  return posCode;
}

}//end of class
