/*
 * Appends timestamped lines to a per-day text file in an iRISCO folder on external storage, but
 * only while the isDebug flag is true.
 */
package com.fendavel.irisco.tools;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class for logger; write to log file, mark data etc.
 */
public class  Logger {
	/**
	 * Nothing in this class sets this flag, so log writes nothing unless its value is changed
	 * here.
	 */
	private static boolean isDebug = false;
	public static void log(String className, String textToWrite){
		if (isDebug){
	    	String text = (new Date()).toString()+">\t "+className+":\t "+textToWrite + "\n";
			
            // The pattern names one file per calendar day, so every call on the same day writes to
            // the same file.
            String date = new SimpleDateFormat("MMM-dd-yyyy").format(new Date());  //get system date  
		    File myFile = new File(getLogDirectory(),date + ".txt");  
		    try {  
		        // Append mode keeps earlier lines; the writer is opened and closed again on each
		        // call.
		        BufferedWriter writer = new BufferedWriter(new FileWriter(myFile, true));            
		        writer.write(text);  //write data at the end of the file.  
		        writer.close();  
		    } catch(IOException e) {  
		        Log.e("Exception", "File write failed: " + e.toString());  
		    }
	    }
		
	}
	
    public static File getLogDirectory() {
    	File dirFile = new File(Environment.getExternalStorageDirectory() +
                File.separator + "iRISCO" + File.separator);
    	// mkdirs creates the folder if it is missing; its return value is ignored, so a folder
    	// that already exists is fine.
    	dirFile.mkdirs();
    	
        return dirFile;
    }
}
