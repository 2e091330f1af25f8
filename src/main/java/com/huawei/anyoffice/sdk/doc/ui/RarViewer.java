/*
 * Shows the contents of a RAR or ZIP archive as a browsable folder list and opens a chosen entry
 * read-only from a sandbox temp file. onCreate builds the views, reads the archive path and MIME
 * type from the intent, and starts InitTask. InitTask loads every entry into data, fetching 100 at
 * a time. onPostExecute fills curDataList with the root level. Folder clicks push a prefix on
 * historyPath and rebuild curDataList through toNextCatalogue; file clicks go through openFile to
 * saveDataToTempFile. Passwords, the last extracted bytes (byteStream) and the temp ZIP path are
 * shared fields, so the password dialog can retry listing or extraction.
 */
package com.huawei.anyoffice.sdk.doc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.IRarItemOpenCallback;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.CompressObject;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.doc.util.PublicUtil;
import com.huawei.anyoffice.sdk.doc.util.RarUtil;
import com.huawei.anyoffice.sdk.doc.util.StringUtil;
import com.huawei.anyoffice.sdk.doc.util.ZipUtil;
import com.huawei.anyoffice.sdk.doc.widget.SDKDocTitleBar;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFileApiImpl;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.anyoffice.sdk.ui.AlertDialog;
import com.huawei.anyoffice.sdk.ui.CustomAlertDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * Handles row clicks itself through onItemClick, which the ListView gets in onCreate.
 */
public class RarViewer extends SDKBaseActivity implements AdapterView.OnItemClickListener {
	
	private static final String LOGTAG = "RarViewer";
	private static int titleTextColor = Color.WHITE;
	public static int titleBackgroundColor = Color.BLACK;
	/**
	 * Used both for the immersive status bar and for the title container background.
	 */
	private static String immerseColor = "#343745";
	private static String backDrawbleName = "back.png";
	 	
	/**
	 * These lists are matched in getView against the lowercase suffix from getFileType. They are
	 * checked only after the explicit endsWith tests, so any suffix caught earlier never reaches
	 * them.
	 */
	public static final List<String> simplecodeList = Arrays.asList(
	    "xml", "c", "prop", "rc", "conf", "html", "cpp", "h", "java", "log", "c", "sh");
	    public static final List<String> simpleVideoList = Arrays.asList(
	    "3gp", "asf", "avi", "m4v", "m4u", "mov", "mp4", "mpe", "mpeg", "mpg", "mpg4",
	    "mp4");
	public static final List<String> simpleAudioList = Arrays.asList(
	    "m3u", "m4a", "m4b", "m4p", "mp2", "mp3", "ogg", "rmvb", "wav", "wma", "wmv", 
	    "amr");

	/**
	 * Shows curDataList. toNextCatalogue and onPostExecute give it a new MyAdapter each time the
	 * folder changes.
	 */
	ListView view;
	MyAdapter adapter;
	LinearLayout rootLayout;
	private SDKDocTitleBar titleBar;
	private LinearLayout titleLayout;
	/**
	 * The back area closes the activity instead of stepping up a folder; in-archive navigation
	 * uses the ".." row.
	 */
	private SDKDocTitleBar createTitleBar()
	{
		SDKDocTitleBar bar = new SDKDocTitleBar(context);
		bar.findTitleView().setTextColor(titleTextColor);
		bar.findDivideView().setVisibility(View.INVISIBLE);
		bar.findBackLayout().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return bar;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The status bar colour and the no-title window feature are requested before
		// super.onCreate and before setContentView, because window features cannot be requested
		// once content is set.
		this.setImmerseStatusBarColor(true,immerseColor);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Must be assigned before initViews, because createTitleBar builds its views with context.
		context=this;
		rootLayout=new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		initViews();
		view=new ListView(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setDivider(null);
		rootLayout.addView(titleLayout);
		rootLayout.addView(view);
		view.setCacheColorHint(Color.parseColor("#000000"));
		view.setSelector(new ColorDrawable(0));
		view.setOnItemClickListener(this);
		this.setContentView(rootLayout);
		 // Reset on each creation because the static value may have been pointed at a source
		 // archive by DecryptFileToTmp during an earlier run.
		 TMP_ZIP_FILE = getCacheDir().getAbsolutePath() + "/MDM_USER_TMP_FILE.zip";
		Intent it = getIntent();
		if (null != it) {
			// Only the URI path is kept. fileType keeps its "rar" default unless the intent has a
			// MIME type, and later tests use endsWith, so a type such as "application/zip" selects
			// the ZIP branch.
			if (null != it.getData()) {
				filePath = it.getData().getPath();
			}
			if (null != it.getType()) {
				fileType = getIntent().getType();
			   }
	    }
		// The entry list loads in the background, while the title shows the archive name right
		// away.
		new InitTask().execute(new Void[0]);
		titleBar.findTitleView().setText(getFilName());
	}

	private String getFilName() {
		// Trims the path and keeps its last segment; an empty path gives an empty title.
		return StringUtil.isEmpty(filePath) ? "" : new File(filePath.trim()).getName();
	}

	
    /**
     * Appends the RAR entry list to data in pages, using rarCurrentPassword. id is the offset of
     * the next page, which is the count gathered so far. Example: a first page of 100 sets id to
     * 100 and fetches again; a second page of 37 ends the loop with 137 entries. A page shorter
     * than 100 is taken as the last.
     */
    void readFileForeach() {
	    int readBufferSize = 100;
	    int id = 0;
	    ArrayList<CompressObject> tmpData = RarUtil.getInstance().getFileList(this.filePath, this.rarCurrentPassword, id);
	    if (tmpData == null) {
		Log.e("RarViewer", "TmpData get from JNI is null.");
	    } else if (data != null) {
		data.addAll(tmpData);
		// Further pages are requested only when the first call produced at least one entry.
		if (data.size() > 0) {
		    id = data.size();
		    while (tmpData.size() >= readBufferSize) {
			tmpData = RarUtil.getInstance().getFileList(this.filePath, this.rarCurrentPassword, id);
			if (tmpData == null) {
			    Log.e("RarViewer", "TmpData get from JNI is null.");
			    return;
			}
			data.addAll(tmpData);
			id = data.size();
		    }   
		}
	    }
	}
    
    /**
     * Removes a leading "/" from every entry name. When the first entry lies inside a folder, it
     * then adds a folder entry for each ancestor directory of every entry. Example: "a/b/c.txt"
     * yields "a/" and "a/b/". The new entries copy date, size, encrypt flag and index from the
     * entry that produced them, and tempData records them to prevent duplicates.
     */
    void processFileList() {
	if(data.size()>0 && data.get(0) != null && data.get(0).getFileName() != null) {
	    for (int i = 0; i < data.size(); i++) {
		String name = data.get(i).getFileName();
		if (name != null && name.indexOf("/") == 0) {
		    data.get(i).setFileName(name.substring(1, name.length()));
		}
	    }
	    int  index = data.get(0).getFileName().indexOf("/");
	    // Acts only when the first name has a "/" that is not its last character, meaning the
	    // first entry is inside a folder rather than a folder entry.
	    if (index != -1 && index != data.get(0).getFileName().length() - 1) {
		CompressObject obj = new CompressObject();
		obj.setDay(data.get(0).getDay());
		obj.setYear(data.get(0).getYear());
		obj.setMonth(data.get(0).getMonth());
		obj.setSize(data.get(0).getSize());
		obj.setEncrypt(data.get(0).isEncrypt());
		obj.setIndex(data.get(0).getIndex());
		String folder = data.get(0).getFileName().substring(0, data.get(0).getFileName().indexOf("/")+1);
		obj.setFileName(folder);
		Log.i(LOGTAG, "obj.getFileName="+ obj.getFileName());
		// Inserted at position 0. Its name ends with "/", so the loop below skips it.
		data.add(0,obj);
		tempData.add(obj);
		for(int i = 0;i< data.size(); i++){
		    index = data.get(i).getFileName().lastIndexOf("/");
		    if (index != -1 && index != data.get(i).getFileName().length() - 1) {
			String regex = "/";
			String [] myArray = data.get(i).getFileName().split(regex);
			CompressObject folderEntry = null;
			// Stops before the last segment, which is the entry's own name; tempPath builds each
			// prefix in turn, such as "a/" and then "a/b/".
			for (int j = 0; j < myArray.length - 1; j++) {
			    String tempPath = myArray[0] + "/";
			    for (int k = 1; k <= j; k++) {
				tempPath = tempPath + myArray[k] + "/";
			    }

			    folderEntry = new CompressObject();
			    folderEntry.setFileName(tempPath);
			    folderEntry.setDay(data.get(i).getDay());
			    folderEntry.setYear(data.get(i).getYear());
			    folderEntry.setMonth(data.get(i).getMonth());
			    folderEntry.setSize(data.get(i).getSize());
			    folderEntry.setEncrypt(data.get(i).isEncrypt());
			    folderEntry.setIndex(data.get(i).getIndex());
			    boolean isExist = false;
			    for (int m = 0; m < tempData.size(); m++) {
				if (folderEntry.getFileName().equals(tempData.get(m).getFileName()))
				    isExist = true;
			    }
			    if(!isExist){
				// Appending while looping is bounded because the loop reads data.size() each pass,
				// and appended names end with "/", so the index test skips them.
				data.add(folderEntry);
				tempData.add(folderEntry);
				Log.i(LOGTAG, "create folder:"+ folderEntry.getFileName());
			    }
			}
		    }
		}
	    }
	}
	
    }
	
	/**
	 * Creates the title container that onCreate adds above the list, holding the title bar on the
	 * immersive colour.
	 */
	private void initViews(){
		titleLayout = new LinearLayout(context);
		
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
		titleLayout.setLayoutParams(linearParams);

		titleLayout.setOrientation(LinearLayout.VERTICAL);
		titleBar = createTitleBar();
		titleLayout.addView(titleBar);
		titleLayout.setBackgroundColor(Color.parseColor(immerseColor));
	}
 
	private String back_name = ".";
	/**
	 * Full flat list of archive entries. curDataList and toNextCatalogue derive every folder view
	 * from it.
	 */
	List<CompressObject> data =new ArrayList<CompressObject>();
	
	List<CompressObject> tempData =  new ArrayList<CompressObject>();	
	String filePath = "";
	String fileType = "rar";
	String rarCurrentPassword = "";

	Context context;
	/**
	 * Prefix of the folder being shown, ending with "/", or empty at the archive root.
	 */
	String curPathString;

	/**
	 * Entries of the current folder, in display order; positions from onItemClick index into it.
	 */
	List<CompressObject> curDataList;
	
	/**
	 * Static, so the path survives across instances until onCreate resets it.
	 */
	private static String TMP_ZIP_FILE= "";	
	String zipCurrentPassword = "";
	/**
	 * Bytes of the most recently extracted entry; saveDataToTempFile writes it out.
	 */
	byte[] byteStream = null;
	/**
	 * Set by InitTask when listing the RAR itself needs a password. It controls the cancel action,
	 * the success test in the password dialog and the folder icon.
	 */
	boolean rarneedPasswordTmp = false;
	
    /**
     * Prepares TMP_ZIP_FILE for ZipUtil. A sandbox-encrypted source is decrypted into the cache
     * file in 5 KB chunks through SvnFileInputStream. Any other source is used in place by
     * pointing TMP_ZIP_FILE at it.
     */
    private void DecryptFileToTmp(String filePath){
	FileOutputStream fout = null;
	SvnFileInputStream fin = null;
	Log.i(LOGTAG, "begin decrypt zip file to tmp");
	FileSecurity fileSecurity = new FileSecurity();
	// A stale copy is deleted only when it is not the source archive itself, so a redirected
	// TMP_ZIP_FILE never removes the user's file.
	if (!this.filePath.equals(TMP_ZIP_FILE) && fileSecurity.isExist(TMP_ZIP_FILE)) {
	    fileSecurity.fsRemove(TMP_ZIP_FILE);
	    Log.i(LOGTAG, "delete file " + TMP_ZIP_FILE);
	}
	if(new SvnFileApiImpl().isEncFile(filePath)){
	    try {
		fout = new FileOutputStream(TMP_ZIP_FILE);
		fin = new SvnFileInputStream(filePath);
		int length = 5 * 1024;
	        byte[] buffer = new byte[length];
	        int bytesread = 0;
	        Log.i(LOGTAG, "begin to decrypt file:" + filePath + " to: " + TMP_ZIP_FILE);
	        while((bytesread = fin.read(buffer)) != -1){
	    	    fout.write(buffer, 0, bytesread);
	        }
	        fout.flush();
	        fout.close();
	        // Nulling each stream after closing stops the finally block from closing it a second
	        // time.
	        fout = null;
	        fin.close();
	        fin = null;
	        Log.i(LOGTAG, "decrypt zip file:" + filePath + " to: " + TMP_ZIP_FILE + " OK");
	    }catch (IOException e){
	        e.printStackTrace();
	        Log.e(LOGTAG, "decrypt file:" + filePath + " to: " + TMP_ZIP_FILE + " error");
	    }finally{
	        if(fout != null){
	            try {
			fout.close();
		    } catch (IOException e) {
			e.printStackTrace();
			Log.e(LOGTAG, "finally :decrypt file:" + filePath + " to: " + TMP_ZIP_FILE + " fout close error");
		    }
	    }
	    if(fin != null){
		 try {
		fin.close();
		    } catch (IOException e) {
			e.printStackTrace();
			Log.e(LOGTAG, "finally :decrypt file:" + filePath + " to: " + TMP_ZIP_FILE + " fin close error");
		    }
		}
	    }
        }else{
	    Log.i(LOGTAG, filePath + " is not EncFile");
	    // From here, onDestroy's equality check skips deleting TMP_ZIP_FILE, because it now names
	    // the source archive.
	    TMP_ZIP_FILE = filePath;
        }
    }
       
	/**
	 * Asks for a password. A null postion means the RAR listing is locked; otherwise postion
	 * indexes the curDataList entry to extract. An empty entry or a failed attempt clears both
	 * passwords and shows the dialog again with the error text; a success either opens the
	 * extracted entry or reloads the list.
	 */
	private void showDialogsWhileEncrypt(final Integer postion,String content) {
	
	AlertDialog.Builder builder = new AlertDialog.Builder (context);
	final     EditText edit = new EditText(context);
	          edit.setTransformationMethod( PasswordTransformationMethod.getInstance());
	          edit.setBackground(null);
	           
	           builder.appendEditText(edit);
	           builder.setMessage(content);
                   builder.setNegativeButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(),
                	   new android.view.View.OnClickListener() {
                               public void onClick(View v) {
                        	   // Cancel closes the viewer only when the listing itself is locked
                        	   // and this viewer is on top; otherwise nothing here runs.
                        	   if (rarneedPasswordTmp && SDKBaseActivity.getmTopActivity() instanceof RarViewer) {
                        	       finish();
                        	   }
                        }
                              });
                 builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
                	   new android.view.View.OnClickListener() {
                               public void onClick(View v) {
                        	   String inputTextString =edit.getText().toString();
                        	   if("".equals(inputTextString)){
                        	       Log.i(LOGTAG,"getfile or getfileList with psw:psw empty!");
                        	       showDialogsWhileEncrypt(postion,SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                        	       zipCurrentPassword = "";
                        	       rarCurrentPassword = "";
                        	   }
                        	   else {
                        	       if(fileType.endsWith("rar")){
                        		   rarCurrentPassword = inputTextString;
                        		   if(postion == null){
                        		       Log.i(LOGTAG,"rar getfileList with psw");
                        		       readFileForeach();
                        		       // Cleared so the success test below judges the listing by
                        		       // data rather than by bytes left from an earlier
                        		       // extraction.
                        		       byteStream = null;
                        		   }
                        		   else {
                        		       Log.i(LOGTAG,"rar getfile with psw");
                        		       byteStream = RarUtil.getInstance().extrace(filePath,inputTextString, curDataList.get(postion).getFileName());
                        		   }
                        	       }else if(fileType.endsWith("zip")){
                        		   Log.i(LOGTAG,"zip getfile with psw");
                        		   zipCurrentPassword = inputTextString;
                        		   byteStream = ZipUtil.getInstance().extrace(TMP_ZIP_FILE,inputTextString, curDataList.get(postion).getFileName(),curDataList.get(postion).getIndex());
                        	       }
                        	       // Failure is no bytes for an entry extraction, or, when the
                        	       // listing is locked, a data list that is still empty. Example:
                        	       // a wrong listing password makes readFileForeach add nothing,
                        	       // so data stays empty and the dialog reappears.
                        	       if((byteStream == null && !rarneedPasswordTmp) || (data.isEmpty() && rarneedPasswordTmp)){
                        		   Log.i(LOGTAG,"getfile or getfileList with psw:psw error!");
                        		   showDialogsWhileEncrypt(postion,SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                        		   zipCurrentPassword = "";
                        		   rarCurrentPassword = "";
                        	       }else {
                        		   if(byteStream != null){
                                     		   Log.i(LOGTAG,"getfile success with psw.");
                        		       saveDataToTempFile(postion);
                        		   }else {
                        		       if(data.size()>0){
                        			   Log.i(LOGTAG,"getfileList success with psw.");
                        			   // With rarCurrentPassword now set, InitTask clears data,
                        			   // reads it again and rebuilds the root view.
                        			   new InitTask().execute(new Void[0]);
                        		       }
                        		   }
                        	       }
                        	   }
                               }
                              });
                 builder.show();
	}
	/**
	 * Deletes the previously opened temp file first, so one extracted entry stays on disk at a
	 * time. The entry path is flattened by turning "/" into "$": "docs/a/b.pdf" becomes
	 * "docs$a$b.pdf" under the sandbox tmp folder. A configured rarItemOpenCallback opens it;
	 * otherwise SecReader does, both in "ReadOnly" mode.
	 */
	private void saveDataToTempFile(int inttext){
		if(openFileString !=null){
			FileSecurity filesecurity = new FileSecurity();
			filesecurity.fsRemove(openFileString);
		}
		String openFileDir = SDKContext.getInstance().getTrueSandBoxPath()+"/"+getPackageName()+"/files/tmp/";
		FileSecurity fsafileSecurity = new FileSecurity();
		fsafileSecurity.fsCreateDir(openFileDir);
		openFileString=openFileDir+ curDataList.get(inttext).getFileName().replaceAll("/", "\\$");
		writeBytesToFile(byteStream, openFileString);
		try {
		    IRarItemOpenCallback rarItemOpenCallback = SDKContext.getInstance().getOption().rarItemOpenCallback;
		    if (rarItemOpenCallback != null) {
			rarItemOpenCallback.openDoc(this, openFileString, "ReadOnly");
		    } else {
			SecReader s = new SecReader();
			s.openDocWithSDK(SDKContext.getInstance().getOption().getContext(), openFileString, getPackageName(), "ReadOnly");
		    }
		} catch (NoRecommendedAppException e) {
		    Log.i(LOGTAG,
			    "saveDataToTempFile " + e.getMessage());
		}

	}
	/**
	 * Writes the bytes through FileSecurity and closes the file whether or not the write worked;
	 * if the open fails, nothing is written.
	 */
	private void writeBytesToFile(byte[] byteStream,String dstPath){
		FileSecurity filesecurity = new FileSecurity();
		if (filesecurity.fsOpenFile(dstPath, "w")) {
			if (!filesecurity.fsWriteFile(byteStream)) {
				filesecurity.fsCloseFile();
			} else {
				filesecurity.fsCloseFile();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
		// The ".." row exists only below the root, so the stack still holds the root "" pushed by
		// onPostExecute when it is popped. Example: at "a/", popping leaves "" as the last element
		// and the root is rebuilt.
		if (pos == 0 && curDataList.get(0).getFileName().equals("..")) {
			historyPath.pop();
			curPathString = historyPath.lastElement();
			curDataList.clear();
			toNextCatalogue();
		} else {
			// A name ending with "/" is a folder; its full name becomes the new prefix, such as
			// "a/b/".
			if (curDataList.get(pos).getFileName().endsWith("/")) {
				historyPath.push(curDataList.get(pos).getFileName());
				curPathString = curDataList.get(pos).getFileName();
				curDataList.clear();
				toNextCatalogue();
			} else {
			    Log.i("IMPPPPP",filePath+" "+curDataList.get(pos).getFileName().replaceAll("/", "\\$"));
			    int size = 0;
			    if (fileType.endsWith("rar")) {
				// The size is queried without a password; a negative result is treated as an entry
				// that cannot be opened.
				size = RarUtil.getInstance().getSize(filePath, null, curDataList.get(pos).getFileName());
			    } else if (fileType.endsWith("zip")) {
				size = ZipUtil.getInstance().getSize(TMP_ZIP_FILE, null, curDataList.get(pos).getFileName(),
					curDataList.get(pos).getIndex());
			    }
			    if (size >= 0) {
				Log.i(LOGTAG, "size:" + size);
				openFile(pos);
			    }else {
				String notsupport = SDKStrings.getInstance().get_anyoffice_sdk_raropen();
				final CustomAlertDialog  customAlertDialog = new CustomAlertDialog(this,this);
				// An entry whose name ends with "zip" gets a different message from the general
				// unsupported one.
				if(curDataList.get(pos).getFileName().endsWith("zip")){
					notsupport = SDKStrings.getInstance().get_anyoffice_doc_supply_info();
				}
				customAlertDialog.setMessage(notsupport);
				customAlertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
			     new OnClickListener(){
				    public void onClick(View view) {
					customAlertDialog.dismiss();
				    }
				    
				});
				customAlertDialog.show();
			    }
			}
		}
	}

	/**
	 * Chooses how to extract by archive type and the entry's encrypt flag. A RAR entry with no
	 * saved password goes to the password dialog; one with a saved password that fails extraction
	 * asks again. A ZIP entry marked encrypted only shows an unsupported notice, and a plain ZIP
	 * entry is extracted from TMP_ZIP_FILE by name and index.
	 */
	private void openFile(int pos) {
		Log.i(LOGTAG, "openFile start");
		if (fileType.endsWith("rar")) {
			if (curDataList.get(pos).isEncrypt()) {
			    Log.i(LOGTAG, "openRARFile is Encrypt");
			    if ("".equals(rarCurrentPassword)) {
				Log.i(LOGTAG, "openRARFile is Encrypt  need input psw.");
				byteStream = null;
				showDialogsWhileEncrypt(pos,SDKStrings.getInstance().get_anyoffice_compress_password());
			    	if(byteStream != null){
			    		saveDataToTempFile(pos);
			    	}
			    }
			    else {
				byteStream = RarUtil.getInstance().extrace(filePath,
					rarCurrentPassword, curDataList.get(pos)
						.getFileName());
				if(byteStream != null){
				    	saveDataToTempFile(pos);
				 }
				 else {
					showDialogsWhileEncrypt(pos,SDKStrings.getInstance().get_anyoffice_compress_passworderror());
				 }
			    }
			} else {
			    byteStream = RarUtil.getInstance().extrace(filePath,
					null, curDataList.get(pos)
						.getFileName());
			    if (byteStream != null) {
				saveDataToTempFile(pos);
			    } else {
				Log.e(LOGTAG, "openRARFile extract failed.");
			    }
			    
			}
		}
		else if (fileType.endsWith("zip")){
		    	if (curDataList.get(pos).isEncrypt()) {
		    	    Log.i(LOGTAG, "openZIPFile is Encrypt");
			    final CustomAlertDialog  customAlertDialog = new CustomAlertDialog(this,this);
			    customAlertDialog.setMessage(SDKStrings.getInstance().get_not_support_encrypt_zip());
			    customAlertDialog.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(),
			     new OnClickListener(){
				    public void onClick(View view) {
					customAlertDialog.dismiss();
				    }
				    
				});
			    customAlertDialog.show();
		    	}
		    	else {
		    		byteStream = ZipUtil.getInstance().extrace(TMP_ZIP_FILE,
				null, curDataList.get(pos)
					.getFileName(), curDataList.get(pos).getIndex());
		    	    if (byteStream != null) {
		    	    saveDataToTempFile(pos);
		    	    } else {
		    		Log.e(LOGTAG, "openZIPFile extract failed.");
		    	    }
		    	    
		    	}
		}
	}

	/**
	 * Rebuilds curDataList for curPathString from data. At the root, nested names collapse to
	 * their top folder, added once. Below it, the "/" segment counts of entry and prefix are
	 * compared; split drops trailing empty parts, so "a/" gives one segment. For prefix "a/":
	 * "a/b/c.txt" (3 vs 1) adds folder "a/b/", "a/d.txt" (2 vs 1) is added itself, and "a/" (1 vs
	 * 1) is skipped.
	 */
	private void toNextCatalogue() {
		 
		for (int i = 0; i < data.size(); i++) {
			CompressObject obj = data.get(i);
			if(obj.getFileName()!=null){
			    if (TextUtils.isEmpty(curPathString)) {
				if (obj.getFileName().contains("/")) {
					String[] myArray = obj.getFileName().split("/");
					// A name made only of slashes splits into an empty array, and the method then
					// returns without sorting or setting an adapter.
					if (myArray.length < 1)
						return;
					boolean isExist = false;
					for (CompressObject f : curDataList) {
						if (f.getFileName().equals(myArray[0] + "/")){
							isExist = true;
							break;
						}
					}
					if(!isExist){
						CompressObject folderEntry = new CompressObject();
						folderEntry.setFileName(myArray[0] + "/");
						curDataList.add(folderEntry);
					}
				} else {
					curDataList.add(obj);
				}
			} else {
				if (obj.getFileName().startsWith(curPathString)) {
					String regex = "/";
					String[] oldArray = curPathString.split(regex);
					String[] newArray = obj.getFileName().split(regex);

					// A difference over 1 means the entry lies deeper; only the immediate child
					// folder is listed, built from the next segment after the prefix.
					if ((newArray.length - oldArray.length) > 1) {
						boolean isExist = false;
						for (CompressObject f : curDataList) {
							if (f.getFileName().equals(
									curPathString + newArray[oldArray.length] + "/")) {
								isExist = true;
								break;
							}
						}
						if(!isExist){
							CompressObject folderEntry = new CompressObject();
							folderEntry.setFileName(curPathString + newArray[oldArray.length] + "/");
							curDataList.add(folderEntry);
						}
					} else if ((newArray.length - oldArray.length) == 1) {
						// Folder entries that are direct children are deduplicated against folders
						// already synthesized from deeper entries; plain files are added as they
						// are.
						if (obj.getFileName().endsWith("/")) {
							boolean isExist = false;
							for (CompressObject f : curDataList) {
								if (f.getFileName().equals(obj.getFileName())) {
									isExist = true;
									break;
								}
							}
							if(!isExist)
								curDataList.add(obj);
						} else {
							curDataList.add(obj);
						}
					}
				}
			}

			    }
		}
		// Sorting happens before ".." is inserted, so ".." always stays first.
		Collections.sort(curDataList, comparator);
		 
		if (!TextUtils.isEmpty(curPathString)) {
			CompressObject obj = new CompressObject();
			obj.setFileName("..");
			curDataList.add(0,obj);
		}

		adapter = new MyAdapter(this, curDataList);
		view.setAdapter(adapter);
	}

	/**
	 * Wraps the given list itself rather than a copy, so a null or empty input becomes a fresh
	 * empty list. getView builds a new row each call and does not reuse convertView.
	 */
	class MyAdapter extends BaseAdapter {
		private List<CompressObject> myAdapterList;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<CompressObject> lstFile) {

			myAdapterList = new ArrayList<CompressObject>();

			if (lstFile == null || lstFile.size() <= 0) {
			} else {
				myAdapterList = lstFile;
			}
			setInflater(LayoutInflater.from(context));
		}

		@Override
		public int getCount() {
			return myAdapterList == null ? 0 : myAdapterList.size();
		}

		@Override
		public Object getItem(int position) {

			return myAdapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setImageViewPhoto(Context context, ImageView imageView, String ImageName) {
			Utils.setImageViewPhoto(context, imageView, ImageName);
		}

		public String getFileType(String pathstring) {

			String fileEnds = "*/*";
			String filePathString = filePath + pathstring;
			File file = new File(filePathString);

			if (pathstring.equals(".") || pathstring.equals("..")) {
				fileEnds = "*/*";
			} else {
				int dotIndex = pathstring.lastIndexOf(".");
				if (dotIndex == -1) {
					if (file.isFile()) {
						fileEnds = "*/*";
					} else {
						fileEnds = "";
					}
				} else {
					fileEnds = pathstring.substring(dotIndex + 1, pathstring.length()).toLowerCase(Locale.US);

					String filColTem;
					try {
						filColTem = fileEnds;
						filColTem.getBytes("UTF-8");
					} catch (UnsupportedEncodingException e) {
						fileEnds = "";
					}
				}
			}
			return fileEnds;
		}

		/**
		 * Builds a row: an icon, then the last name segment, then a date and size line, then a
		 * divider. Icon tests run in order and the first match wins. Raw-name endsWith tests are
		 * case-sensitive, while the list tests use getFileType's lowercase suffix. Example:
		 * "run.log" takes the log icon before the code list is checked.
		 */
		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CompressObject obj = myAdapterList.get(position);

			LinearLayout fileitemnameview = new LinearLayout(RarViewer.this);
			fileitemnameview.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, PublicUtil.dip2px(
					getApplicationContext(), 65)));
			fileitemnameview.setGravity(Gravity.CENTER_VERTICAL);
			fileitemnameview.setPadding(0, 8, 0, 8);

			ImageView iconview = new ImageView(RarViewer.this);
			iconview.setFocusable(false);
			LinearLayout.LayoutParams imageview = new LinearLayout.LayoutParams(PublicUtil.dip2px(
					getApplicationContext(), 32), PublicUtil.dip2px(getApplicationContext(), 40));
			imageview.setMargins(PublicUtil.dip2px(getApplicationContext(), 10), PublicUtil.dip2px(
					getApplicationContext(), 10), PublicUtil.dip2px(getApplicationContext(), 10),
					PublicUtil.dip2px(getApplicationContext(), 10));
			iconview.setLayoutParams(imageview);

			if (obj.getFileName().endsWith("/")) {
			    // When the listing itself needed a password, folders get the encrypted icon
			    // instead of the normal folder icon.
			    if(rarneedPasswordTmp) {
				this.setImageViewPhoto(RarViewer.this, iconview, "sdk_enc_file.png");
			    }
			    else {
				this.setImageViewPhoto(RarViewer.this, iconview, "sdk_document_new.png");
			    }
			} else {
				String fileType = this.getFileType(obj.getFileName());

				if (obj.getFileName().endsWith("txt")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_tex_new.png");
				} else if (obj.getFileName().endsWith("doc") || obj.getFileName().endsWith("docx")
						|| obj.getFileName().endsWith("dotx") || obj.getFileName().endsWith("dot")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_word_new.png");
				} else if (obj.getFileName().endsWith("xls") || obj.getFileName().endsWith("xlsx")
						|| obj.getFileName().endsWith("xlsm") || obj.getFileName().endsWith("csv")
						|| obj.getFileName().endsWith("xltx") || obj.getFileName().endsWith("xlt")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_excel_new.png");
				} else if (obj.getFileName().endsWith("ppt") || obj.getFileName().endsWith("pptx")
						|| obj.getFileName().endsWith("pps") || obj.getFileName().endsWith("ppsx")
						|| obj.getFileName().endsWith("pot") || obj.getFileName().endsWith("potx")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_ppt_new.png");
				} else if (FileOpenUtil.isSimpleImgType(fileType)) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_image_new.png");
				} else if (obj.getFileName().endsWith("pdf")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_pdf_new.png");
				} else if (obj.getFileName().endsWith("zip") || obj.getFileName().endsWith("rar")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_zip_new.png");
				} else if (obj.getFileName().endsWith("log")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_log_new.png");
				} else if (obj.getFileName().endsWith("apk")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_apk_new.png");
				} else if (obj.getFileName().endsWith("ipa")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_ipa_new.png");
				} else if (obj.getFileName().endsWith("dmg")) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_dmg_new.png");
				} else if (simplecodeList.contains(fileType)) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_code_new.png");
				} else if (simpleVideoList.contains(fileType)) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_video_new.png");
				} else if (simpleAudioList.contains(fileType)) {
					this.setImageViewPhoto(RarViewer.this, iconview, "sdk_music_new.png");
				} else {
					if (obj.getFileName().endsWith("/")||fileType.contains("/")) {
						this.setImageViewPhoto(RarViewer.this, iconview, "sdk_document_new.png");
					} else {
						this.setImageViewPhoto(RarViewer.this, iconview, "sdk_unknow_new.png");
					}
				}
			}

			fileitemnameview.addView(iconview);

			LinearLayout verticalswitch = new LinearLayout(RarViewer.this);
			verticalswitch.setOrientation(LinearLayout.VERTICAL);
			verticalswitch.setGravity(Gravity.CENTER);
			verticalswitch.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, PublicUtil.dip2px(
					getApplicationContext(), 65)));

			TextView filenameview = new TextView(RarViewer.this);
			filenameview.setFocusable(false);
			filenameview.setText(getFileName(obj.getFileName()));
			filenameview.setTextSize(16f);

			filenameview.setTextColor(Color.BLACK);
			filenameview.setGravity(Gravity.CENTER_VERTICAL);
			filenameview.setMaxLines(1);
			filenameview.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			filenameview.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			verticalswitch.addView(filenameview);

			LinearLayout ShangXia = new LinearLayout(RarViewer.this);
			ShangXia.setPadding(0, 0, PublicUtil.dip2px(getApplicationContext(), 15), 0);
			ShangXia.setOrientation(LinearLayout.HORIZONTAL);
			ShangXia.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			TextView filetimeview = new TextView(RarViewer.this);
			filetimeview.setFocusable(false);
			// Printed as stored, year/month/day, with no zero padding.
			filetimeview.setText(obj.getYear() + "/" + obj.getMonth() + "/" + obj.getDay());
		
			filetimeview.setTextSize(14f);
			filetimeview.setTextColor(Color.GRAY);
			LinearLayout.LayoutParams imageview1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, 1f);
			filetimeview.setLayoutParams(imageview1);
			ShangXia.addView(filetimeview);//时间
			if (obj.getYear() < 0) {
				filetimeview.setVisibility(View.GONE);
			}
			else {
				filetimeview.setVisibility(View.VISIBLE);
			}
			
			int size = 0;
			if (fileType.endsWith("rar")) {
				size = RarUtil.getInstance().getSize(filePath, null, curDataList.get(position).getFileName());
			} else if (fileType.endsWith("zip")) {

				size = ZipUtil.getInstance().getSize(TMP_ZIP_FILE, null, curDataList.get(position).getFileName(),
						curDataList.get(position).getIndex());
			}
			formatFileSize(size);
			TextView filesizeview = new TextView(RarViewer.this);
			filesizeview.setFocusable(false);
			// The shown size comes from the entry's stored size.
			filesizeview.setText(formatFileSize(obj.getSize()));
			filesizeview.setTextSize(14f);
			filesizeview.setTextColor(Color.GRAY);
			filesizeview.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			ShangXia.addView(filesizeview);// 添加大小
			if (obj.getFileName().endsWith("/")) {
				// INVISIBLE rather than GONE keeps the row layout the same for folders.
				filesizeview.setVisibility(View.INVISIBLE);//文件夹不显示大小
			}
			
			verticalswitch.addView(ShangXia);
			if (getFileName(obj.getFileName()).equals(".")||obj.getYear() < 0) {
				ShangXia.setVisibility(View.GONE);
			} else {
				ShangXia.setVisibility(View.VISIBLE);
			}
			// Each row draws its own divider because onCreate removes the ListView divider.
			View xian = new View(RarViewer.this);
			LinearLayout.LayoutParams layParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					PublicUtil.dip2px(getApplicationContext(), 1));
			layParams1.setMargins(0, PublicUtil.dip2px(getApplicationContext(), 10), 0, 0);
			xian.setLayoutParams(layParams1);
			xian.setBackgroundColor(Color.parseColor("#dddddd"));
			verticalswitch.addView(xian);

			fileitemnameview.addView(verticalswitch);
			fileitemnameview.setFocusable(false);
			return fileitemnameview;
		}

		public LayoutInflater getInflater() {
			return inflater;
		}

		public void setInflater(LayoutInflater inflater) {
			this.inflater = inflater;
		}
	}

	Stack<String> historyPath = new Stack<String>();
	String openFileString = null;
	
	

	/**
	 * Removes the last extracted entry and the decrypted ZIP copy. The copy is kept when
	 * TMP_ZIP_FILE names the source archive.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(openFileString !=null){
			FileSecurity filesecurity = new FileSecurity();
			filesecurity.fsRemove(openFileString);
		}
		FileSecurity filesecurity = new FileSecurity();
		if (!this.filePath.equals(TMP_ZIP_FILE) && filesecurity.isExist(TMP_ZIP_FILE)) {
		    filesecurity.fsRemove(TMP_ZIP_FILE);
		    Log.i("RarViewer", "delete file " + TMP_ZIP_FILE);
		}
	}

	/**
	 * Puts folders (names ending "/") before files, each group ordered by full name ignoring case.
	 * Example: "b/", "A.txt", "a/" sorts to "a/", "b/", "A.txt".
	 */
	private Comparator<CompressObject> comparator = new Comparator<CompressObject>() {

		@Override
		public int compare(CompressObject lhs, CompressObject rhs) {
			if (lhs.getFileName().endsWith("/")) {
				if (rhs.getFileName().endsWith("/")) {
					return lhs.getFileName().compareToIgnoreCase(rhs.getFileName());
				} else {
					return -1;
				}
			}
			else {
				if (rhs.getFileName().endsWith("/")) {
					return 1;
				} else {
					return lhs.getFileName().compareToIgnoreCase(rhs.getFileName());
				}
			}
		}
		
	};

     /**
      * Loads data off the UI thread, then builds the root view. The result is only logged in
      * onPostExecute, which decides what to show from rarneedPasswordTmp and data.size().
      */
     class InitTask extends AsyncTask<Void, Integer, Boolean> {

		protected void onProgressUpdate(Integer... progress) {
		    	
		   }

		@Override
		protected void onPreExecute() {
		    super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(Void... params) {

			Log.i(LOGTAG, "filePath:" + filePath);
			if (fileType.endsWith("rar")) {
				// A locked RAR listing without a password returns at once, leaving data empty so
				// onPostExecute opens the password dialog.
				rarneedPasswordTmp = RarUtil.getInstance().isFileListNeedPassword(filePath);
				Log.i(LOGTAG, "rar getfileList need psw or not="
					+ rarneedPasswordTmp);
				if (rarneedPasswordTmp && "".equals(rarCurrentPassword)) {
					Log.i(LOGTAG, "rar getfileList need psw and no psw");
					return false;
				} else if (rarneedPasswordTmp && !"".equals(rarCurrentPassword)) {
					Log.i(LOGTAG, "rar getfileList need psw and has psw");
					// Cleared before rereading so a retry with a new password does not append to
					// entries from an earlier read.
					data.clear();
					readFileForeach();
				} else {
					Log.i(LOGTAG, "rar getfileList no need psw");
					readFileForeach();
				}
			} else if (fileType.endsWith("zip")) {
			    Log.i(LOGTAG, "zip getfileList start");
			    // ZIP listing reads TMP_ZIP_FILE, so the decrypted or redirected path must be
			    // ready first. Paging matches readFileForeach: a page under 100 entries ends the
			    // loop.
			    DecryptFileToTmp(filePath);
			    ArrayList<CompressObject> tmpData = ZipUtil.getInstance().getFileList(TMP_ZIP_FILE, null, 0);
			    if (tmpData == null) {
				Log.e(LOGTAG, "TmpData get from JNI is null.");
				return false;
			    } else {
				if (tmpData.size() > 0) {
				    data.addAll(tmpData);
				}
				if (data.size() > 0) {
				    int id = data.size();
				    while (tmpData.size() >= 100) {
					tmpData = ZipUtil.getInstance().getFileList(TMP_ZIP_FILE, null, id);
					if (tmpData == null) {
					    Log.e(LOGTAG, "While loop tmpData get from JNI is null.");
					    return false;
					} else {
					    data.addAll(tmpData);
					    id = data.size();
					}
				    }
				}
				if (data.size() <= 0) {
				    return false;
				}
				return true;
			    }
			}
			return false;
		}

		/**
		 * Shows the password dialog for a locked, empty RAR listing, a closing notice for an empty
		 * archive, and otherwise the root folder level built the same way as toNextCatalogue's
		 * root case.
		 */
		protected void onPostExecute(Boolean tmpb) {
			Log.i(LOGTAG, "onPostExecute:" + tmpb);
			if (rarneedPasswordTmp && data.size() <= 0) {
				Log.i(LOGTAG, "rar getfileList need psw and showDialog");
				showDialogsWhileEncrypt(null,
						SDKStrings.getInstance().get_anyoffice_compress_password());
			} else if (data.size() <= 0) {
				final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, RarViewer.this);
				customAlertDialog.setMessage(SDKStrings.getInstance().get_anyoffice_doc_null_info());
				customAlertDialog.setSignalButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
						new DismissClickListener(customAlertDialog));
				customAlertDialog.show();
			} else {
			    curDataList = new ArrayList<CompressObject>();
			    for (int i = 0; i < data.size(); i++) {
				CompressObject obj = data.get(i);
				if (obj.getFileName() != null) {
				    Log.i(LOGTAG, "data:" + obj.getFileName());
				    if (obj.getFileName().contains("/")) {
					String[] myArray = obj.getFileName().split("/");
					boolean isExist = false;
					for (CompressObject f : curDataList) {
					    if (f.getFileName().equals(myArray[0] + "/")) {

						isExist = true;
						break;
					    }
					}
					if (!isExist) {
					    CompressObject folderEntry = new CompressObject();
					    folderEntry.setFileName(myArray[0] + "/");
					    curDataList.add(folderEntry);
					}
				    } else {
					curDataList.add(obj);
					Log.i(LOGTAG, "curDataList1:" + obj.getFileName());
				    }
				}
			    }
			    Collections.sort(curDataList, comparator);
			    adapter = new MyAdapter(RarViewer.this, curDataList);
			    curPathString = "";
			    // "" is pushed as the root entry of historyPath, which onItemClick's ".." handling
			    // returns to.
			    historyPath.push(curPathString);
			    view.setAdapter(adapter);
			}
		}

		/**
		 * Dismissing the empty-archive notice also closes the viewer, since there is nothing to
		 * browse.
		 */
		private class DismissClickListener implements OnClickListener {
			CustomAlertDialog dialog = null;

			public DismissClickListener(CustomAlertDialog customAlertDialog) {
				this.dialog = customAlertDialog;
			}

			@Override
			public void onClick(View arg0) {
				if (dialog != null) {
					dialog.dismiss();
					RarViewer.this.finish();
				}
			}
		}

	}

	/**
	 * Scales by 1024 and prints one decimal through "#.0". Example: 1536 gives 1.5 and "1.5KB",
	 * 512 gives "512.0B", and 3 * 1024 * 1024 gives "3.0MB". Zero is handled separately as "0B".
	 */
	private static String formatFileSize(long num) {
		DecimalFormat df = new DecimalFormat("#.0");
		if (num != 0) {
			if (num < 1024)
				return df.format(num) + "B";
			else if (num < 1024 * 1024)
				return df.format(num / 1024d) + "KB";
			else if (num < 1024 * 1024 * 1024)
				return df.format(num / (1024 * 1024d)) + "MB";
			else
				return df.format(num / (1024 * 1024 * 1024d)) + "GB";
		} else {
			return "0B";
		}
	}
	  

	/**
	 * Returns the last "/" segment. Trailing empty parts are dropped, so "a/b/" gives "b"; a name
	 * that splits to nothing, such as "/", comes back unchanged.
	 */
	private String getFileName(String filename) {
		String[] myArray = filename.split("/");
		if (myArray.length >= 1) {
			return myArray[myArray.length - 1];
		}
		return filename;
	}

}
