/*
 * Decrypts rights-protected (RMS) files into a plain output file, and serves as the token, consent
 * and service-auth provider that the RMS stream library calls back into. decryptFile opens the
 * source, shows a spinner and hands the stream and this object to RmsInputStream.consume. The
 * library then calls getToken, getAuthInfo, getServiceUrl and consents as it needs them. The inner
 * ProtectedFileInputStreamCreationCallback copies the decrypted bytes to the output path. UI work
 * from these callbacks is posted through sendMessage to mHandler, and a credential error in
 * getToken opens a password dialog that saves the password and reruns the last decryption using
 * the remembered paths and callback.
 */
package com.huawei.it.rms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.cydavo.R;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationCancelError;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.RMSDialog;
import com.microsoft.rightsmanagement.Consent;
import com.microsoft.rightsmanagement.ConsentResult;
import com.microsoft.rightsmanagement.ConsentType;
import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.UrlDetails;
import com.microsoft.rightsmanagement.utils.AuthInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import serviceauth.ServiceAuthProvider;

import minotor.ConsentCallback;
import minotor.ConsentRequester;
import minotor.FlowCallback;
import minotor.FlowHandle;
import minotor.RmsInputStream;
import minotor.TokenCallback;
import minotor.TokenProvider;

/**
 * 对RMS加密的文件进行解密
 */
public class RMSDecryptor implements TokenProvider, ConsentRequester,ServiceAuthProvider{
	/**
	 * Read once from RMSConfig when the class loads, then sent as the client id on each token
	 * request in getToken.
	 */
	public static String CLIENT_ID = RMSConfig.getClientID();
	private static final String TAG = "RMSDecryptor";
	// Redirect URL for required for interactive token acquisition
	public static final String REDIRECT_URI = "com.microsoft.rms-sharing-for-android://authorize";
	// Resource ID for which token is being requested
	public static final String RMS_RESOURCE_ID = "api.rms.rest.com";
	/**
	 * Chunk size for the copy loop in onSuccess; a 10000-byte stream is copied in reads of 4096,
	 * 4096 and 1808 bytes, then read returns -1.
	 */
	private static final int READ_BUFFER_SIZE = 4096;
	
	/**
	 * Message codes sent through sendMessage and dispatched by the switch in mHandler.
	 */
	private final static int SHOW_PROGRESS_DIALOG = 100;
	private final static int DISMISS_PROGRESS_DIALOG = 200;
	private final static int SHOW_ERROR_DIALOG = 300;
	private final static int SHOW_NO_AUTHORITY_DIALOG = 400;
	private final static int SHOW_NO_NETWORK_DIALOG = 500;

	/**
	 * Supplies the user name, password and domain for token requests, and stores the password
	 * typed into the input dialog.
	 */
	private MDMTokenStore mTokenStore; // The preference token cache
	/**
	 * One AuthenticationContext per authority string, built on first use in getToken and reused
	 * for later requests to the same authority.
	 */
	private ConcurrentHashMap<String, AuthenticationContext> mContextMap;
	/**
	 * The source path, output path and callback are kept from the last decryptFile call so the
	 * password dialog can retry through decryptfile.
	 */
	private String mrmsFilePath;
	private String moutputFilePath;
    private IRMSCallback irmsCallback;
	private Context mContext;
	/**
	 * Handed to RmsInputStream.consume.
	 */
	private SQLiteOpenHelper mDbHelper;
	/**
	 * The input dialog and its inflated layout are reused across showInputView calls until cancel
	 * or a confirmed password sets both to null, so the next call inflates them again.
	 */
	private RMSDialog rmsDialog;
	private View rmsDilogLayout;
	/**
	 * The current progress dialog; it is set to null once dismissed.
	 */
	private ProgressDialog mSpinner;
	private boolean mIsPasswrodErrorHint = true;
	private String mPassword;
	private static final String RMSDATABASENAME = "rmssdktestDB";

	/**
	 * Runs the dialog work posted by sendMessage on the thread whose looper this handler is bound
	 * to; codes not listed fall to default and do nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DISMISS_PROGRESS_DIALOG:
				disMissShowProgressDialog();
				break;
			case SHOW_ERROR_DIALOG:
				showInputView();
				break;
			case SHOW_NO_NETWORK_DIALOG:
				rmsNoNetworkShowDialog();
				break;
			case SHOW_NO_AUTHORITY_DIALOG:
				rmsNoRightShowDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 构造方法
	 */
	public RMSDecryptor(Context context, MDMTokenStore mTokenStore) {
		// Both arguments are used later without checks, so null is rejected here.
		if (context == null || mTokenStore == null) {
			throw new IllegalArgumentException("Invalid RMSDecryptor contructor param.");
		}
		// Database opened with version 1; onCreate and onUpgrade only log, so no tables are
		// created here.
		mDbHelper = new SQLiteOpenHelper(context, RMSDATABASENAME,
				null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				Log.w(TAG, RMSDATABASENAME+" created");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				Log.w(TAG, String.format("%s upgrade from %d to %d",
						RMSDATABASENAME, oldVersion
								, newVersion));
			}
		};
		
		this.mContext = context;
		this.mTokenStore = mTokenStore;
		this.mContextMap = new ConcurrentHashMap<String, AuthenticationContext>();
	}

	/**
	 * 输入密码后，进行解密操作
	 */
	private void decryptfile(){
		// Retries with both stream flags false, so the source and output are opened as plain files
		// whatever flags the first call used.
		decryptFile(mrmsFilePath, false, moutputFilePath, false, irmsCallback);
	}

	/**
	 * 获取认证地址
	 */
	private String getAdfsAuthorizeEndpoint() {
		return RMSConfig.getAuthServerUrl();
	}
	
	private boolean isNetworkConnected(){
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network gives null and counts as disconnected; a connecting network counts as
		// connected.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	@Override
    public void consents(Collection<Consent> cons, ConsentCallback ccb) {
        // Service URL and document tracking consents are accepted without asking the user.
        for (Consent con : cons) {
            // Only these two consent types are approved automatically; any other consent is passed
            // back with its result left as it was.
            if (con.getConsentType() == ConsentType.SERVICE_URL_CONSENT || con.getConsentType() == ConsentType.DOCUMENT_TRACKING_CONSENT) {
                con.setConsentResult(new ConsentResult(true, false, null));
            }
        }

        try {
            // A ProtectionException from the callback is logged and not passed on.
            ccb.onConsents(cons);
        } catch (ProtectionException e) {
            Log.e(TAG, "Error in consents", e);
        }
    }
    
	/**
	 * 解密
	 */
	public FlowHandle decryptFile(String rmsFilePath, boolean isSVNStream, String outputFilePath, boolean outputIsSvnStream, IRMSCallback callback){
		mrmsFilePath = rmsFilePath;
	    moutputFilePath = outputFilePath;
	    irmsCallback = callback;
		// The spinner is shown before the source is opened; DISMISS_PROGRESS_DIALOG messages from
		// the flow callback or the token callbacks close it.
		rmsShowProgressDialog();
		// outputIsSvnStream becomes the callback's encrypted flag, which selects the output stream
		// type and is reported back in onSuccess.
		ProtectedFileInputStreamCreationCallback cb = new ProtectedFileInputStreamCreationCallback(callback, outputFilePath, outputIsSvnStream);
		InputStream is = null;
		Log.e(TAG, "decryptFile");
		try{
			if(isSVNStream){
				is = new SvnFileInputStream(rmsFilePath);
			}else{
				is = new FileInputStream(rmsFilePath);
			}
			// This object is passed in three argument positions so the library can call its token,
			// consent and service-auth methods; the returned handle belongs to the caller.
			return RmsInputStream.consume(is, null, this, this, 0, this, mDbHelper, cb);
		} catch (Exception e) {
			Log.e(TAG, "decrypt file exception", e);
			callback.onFailure(e);
			return null;
		}
	}
	
	public void disMissShowProgressDialog() {
		try {
			// Dismisses only a dialog that is showing; exceptions from dismissing are ignored.
			if (null != mSpinner && mSpinner.isShowing()) {
				mSpinner.dismiss();
				mSpinner = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 创建解密回调
	 */
    public class ProtectedFileInputStreamCreationCallback implements FlowCallback<RmsInputStream>
    {
        private IRMSCallback callback;
        private String outputFilePath;
        /**
         * True means the output is written with SvnFileOutputStream; false means a plain
         * FileOutputStream.
         */
        private boolean encrypted;

        public ProtectedFileInputStreamCreationCallback(IRMSCallback callback, String outputFilePath, boolean encrypted)
        {
            this.callback = callback;
            this.outputFilePath = outputFilePath;
            this.encrypted = encrypted;
        }
       
    	@Override
    	public void onSuccess(RmsInputStream rmsIS)
        {
    		// The spinner is closed as soon as the decrypted stream is ready, before the copy
    		// starts.
    		sendMessage(DISMISS_PROGRESS_DIALOG);
    		OutputStream os = null;
    		try {
				if(encrypted){
					os = new SvnFileOutputStream(outputFilePath);
				}else{
					os = new FileOutputStream(outputFilePath);
				}
			} catch (FileNotFoundException e) {
				// If the output file cannot be created, the failure is reported, the decrypted
				// stream is closed and nothing is copied.
				Log.e(TAG, "Create input/output file failed.", e);
				callback.onFailure(e);
				try{
					rmsIS.close();
				}
				catch(Exception ex){
				}
				return;
			}
            int size = -1;
            byte[] buffer = new byte[READ_BUFFER_SIZE];

            try{
                // Each read returns the number of bytes filled, and only that many are written, so
                // a short final chunk is copied exactly.
                while ((size = rmsIS.read(buffer, 0, READ_BUFFER_SIZE)) != -1)
                {
                    os.write(buffer, 0, size);
                }
                os.flush();
                // Success is reported only after the whole stream is copied and flushed; an
                // IOException part-way reports failure and can leave a partial output file.
                callback.onSuccess(outputFilePath, encrypted);
            } catch (IOException e) {
				Log.e(TAG, "Error in decrypt rms file.", e);
                callback.onFailure(e);
			}
            finally{
            	// Errors from closing the streams are ignored.
            	try{
            		os.close();
            		rmsIS.close();
            	}
            	catch(Exception ex){
            		
            	}
            	
            }
        }
        
        @Override
        public Context getContext() {
            return mContext;
        }
        
        @Override
        public void onCancel()
        {
        	sendMessage(DISMISS_PROGRESS_DIALOG);
            if (callback != null)
            {
                callback.onCancel();
            }
        }

        @Override
        public void onFailure(ProtectionException ex)
        {
        	sendMessage(DISMISS_PROGRESS_DIALOG);
            if (callback != null)
            {
                callback.onFailure(ex);
            }
            // After the failure is reported, connectivity at that moment chooses between the
            // no-network and no-right dialogs.
            if(!isNetworkConnected()){
            	sendMessage(SHOW_NO_NETWORK_DIALOG);
			}else{
				sendMessage(SHOW_NO_AUTHORITY_DIALOG);
			}
        }
    }
    
	/**
	 * 获取Token
	 */
	@Override
	public void getToken(Map <String, String> args, final TokenCallback callback) {
		// Values come from the library's argument map; a missing key yields null.
		String authCtxtId = args.get("oauth2.authority");
		String resource = args.get("oauth2.resource");
		String userId = args.get("userId");
		AuthenticationContext authcontext = mContextMap.get(authCtxtId);
		
		// The first request for an authority builds a context on the shared token store and caches
		// it in mContextMap.
		if(authcontext == null){
			authcontext = new AuthenticationContext(mContext, authCtxtId, mTokenStore);
			mContextMap.put(authCtxtId, authcontext);
			// UAT environment only
			if(CydaVoUtils.isUatVersion){
				authcontext.W();
			}
		}
		authcontext.S(resource, CLIENT_ID, userId, REDIRECT_URI,  null ,mTokenStore.getUserName(),mTokenStore.getPassword(), mTokenStore.getDomain(), new AuthenticationCallback<AuthenticationResult>() {
			@Override
			public void onSuccess(AuthenticationResult result) {
				sendMessage(DISMISS_PROGRESS_DIALOG);
				// A null result, or a null or empty access token, is treated as an error and only
				// the error description is logged.
				if (result == null || result.getAccessToken() == null
						|| result.getAccessToken().isEmpty()) {
					Log.e(TAG, "Token is empty");
					if(result!=null){
						Log.e(TAG, String.format("Error: %s", result.getErrorDescription()));
					}
					callback.onError();
				} else {
					Log.i(TAG, String.format("status:%s, expiresOn:%s",
							result.getStatus(), result.getExpiresOn()
									.toString()));
					// The current time is recorded through CydaVoUtils before the token is passed
					// back.
					CydaVoUtils.recordIatDate(mContext, System.currentTimeMillis());
					callback.onSuccess(result.getAccessToken());
				}
			}

			@Override
			public void onError(Exception exc) {
				sendMessage(DISMISS_PROGRESS_DIALOG);
				Log.e(TAG, "Authentication Error: " + exc.getMessage());
				// These two message texts open the password dialog; in either case the library
				// callback still gets onCancel or onError.
				if(exc.getMessage() != null && (exc.getMessage().equals("Invalid credentials") || exc.getMessage().contains("Illegal account or password"))) {
					sendMessage(SHOW_ERROR_DIALOG);
				}
				
				// A cancelled authentication reports onCancel; every other exception reports
				// onError.
				if (exc instanceof AuthenticationCancelError) {
					callback.onCancel();
				} else {
					callback.onError();
				}
			}
		});
	}

	@Override
	public com.microsoft.rightsmanagement.utils.AuthInfo getAuthInfo(List<Domain> domain) {
		AuthInfo auth = new AuthInfo();
		// The auth server comes from RMSConfig, with the fixed RMS_RESOURCE_ID resource and an
		// empty scope.
		auth.setAuthServerUrl(getAdfsAuthorizeEndpoint());
		auth.setResource(RMS_RESOURCE_ID);
		auth.setScope("");
		return auth;
	}

	@Override
	public List<UrlDetails> getServiceUrl(String tenant) {
		String adrmsUrl = RMSConfig.getADRMSURL();
		List<UrlDetails> urlList = new ArrayList<UrlDetails>();
		// Each endpoint path is appended to the configured base URL, so a base B gives
		// B/my/v1/templates for the templates entry.
		urlList.add(new UrlDetails("enduserlicenses", adrmsUrl + "/my/v1/enduserlicenses"));
		urlList.add(new UrlDetails("templates", adrmsUrl + "/my/v1/templates"));
		urlList.add(new UrlDetails("publishinglicenses", adrmsUrl + "/my/v1/publishinglicenses"));
		urlList.add(new UrlDetails("clientdebuglogs", adrmsUrl + "/my/v1/clientlogs/debug"));
		urlList.add(new UrlDetails("clientperformancelogs", adrmsUrl + "/my/v1/clientlogs/performance"));
		return urlList;
	}
	
	public boolean isRMSEncryptedFile(String path, boolean isSVNStream){
		// A null or empty path returns false without reading the file.
		if(TextUtils.isEmpty(path))
			return false;
		boolean isEncrypted = false;
		PlainFileRandomAccessor fa = new PlainFileRandomAccessor();
        // CFBReader reads the file, through the SVN stream when isSVNStream is true, to decide
        // whether it is RMS protected.
        CFBReader cfr = new CFBReader(fa, path, isSVNStream);
        isEncrypted = cfr.isRMSEncrypted();
		return isEncrypted;
	}

	/**
	 * 通过Handler发送消息
	 * @param type 要发送的键值
	 */
	public void sendMessage(int type){
		if(mHandler!=null){
			// A new Message is built for each call and carries only the code in what.
			Message msg = new Message();
			msg.what = type;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 网络异常提示框
	 */
	public void rmsNoNetworkShowDialog(){
		// Chinese text is used when CydaVoUtils reports "zh", and English otherwise.
		String info = "zh".equals(CydaVoUtils.getLanguage())?"网络异常，打开文件失败！":"Network abnormality, failed to open file!";
		String affirm = "zh".equals(CydaVoUtils.getLanguage())?"我知道了":"OK";
		if(mContext!=null){
			RMSDialog myRmsDialog = new RMSDialog(mContext);
			myRmsDialog.c(info);
			myRmsDialog.i(View.GONE);
			myRmsDialog.f(affirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					// Closing the dialog also finishes the host screen, so mContext must be an
					// Activity or the cast fails.
					dialog.dismiss();
					if(mContext!=null)
						((Activity)mContext).finish();
				}

			});
			// Not shown while the Activity is finishing, since a dialog cannot attach to a window
			// that is closing.
			if(!myRmsDialog.isShowing() && !((Activity)mContext).isFinishing()){
				myRmsDialog .show();
			}
		}
	}
	
	/*
	 * 无权限提示框
	 */
	public void rmsNoRightShowDialog(){
		String info = "zh".equals(CydaVoUtils.getLanguage())?"你没有权限查看加密文件":"You have no right to open this rms file.";
		String affirm = "zh".equals(CydaVoUtils.getLanguage())?"我知道了":"OK";
		if(mContext!=null){
			RMSDialog myRmsDialog = new RMSDialog(mContext);
			myRmsDialog.c(info);
			myRmsDialog.i(View.GONE);
			myRmsDialog.f(affirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
					if(mContext!=null)
						((Activity)mContext).finish();
				}
				
			});
			if(!myRmsDialog.isShowing() && !((Activity)mContext).isFinishing()){
				myRmsDialog .show();
			}
		}
	}
	
	public void rmsShowProgressDialog() {
			// Each call builds a new ProgressDialog and replaces mSpinner; mContext must be an
			// Activity for the finishing check.
			mSpinner = new ProgressDialog(mContext);
			mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSpinner.setTitle("Processing ");
			mSpinner.setMessage("Decrypt RMS document");
			if(null != mSpinner && !mSpinner.isShowing() && !((Activity)mContext).isFinishing()){
				mSpinner.show();
			}
	}
	
	/**
	 * 输入密码提示框
	 */
	public void showInputView() {
		// The dialog and layout are built again only when one of them was cleared by cancel or
		// confirm.
		if(rmsDilogLayout == null || rmsDialog == null){
			rmsDilogLayout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_input_domain, null);
			rmsDialog = new RMSDialog(mContext);
		}
		// The reused layout is detached from its previous parent first, because Android refuses to
		// add a view that already has a parent.
		ViewGroup parent = (ViewGroup)rmsDilogLayout.getParent();
		if(parent != null) {
		     parent.removeAllViews();
		 }
		rmsDialog.b(rmsDilogLayout, null);
		LinearLayout usernameLayout = (LinearLayout)rmsDilogLayout.findViewById(R.id.adal_input_domain_username_layout);
		final EditText usernameEditText = (EditText)rmsDilogLayout.findViewById(R.id.adal_input_domain_username_et);
        final EditText editText = (EditText)rmsDilogLayout.findViewById(R.id.adal_input_domain_password_et);
        final ImageView clearPassword=(ImageView)rmsDilogLayout.findViewById(R.id.authentication_password_del_btn);
          ToggleButton passwordHidden=(ToggleButton)rmsDilogLayout.findViewById(R.id.authentication_password_hidden);
        final TextView passwordHint=(TextView)rmsDilogLayout.findViewById(R.id.authentication_password_hint);
        // The user name field is shown, prefilled from the token store, only when
        // CydaVoUtils.isShowUserNameInput is set.
        if(CydaVoUtils.isShowUserNameInput){
        	usernameEditText.setText(mTokenStore.getUserName());
        	usernameLayout.setVisibility(View.VISIBLE);
        }
        // mIsPasswrodErrorHint starts true and nothing in this class sets it false.
        if(mIsPasswrodErrorHint){
          passwordHint.setVisibility(View.VISIBLE);
        }else{
        	passwordHint.setVisibility(View.INVISIBLE);
        }
        // 清除密码
        clearPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				editText.setText("");
				clearPassword.setVisibility(View.INVISIBLE);
			}
		});
        editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			public void afterTextChanged(Editable s) {
				// Any typed text shows the clear button and hides the error hint; an empty field
				// hides the clear button.
				if(editText.getText().toString().length()>0){
					clearPassword.setVisibility(View.VISIBLE);
					//当文本框中的内容改变时passwrodErrorHint一直处于隐藏状态
					passwordHint.setVisibility(View.INVISIBLE); 
				}else{
					clearPassword.setVisibility(View.INVISIBLE);
				}
			}      	
        });
        //配合型号密码是不是显示的单选框
        passwordHidden
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked shows the password as plain text, and unchecked masks it.
				if (isChecked) {
					//显示为明文
					editText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					//显示为密文
					editText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}					
			}
		});
        rmsDialog.h(mContext.getString(R.string.adal_input_domain_password));
        rmsDialog.i(View.GONE);
		// Cancel closes the dialog, finishes the Activity and drops the cached dialog so the next
		// call builds a new one.
		rmsDialog.e(mContext.getString(R.string.adal_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(mContext!=null)
					((Activity)mContext).finish();
				rmsDilogLayout = null;
				rmsDialog = null;
			}
		});
		// An empty password keeps the dialog open and shows the hint; otherwise the password is
		// saved under the chosen user name, decryption is retried and the cached dialog is
		// dropped.
		rmsDialog.g(mContext.getString(R.string.adal_affirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String username = mTokenStore.getUserName();
				if(CydaVoUtils.isShowUserNameInput){
					username = usernameEditText.getText().toString();
				}
				mPassword = editText.getText().toString();
				if(!TextUtils.isEmpty(mPassword)){
					mTokenStore.savePassword(username, mPassword);
					decryptfile();
					dialog.dismiss();
					rmsDilogLayout = null;
					rmsDialog = null;
				}else{
					passwordHint.setVisibility(View.VISIBLE);
				}
			}
		});
		// Shown only if the Activity is alive and the dialog is not already showing.
		if(null != mContext && !((Activity) mContext).isFinishing() && null != rmsDialog && !rmsDialog.isShowing()){
			rmsDialog.show();
		}
	}

}
