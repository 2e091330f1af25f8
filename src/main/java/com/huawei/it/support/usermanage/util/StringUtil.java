package com.huawei.it.support.usermanage.util;

/**
* A simple tokenizer that splits a string on a delimiter string, plus some string helper functions.
*/

public class StringUtil {

  private String delimiters,text;
  private int currentPosition;

  public StringUtil(String source,String delimiter){
    text = source;
    // -2 means no token has been read yet, and -1 means all tokens are used up.
    currentPosition = -2;
    delimiters = delimiter;  }

  /**  Replace every occurrence of oldstring in a string parent with a string replacement  */

  public static String Replace(String parent,String oldstring,String replacement)
  {
		int toff    = 0;
        int offset  = 0;
        // An empty oldstring would match at every offset, so the text is returned unchanged.
        if(oldstring.length() == 0) {
                return parent;  }
        while(true) {
                toff = parent.indexOf(oldstring,offset);
                if(toff<0) {
                        return parent;  }
                parent = parent.substring(0,toff) + replacement + parent.substring(toff+oldstring.length());
                // Scanning resumes after the inserted text, so a replacement that contains
                // oldstring is not replaced again. For example, "'" becomes "''" only once.
                offset = toff + replacement.length();  }  }

  /**  This mothod replace chracters ' to '' for SQL statement        */

  public static String SpecCharRepl(String parent)        {
                return Replace(parent,"'","''");  }

  public int countTokens() {
    int number=0;
    int i=0;
    while(i < text.length()) {
      // Counts the tokens nextToken gives: one more than the delimiters, each skipped whole.
      // "a,b,c" gives 3, and "a::b" with delimiter "::" gives 2.
      if(delimiters.length() > 0 && text.startsWith(delimiters,i)) {
        number+=1;
        i+=delimiters.length()-1;      }
      i+=1;    }
    return number+1;  }

  public boolean hasMoreElements() {
    if(currentPosition == -1) {
      return false;    }
    return true;  }

  public Object nextElement() {
        return (Object)( nextToken());  }

  public String nextToken(){
    int location;
    if(currentPosition == -2){
      // indexOf treats the negative start as 0.
      location = text.indexOf(delimiters,currentPosition);
      if(location == -1) {
        currentPosition = -1;
        return text;      }
      // Moving on by the delimiter length skips the whole delimiter.
      currentPosition = location+delimiters.length();
      return(text.substring(0,location));    }
    if(currentPosition == -1) {
      return null;    }    location = text.indexOf(delimiters,currentPosition);
    if( location == -1) {
      String token = text.substring(currentPosition,text.length());
      currentPosition = -1;
      return token;    }
    String token = text.substring(currentPosition,location);
    currentPosition = location + delimiters.length();
    return token;  }}
